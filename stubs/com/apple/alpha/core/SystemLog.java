package com.apple.alpha.core;

/** Stand-in for the system log: the messages go to standard error. */
public class SystemLog {

    public static void log (String message) { System.err.println ("PrintManager: " + message); }
}
