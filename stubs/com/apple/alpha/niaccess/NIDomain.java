package com.apple.alpha.niaccess;

import java.io.File;

/**
	Stand-in for a NetInfo domain, kept in the folder of its name under the folder that the system
	property netinfo.root names ("." is the local domain, the folder "local"). Every write fails
	until this object has authenticated as root.
*/
public class NIDomain {

    private static NIDomain localDomain;
    private final String name;
    private final File folder;
    private boolean authenticatedAsRoot;

    /** Throws for a domain that the store does not hold. */
    public NIDomain (String name) {
	this.name = name;
	folder = new File (System.getProperty ("netinfo.root"), name.equals (".") ? "local" : name);
	if (!folder.isDirectory ())
	    throw new IllegalArgumentException ("No NetInfo domain " + name);
    }

    public static NIDomain localDomain () {
	if (localDomain == null)
	    localDomain = new NIDomain (".");
	return localDomain;
    }

    /** The directory at a path such as /printers/Laser, each component matched by name, or null. */
    public NIDirectory directoryWithPath (String path) {
	NIDirectory directory = new NIDirectory (this, folder);
	for (String component : path.split ("/"))
	    if (!component.isEmpty () && directory != null)
		directory = directory.subdirectoryWithName (component);
	return directory;
    }

    public boolean isAuthenticatedAsRoot () { return authenticatedAsRoot; }

    /** Authenticates this object as root when the password is the passwd of /users/root. */
    public boolean authenticate (String user, String password) {
	NIDirectory account = directoryWithPath ("/users/" + user);
	if (user.equals ("root") && account != null && password.equals (account.firstValueForKey ("passwd")))
	    authenticatedAsRoot = true;
	return authenticatedAsRoot;
    }

    public String name () { return name; }

    /** Every call reads the store's files afresh, so no cache is kept and there is nothing to flush. */
    public void flushDirectoryCache () {}

    public String toString () { return name; }
}
