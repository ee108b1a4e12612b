package com.apple.alpha.core;

import java.util.LinkedHashMap;

/** Stand-in for the framework's Dictionary: keys and their objects, in the order they came. */
public class Dictionary extends LinkedHashMap<Object, Object> {

    protected Dictionary () {}

    public Dictionary (Dictionary dictionary) { super (dictionary); }

    public Object objectForKey (Object key) { return get (key); }
}
