package com.apple.alpha.core;

/** Stand-in for the framework's path utilities. */
public class Path {

    /** "/A/B" gives "/", "A", "B". */
    public static Array pathComponents (String path) {
	MutableArray components = new MutableArray ();
	if (path.startsWith ("/"))
	    components.addObject ("/");
	for (String component : path.split ("/"))
	    if (!component.isEmpty ())
		components.addObject (component);
	return components;
    }

    /**
     * A path ending in '/' gives "" here, while the framework's version drops the trailing slash
     * first.
     */
    public static String lastPathComponent (String path) {
	return path.substring (path.lastIndexOf ('/') + 1);
    }
}
