package com.apple.alpha.printing;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Properties;
import com.apple.alpha.core.Array;
import com.apple.alpha.core.Dictionary;
import com.apple.alpha.core.MutableArray;
import com.apple.alpha.core.MutableDictionary;

/**
	Stand-in for the printing system's resources, in the folder that the system property
	printers.root names: a folder for each type of driver, holding a bundle folder for each driver
	(Info.properties names its PrincipalClass, Initialization.properties holds its initialization
	data), and PPDs/<supplier>/ holding the PPD files.
*/
public class PrintDriverResources {

    private static File file (String... path) { return Paths.get (System.getProperty ("printers.root"), path).toFile (); }

    /** The files in a folder, by name or by path, in order. */
    private static Array list (File folder, boolean paths) {
	MutableArray names = new MutableArray ();
	File[] files = folder.listFiles ();
	if (files != null) {
	    Arrays.sort (files);
	    for (File f : files)
		names.addObject (paths ? f.getPath () : f.getName ());
	}
	return names;
    }

    static Properties properties (File file) throws IOException {
	Properties properties = new Properties ();
	try (Reader reader = new FileReader (file)) {
	    properties.load (reader);
	}
	return properties;
    }

    public static Array namesOfDriversWithType (String type) { return list (file (type), false); }

    public static String pathForDriverWithNameAndType (String name, String type) {
	return file (type, name).isDirectory () ? file (type, name).getPath () : null;
    }

    /** Each key of the driver's Initialization.properties with an Array of its value; null for no such driver. */
    public static Dictionary initializationDataForDriverWithNameAndType (String name, String type) {
	MutableDictionary data = new MutableDictionary ();
	try {
	    properties (file (type, name, "Initialization.properties")).forEach ((key, value) -> data.setObjectForKey (Array.arrayWithObject (value), key));
	} catch (IOException e) {
	    return null;
	}
	return data;
    }

    public static Array ppdSuppliersNames () { return list (file ("PPDs"), false); }

    /** The paths of the supplier's PPD files. */
    public static Array ppdNamesForSupplier (String supplier) { return list (file ("PPDs", supplier), true); }
}
