package com.apple.alpha.app;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;
import com.apple.alpha.core.ObjectiveCSelector;

/** Stand-in for the framework's Application: loads nibs and runs modal sessions. */
public class Application {

    static final int RUNNING = -1002;
    private static final Application sharedApplication = new Application ();
    private ModalSession session;

    public static Application sharedApplication () { return sharedApplication; }

    /**
	Builds the objects of the resource name.nib, a line each, "Kind outlet key=value ... title":
	outlet "-" names none; "to" names the target, data source or delegate (the owner when
	absent), "action" the selector; a Window with "show=yes" is shown at once, one with
	"close=exit" ends the program when closed; a Box goes into the last Window, other views into
	the last Window or Box, FormCells into the last Form; an Object is an instance of the class
	that its title names. Each outlet is set on the owner or the Object that has a field of its
	name; then awakeFromNib is sent to them.
    */
    public static boolean loadNibNamed (String name, Object owner) {
	try (InputStream in = Application.class.getResourceAsStream ("/" + name + ".nib")) {
	    if (in == null)
		return false;
	    Map<String, Object> named = new HashMap<> ();
	    List<Object> instances = new ArrayList<> (List.of (owner));
	    List<Window> shown = new ArrayList<> ();
	    Container pane = null;
	    Container container = null;
	    Form form = null;
	    named.put ("owner", owner);
	    for (String line : new String (in.readAllBytes (), StandardCharsets.UTF_8).split ("\n")) {
		String[] words = line.trim ().split (" +");
		if (words.length < 2 || words[0].startsWith ("#"))
		    continue;
		Map<String, String> keys = new HashMap<> ();
		List<String> title = new ArrayList<> ();
		for (int i = 2; i < words.length; i++)
		    if (words[i].contains ("="))
			keys.put (words[i].split ("=")[0], words[i].split ("=")[1]);
		    else
			title.add (words[i]);
		String text = String.join (" ", title);
		Object target = named.get (keys.getOrDefault ("to", "owner"));
		ObjectiveCSelector action = keys.containsKey ("action") ? new ObjectiveCSelector (keys.get ("action")) : null;
		Object made;
		switch (words[0]) {
		case "Object":
		    made = Class.forName (text).getDeclaredConstructor ().newInstance ();
		    instances.add (made);
		    break;
		case "Window":
		    Window window = new Window (text);
		    if ("exit".equals (keys.get ("close")))
			window.setDefaultCloseOperation (JFrame.EXIT_ON_CLOSE);
		    if ("yes".equals (keys.get ("show")))
			shown.add (window);
		    container = pane = window.getContentPane ();
		    made = window;
		    break;
		case "Box":
		    made = new Box (text);
		    place (pane, (Box) made);
		    container = ((Box) made).contentView ();
		    break;
		case "Form":
		    made = form = new Form ();
		    break;
		case "FormCell":
		    made = new FormCell (form, text);
		    break;
		case "ButtonCell":
		    made = new ButtonCell (text, target, action);
		    place (container, ((ButtonCell) made).component);
		    break;
		case "PopUpButton":
		    made = new PopUpButton (text);
		    break;
		case "TextField":
		    made = new TextField (text);
		    break;
		case "TableView":
		    made = new TableView (text);
		    ((TableView) made).dataSource = target;
		    break;
		case "Browser":
		    made = new Browser ();
		    ((Browser) made).delegate = target;
		    break;
		default:
		    throw new IllegalArgumentException ("Unknown kind of object " + words[0] + " in nib " + name);
		}
		if (made instanceof Control) {
		    ((Control) made).target = target;
		    ((Control) made).action = action;
		    place (container, (Control) made);
		}
		if (!words[1].equals ("-")) {
		    named.put (words[1], made);
		    if (made instanceof Cell)
			((Cell) made).component.setName (words[1]);
		    else if (made instanceof Component)
			((Component) made).setName (words[1]);
		    for (Object instance : instances)
			try {
			    Field field = instance.getClass ().getDeclaredField (words[1]);
			    field.setAccessible (true);
			    field.set (instance, made);
			} catch (NoSuchFieldException e) {
			    // The outlet belongs to another object of the nib.
			}
		}
	    }
	    for (Window window : shown)
		window.makeKeyAndOrderFront (owner);
	    for (Object instance : instances)
		try {
		    instance.getClass ().getMethod ("awakeFromNib").invoke (instance);
		} catch (NoSuchMethodException e) {
		    // Only the objects that have awakeFromNib are told.
		}
	    return true;
	} catch (IOException | ReflectiveOperationException e) {
	    throw new IllegalStateException ("Can't load nib " + name, e);
	}
    }

    /** Views go one under another; buttons and pop-ups side by side in a row. */
    private static void place (Container container, JComponent view) {
	if (container == null)
	    return;
	if (view instanceof AbstractButton || view instanceof PopUpButton) {
	    int count = container.getComponentCount ();
	    Component last = count > 0 ? container.getComponent (count - 1) : null;
	    if (last == null || !"row".equals (last.getName ())) {
		last = new JPanel ();
		last.setName ("row");
		container.add (last);
	    }
	    ((Container) last).add (view);
	} else
	    container.add (view);
    }

    public ModalSession beginModalSessionForWindow (Window window) {
	window.makeKeyAndOrderFront (this);
	return session = new ModalSession ();
    }

    /** Lets the user work for a while; -1002 while the session runs, then the code that stopped it. */
    public int runModalSession (ModalSession modalSession) {
	if (modalSession.code == RUNNING) {
	    modalSession.loop = Toolkit.getDefaultToolkit ().getSystemEventQueue ().createSecondaryLoop ();
	    Timer slice = new Timer (250, e -> modalSession.loop.exit ());
	    slice.setRepeats (false);
	    slice.start ();
	    modalSession.loop.enter ();
	    slice.stop ();
	}
	return modalSession.code;
    }

    public void stopModal () { stopModalWithCode (-1000); }

    public void stopModalWithCode (int code) {
	session.code = code;
	session.loop.exit ();
    }

    public void endModalSession (ModalSession modalSession) { session = null; }
}
