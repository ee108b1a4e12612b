package com.apple.alpha.core;

/** Stand-in for the framework's MutableArray: an Array that can change. */
public class MutableArray extends Array {

    public MutableArray () {}

    public MutableArray (Array array) { super (array); }

    public void addObject (Object object) { add (object); }

    public void addObjectsFromArray (Array array) { addAll (array); }

    public void removeObject (Object object) { remove (object); }

    /** Orders the elements by sending the selector to them, as in a.compare (b). */
    public void sortUsingSelector (ObjectiveCSelector selector) {
	sort ((a, b) -> (Integer) selector.invoke (a, b));
    }
}
