package com.apple.alpha.app;

import com.apple.alpha.core.Array;
import com.apple.alpha.core.MutableArray;
import com.apple.alpha.core.Path;
import com.apple.alpha.printing.PrintDriverResources;

/** Stand-in for the framework's Printer: what the printing system knows of printers. */
public class Printer {

    /** The names of the printer types: the PPD files of every supplier. */
    public static Array printerTypes () {
	MutableArray types = new MutableArray ();
	for (Object supplier : PrintDriverResources.ppdSuppliersNames ())
	    for (Object ppd : PrintDriverResources.ppdNamesForSupplier ((String) supplier))
		types.addObject (Path.lastPathComponent ((String) ppd));
	return types;
    }
}
