package com.apple.alpha.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
	Stand-in for the framework's ObjectiveCSelector: names a method, with one ':' for each
	argument ("compare:" is compare (Object), answered by Java's compareTo).
*/
public class ObjectiveCSelector {

    private final String name;
    private final int arguments;

    public ObjectiveCSelector (String selector) {
	name = selector.replace (":", "");
	arguments = selector.length () - name.length ();
    }

    /** Sends the message to the target; what the method throws is logged and null returned. */
    public Object invoke (Object target, Object... args) {
	String method = name.equals ("compare") ? "compareTo" : name;
	for (Method m : target.getClass ().getMethods ())
	    if (m.getName ().equals (method) && m.getParameterCount () == arguments)
		try {
		    return m.invoke (target, Arrays.copyOf (args, arguments));
		} catch (InvocationTargetException e) {
		    e.getCause ().printStackTrace ();
		    return null;
		} catch (IllegalAccessException e) {
		    throw new IllegalStateException (e);
		}
	SystemLog.log (target.getClass ().getName () + " does not respond to " + name + " with " + arguments + " arguments");
	return null;
    }
}
