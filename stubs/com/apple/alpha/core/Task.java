package com.apple.alpha.core;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
	Stand-in for the framework's Task: starts a program and does not wait for it. An absolute
	launch path is looked up beneath the folder named by the system property task.root, when set.
*/
public class Task {

    private String launchPath;
    private Array arguments = new Array ();

    public void setLaunchPath (String path) { launchPath = path; }

    public void setArguments (Array array) { arguments = array; }

    public void launch () {
	String root = System.getProperty ("task.root");
	List<String> command = new ArrayList<> ();
	command.add (root != null && launchPath.startsWith ("/") ? root + launchPath : launchPath);
	for (Object argument : arguments)
	    command.add ((String) argument);
	try {
	    new ProcessBuilder (command).inheritIO ().start ();
	} catch (IOException e) {
	    throw new UncheckedIOException (e);
	}
    }
}
