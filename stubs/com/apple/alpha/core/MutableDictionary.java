package com.apple.alpha.core;

/** Stand-in for the framework's MutableDictionary: a Dictionary that can change. */
public class MutableDictionary extends Dictionary {

    public MutableDictionary () {}

    public MutableDictionary (Dictionary dictionary) { super (dictionary); }

    public void setObjectForKey (Object value, Object key) { put (key, value); }
}
