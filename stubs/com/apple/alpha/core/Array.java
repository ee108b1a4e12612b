package com.apple.alpha.core;

import java.util.ArrayList;
import java.util.Collection;

/** Stand-in for the framework's Array: an ordered list of objects. */
public class Array extends ArrayList<Object> {

    protected Array () {}

    protected Array (Collection<?> objects) { super (objects); }

    /**
     * The Array made here still takes add and remove from ArrayList, while the framework's Array
     * cannot change once made.
     */
    public static Array arrayWithObject (Object object) {
	Array array = new Array ();
	array.add (object);
	return array;
    }

    public int count () { return size (); }

    public Object objectAtIndex (int index) { return get (index); }

    public Enumerator objectEnumerator () { return new Enumerator (iterator ()); }
}
