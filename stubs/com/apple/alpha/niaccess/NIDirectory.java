package com.apple.alpha.niaccess;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.function.Consumer;
import java.util.stream.Stream;
import com.apple.alpha.core.Array;
import com.apple.alpha.core.Dictionary;
import com.apple.alpha.core.MutableArray;
import com.apple.alpha.core.MutableDictionary;

/**
	Stand-in for a NetInfo directory: a folder holding the file "properties", a line for each key
	with its values after it, separated by tabs, and a folder for each subdirectory. A directory's
	name is the first value of its "name" key. The object stays bound to its folder when the
	directory is renamed.
*/
public class NIDirectory {

    private final NIDomain domain;
    private final File folder;

    NIDirectory (NIDomain domain, File folder) {
	this.domain = domain;
	this.folder = folder;
    }

    public String name () { return firstValueForKey ("name"); }

    /** Each key with an Array of its values. */
    public Dictionary propertyList () { return read (folder); }

    private static MutableDictionary read (File folder) {
	MutableDictionary properties = new MutableDictionary ();
	try {
	    for (String line : Files.readAllLines (new File (folder, "properties").toPath ()))
		if (!line.isEmpty ()) {
		    String[] fields = line.split ("\t", -1);
		    MutableArray values = new MutableArray ();
		    values.addAll (Arrays.asList (fields).subList (1, fields.length));
		    properties.setObjectForKey (values, fields[0]);
		}
	} catch (NoSuchFileException e) {
	    // A directory without the file has no properties.
	} catch (IOException e) {
	    throw new UncheckedIOException (e);
	}
	return properties;
    }

    private static void write (File folder, Dictionary properties) {
	StringBuilder text = new StringBuilder ();
	properties.forEach ((key, values) -> {
	    text.append (key);
	    for (Object value : (Array) values)
		text.append ('\t').append (value);
	    text.append ('\n');
	});
	try {
	    Files.writeString (new File (folder, "properties").toPath (), text);
	} catch (IOException e) {
	    throw new UncheckedIOException (e);
	}
    }

    public Array valuesForKey (String key) { return (Array) propertyList ().objectForKey (key); }

    public String firstValueForKey (String key) {
	Array values = valuesForKey (key);
	return values == null || values.count () == 0 ? null : (String) values.objectAtIndex (0);
    }

    public NIDirectory subdirectoryWithName (String name) {
	for (Object subdirectory : subdirectories ())
	    if (name.equals (((NIDirectory) subdirectory).name ()))
		return (NIDirectory) subdirectory;
	return null;
    }

    public Array subdirectories () {
	MutableArray subdirectories = new MutableArray ();
	File[] folders = folder.listFiles (File::isDirectory);
	if (folders != null) {
	    Arrays.sort (folders);
	    for (File subfolder : folders)
		subdirectories.addObject (new NIDirectory (domain, subfolder));
	}
	return subdirectories;
    }

    public String toString () { return "directory " + folder.getName () + " of domain " + domain; }

    private boolean writable () { return domain.isAuthenticatedAsRoot () && folder.isDirectory (); }

    private boolean change (Consumer<MutableDictionary> edit) {
	if (!writable ())
	    return false;
	MutableDictionary properties = read (folder);
	edit.accept (properties);
	write (folder, properties);
	return true;
    }

    public boolean replacePropertyList (Dictionary properties) {
	return change (p -> {
	    p.clear ();
	    p.putAll (properties);
	});
    }

    public boolean replaceValues (Array values, String key) { return change (p -> p.setObjectForKey (values, key)); }

    public boolean appendValue (String value, String key) {
	return change (p -> ((Array) p.computeIfAbsent (key, k -> new MutableArray ())).add (value));
    }

    public boolean removeValue (String value, String key) {
	return change (p -> {
	    if (p.objectForKey (key) != null)
		((Array) p.objectForKey (key)).remove (value);
	});
    }

    public boolean removeKey (String key) { return change (p -> p.remove (key)); }

    public boolean createSubdirectory (String name) {
	MutableDictionary properties = new MutableDictionary ();
	properties.setObjectForKey (Array.arrayWithObject (name), "name");
	return attach (properties);
    }

    /** A new subdirectory holding a copy of the source's properties; the flag changes nothing here. */
    public boolean attachByCopy (NIDirectory source, boolean flag) { return attach (source.propertyList ()); }

    private boolean attach (Dictionary properties) {
	if (!writable ())
	    return false;
	int number = 1;
	while (new File (folder, "" + number).exists ())
	    number++;
	File subfolder = new File (folder, "" + number);
	subfolder.mkdir ();
	write (subfolder, properties);
	return true;
    }

    /** Removes the directory with its subdirectories. */
    public boolean destroy () {
	if (!writable ())
	    return false;
	try (Stream<java.nio.file.Path> files = Files.walk (folder.toPath ())) {
	    files.sorted (Comparator.reverseOrder ()).forEach (f -> f.toFile ().delete ());
	} catch (IOException e) {
	    throw new UncheckedIOException (e);
	}
	return true;
    }
}
