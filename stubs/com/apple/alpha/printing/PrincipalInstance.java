package com.apple.alpha.printing;

import java.io.File;
import java.io.IOException;
import com.apple.alpha.core.Bundle;

/** Stand-in for the printing system's loader of driver bundles. */
public class PrincipalInstance {

    /** An instance of the class that the bundle's Info.properties names as PrincipalClass, or null. */
    public static Object bundlePrincipalInstance (Bundle bundle) {
	String info = bundle.pathForResourceOfType ("Info", "properties");
	try {
	    return info == null ? null : Class.forName (PrintDriverResources.properties (new File (info)).getProperty ("PrincipalClass"))
		.getDeclaredConstructor ().newInstance ();
	} catch (IOException | ReflectiveOperationException e) {
	    return null;
	}
    }
}
