package com.apple.alpha.core;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** Stand-in for the framework's ProcessInfo: facts about this machine. */
public class ProcessInfo {

    public String hostName () {
	try {
	    return InetAddress.getLocalHost ().getHostName ();
	} catch (UnknownHostException e) {
	    return "localhost";
	}
    }
}
