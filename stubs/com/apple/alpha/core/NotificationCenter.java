package com.apple.alpha.core;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the framework's NotificationCenter: sends each posted notification to its observers. */
public class NotificationCenter {

    private static final NotificationCenter defaultCenter = new NotificationCenter ();
    private final List<Object[]> observers = new ArrayList<> ();

    public static NotificationCenter defaultCenter () { return defaultCenter; }

    /** A null object observes the notifications of that name from any sender. */
    public void addObserver (Object observer, ObjectiveCSelector selector, String name, Object object) {
	observers.add (new Object[] {observer, selector, name, object});
    }

    public void postNotificationName (String name, Object object) {
	Notification notification = new Notification (object);
	for (Object[] o : new ArrayList<> (observers))
	    if (name.equals (o[2]) && (o[3] == null || o[3] == object))
		((ObjectiveCSelector) o[1]).invoke (o[0], notification);
    }
}
