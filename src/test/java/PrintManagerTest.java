import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.apple.alpha.app.Window;
import com.apple.alpha.niaccess.NIDirectory;
import com.apple.alpha.niaccess.NIDomain;
import com.apple.security.NullSecurityManager;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.stream.Stream;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
	Each job of Print Manager, run as its user runs it: the program started by its main class,
	driven through the buttons, fields, pop-ups and tables that its nibs wire, with panels answered
	by their buttons, on a fresh copy of the sample store in stubs/ (root's password "printing").
*/
public class PrintManagerTest {

    static final Path run = Paths.get ("target/test-run");

    @BeforeClass
    public static void setUp () throws Exception {
	System.setProperty ("netinfo.root", run.resolve ("netinfo").toString ());
	System.setProperty ("printers.root", "stubs/printers");
	System.setProperty ("task.root", run.resolve ("task").toString ());
	copy (Paths.get ("stubs/task"), run.resolve ("task"));
    }

    /** A fresh store, and no window showing but the program's menu. */
    @Before
    public void reset () throws Exception {
	copy (Paths.get ("stubs/netinfo"), run.resolve ("netinfo"));
	boolean started = edt (() -> {
	    boolean menu = false;
	    for (Frame frame : Frame.getFrames ())
		if (frame.getTitle ().equals ("PrintManager"))
		    menu |= frame.isShowing ();
		else
		    frame.setVisible (false);
	    return menu;
	});
	if (!started)
	    PrintManager.main (new String[0]);
    }

    static void copy (Path from, Path to) throws Exception {
	if (Files.exists (to))
	    try (Stream<Path> files = Files.walk (to)) {
		files.sorted (Comparator.reverseOrder ()).forEach (f -> f.toFile ().delete ());
	    }
	Files.createDirectories (to.getParent ());
	try (Stream<Path> files = Files.walk (from)) {
	    for (Path f : (Iterable<Path>) files::iterator)
		Files.copy (f, to.resolve (from.relativize (f).toString ()), StandardCopyOption.COPY_ATTRIBUTES);
	}
    }

    static <T> T edt (Callable<T> call) throws Exception {
	FutureTask<T> task = new FutureTask<> (call);
	EventQueue.invokeLater (task);
	return task.get ();
    }

    static void until (Callable<Boolean> condition) throws Exception {
	for (int i = 0; i < 200 && !condition.call (); i++)
	    Thread.sleep (50);
	assertTrue (condition.call ());
    }

    /**
	The showing component named so, or the button titled so (any component for a null name), or
	the first of the type inside it, in the newest window of the kind that has one.
    */
    static <T> T find (Class<? extends java.awt.Window> kind, String name, Class<T> type) throws Exception {
	for (int i = 0; i < 200; i++, Thread.sleep (50)) {
	    T found = edt (() -> {
		java.awt.Window[] windows = java.awt.Window.getWindows ();
		for (int w = windows.length - 1; w >= 0; w--) {
		    T inside = kind.isInstance (windows[w]) && windows[w].isShowing () ? search (windows[w], name, type, false) : null;
		    if (inside != null)
			return inside;
		}
		return null;
	    });
	    if (found != null)
		return found;
	}
	throw new AssertionError ("Nothing showing is named " + name);
    }

    static <T> T search (Component c, String name, Class<T> type, boolean inside) {
	inside |= name == null || name.equals (c.getName ()) || c instanceof AbstractButton && name.equals (((AbstractButton) c).getText ());
	if (inside && type.isInstance (c) && c.isShowing ())
	    return type.cast (c);
	for (Component child : c instanceof Container ? ((Container) c).getComponents () : new Component[0]) {
	    T found = search (child, name, type, inside);
	    if (found != null)
		return found;
	}
	return null;
    }

    static <T> T find (String name, Class<T> type) throws Exception { return find (JFrame.class, name, type); }

    /** Clicks a window's button; its action may run a modal panel, so this does not wait for it. */
    static void press (String title) throws Exception {
	AbstractButton button = find (title, AbstractButton.class);
	EventQueue.invokeLater (button::doClick);
    }

    /** Clicks the button of the panel showing, and waits until the panel is gone. */
    static void answer (String title) throws Exception {
	AbstractButton button = find (JDialog.class, title, AbstractButton.class);
	java.awt.Window panel = SwingUtilities.getWindowAncestor (button);
	EventQueue.invokeLater (button::doClick);
	until (() -> !panel.isShowing ());
    }

    static void password (String password) throws Exception {
	JPasswordField field = find (JDialog.class, null, JPasswordField.class);
	EventQueue.invokeLater (() -> field.setText (password));
	answer ("OK");
    }

    /** Types into a form cell as the user does and ends the edit with Return. */
    static void type (String cell, String text) throws Exception {
	JTextField field = find (cell, JTextField.class);
	EventQueue.invokeLater (() -> {
	    field.setText (text);
	    field.postActionEvent ();
	});
    }

    static void choose (String popUp, String item) throws Exception {
	JComboBox<?> box = find (popUp, JComboBox.class);
	EventQueue.invokeLater (() -> box.setSelectedItem (item));
    }

    static List<Object> rows (String table) throws Exception {
	JTable t = find (table, JTable.class);
	return edt (() -> {
	    List<Object> rows = new ArrayList<> ();
	    for (int r = 0; r < t.getRowCount (); r++)
		rows.add (t.getValueAt (r, 0));
	    return rows;
	});
    }

    static JTable selectRow (String table, String value) throws Exception {
	JTable t = find (table, JTable.class);
	int row = rows (table).indexOf (value);
	edt (() -> { t.setRowSelectionInterval (row, row); return null; });
	return t;
    }

    static String text (String cell) throws Exception { return edt (find (cell, JTextField.class)::getText); }

    /** Whether a label showing holds the text. */
    static boolean shows (String text) throws Exception {
	return edt (() -> Arrays.stream (java.awt.Window.getWindows ()).flatMap (PrintManagerTest::labels).anyMatch (l -> l.contains (text)));
    }

    static Stream<String> labels (Component c) {
	Stream<String> own = c instanceof JLabel && c.isShowing () ? Stream.of (((JLabel) c).getText ()) : Stream.empty ();
	return c instanceof Container ? Stream.concat (own, Arrays.stream (((Container) c).getComponents ()).flatMap (PrintManagerTest::labels)) : own;
    }

    static NIDirectory entry (String domain, String path) { return new NIDomain (domain).directoryWithPath (path); }

    static void open (String printer) throws Exception {
	press ("Printers");
	selectRow ("printerTable", printer);
	press ("Open");
	until (() -> printer.equals (text ("localNameCell")));
    }

    @Test
    public void startListsThePrintersOfTheLocalDomain () throws Exception {
	edt (() -> { Arrays.stream (Frame.getFrames ()).forEach (f -> f.setVisible (false)); return null; });
	PrintManager.main (new String[0]);
	until (() -> rows ("printerTable").equals (List.of ("Laser", "Office", "Plotter")));
	assertTrue (System.getSecurityManager () instanceof NullSecurityManager);
    }
}
