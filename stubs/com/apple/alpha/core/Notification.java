package com.apple.alpha.core;

/** Stand-in for the framework's Notification: what the NotificationCenter hands its observers. */
public class Notification {

    private final Object object;

    Notification (Object object) { this.object = object; }

    public Object object () { return object; }
}
