package com.apple.alpha.core;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Paths;

/** Stand-in for the framework's Bundle: a folder of resources, or the program's own resources. */
public class Bundle {

    private static final Bundle mainBundle = new Bundle (null);
    private final String path;

    public Bundle (String path) { this.path = path; }

    public static Bundle mainBundle () { return mainBundle; }

    /** The path of the file name.ext in the bundle, or null when there is none. */
    public String pathForResourceOfType (String name, String extension) {
	String file = name + "." + extension;
	if (path != null)
	    return new File (path, file).isFile () ? new File (path, file).getPath () : null;
	URL url = Bundle.class.getResource ("/" + file);
	try {
	    return url == null ? null : Paths.get (url.toURI ()).toString ();
	} catch (URISyntaxException e) {
	    return null;
	}
    }
}
