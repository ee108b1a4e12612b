package com.apple.alpha.core;

import java.util.Iterator;

/** Stand-in for the framework's Enumerator: hands out the objects one by one, then null. */
public class Enumerator {

    private final Iterator<?> iterator;

    Enumerator (Iterator<?> iterator) { this.iterator = iterator; }

    public Object nextObject () { return iterator.hasNext () ? iterator.next () : null; }
}
