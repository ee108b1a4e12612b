/*
 * Drives the program end to end through its Swing windows: before each test the netinfo store is
 * copied afresh and only the menu frame is left showing, then each test clicks buttons, fills
 * fields, picks pop-up and list items, answers panels, and checks the tables, fields, stored
 * entries and spool files that result. Work on components goes through the event dispatch thread:
 * edt runs a call there and waits for its value, while press, answer, type, choose and pick only
 * queue their work there, so a modal panel opened by an action never blocks the test thread. find
 * and until poll every 50 ms, up to 200 times, so tests wait for windows, values and writes that
 * appear later.
 */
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
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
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

    /**
     * Tests read the entries the program writes, and its spool files, under this folder.
     */
    static final Path run = Paths.get ("target/test-run");

    @BeforeClass
    public static void setUp () throws Exception {
	// Set once, before main first runs; the task folder is copied only here, so files spooled by
	// one test stay for the rest, while the netinfo copy is made again before each test.
	System.setProperty ("netinfo.root", run.resolve ("netinfo").toString ());
	System.setProperty ("printers.root", "stubs/printers");
	System.setProperty ("task.root", run.resolve ("task").toString ());
	copy (Paths.get ("stubs/task"), run.resolve ("task"));
    }

    /** A fresh store, and no window showing but the program's menu. */
    @Before
    public void reset () throws Exception {
	// A fresh store for each test, so entries written or deleted by one test never reach the next.
	copy (Paths.get ("stubs/netinfo"), run.resolve ("netinfo"));
	// Hides every frame but the one titled "PrintManager", and is true only if that one is
	// showing, so main runs again only when it isn't, as for the first test or after a test has
	// hidden all frames.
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

    /**
     * Replaces the tree at to with a copy of the tree at from.
     */
    static void copy (Path from, Path to) throws Exception {
	if (Files.exists (to))
	    try (Stream<Path> files = Files.walk (to)) {
		// Sorting in reverse puts each file before its directory, so every directory is empty when
		// it is deleted.
		files.sorted (Comparator.reverseOrder ()).forEach (f -> f.toFile ().delete ());
	    }
	Files.createDirectories (to.getParent ());
	try (Stream<Path> files = Files.walk (from)) {
	    // walk yields a directory before its contents, and from itself first, whose relative path
	    // is empty and so resolves to to; for example stubs/netinfo/local/printers becomes
	    // target/test-run/netinfo/local/printers, after its parents have been made.
	    for (Path f : (Iterable<Path>) files::iterator)
		Files.copy (f, to.resolve (from.relativize (f).toString ()), StandardCopyOption.COPY_ATTRIBUTES);
	}
    }

    /**
     * Must be called off the event dispatch thread, since get waits on a task queued behind the
     * caller; an exception thrown by the call comes back wrapped in an ExecutionException.
     */
    static <T> T edt (Callable<T> call) throws Exception {
	FutureTask<T> task = new FutureTask<> (call);
	EventQueue.invokeLater (task);
	return task.get ();
    }

    /** Waits for the condition; one that throws, as a file read while the program rewrites it, is asked again. */
    static void until (Callable<Boolean> condition) throws Exception {
	// Up to 200 tries with a 50 ms sleep after each, about ten seconds; only a RuntimeException is
	// asked again, any other exception or error ends the wait at once.
	for (int i = 0; i < 200; i++, Thread.sleep (50))
	    try {
		if (condition.call ())
		    return;
	    } catch (RuntimeException e) {
		// Not there yet.
	    }
	// A last try outside the catch, so a condition still false fails the assertion and one still
	// throwing shows its exception.
	assertTrue (condition.call ());
    }

    /**
	The showing component named so, or the button titled so (any component for a null name), or
	the first of the type inside it, in the newest window of the kind that has one.
    */
    static <T> T find (Class<? extends java.awt.Window> kind, String name, Class<T> type) throws Exception {
	// Polls like until, because the window or component may not be built or showing yet.
	for (int i = 0; i < 200; i++, Thread.sleep (50)) {
	    T found = edt (() -> {
		java.awt.Window[] windows = java.awt.Window.getWindows ();
		// The array is scanned from its end, so the last-listed window of the kind that holds a
		// match wins.
		for (int w = windows.length - 1; w >= 0; w--) {
		    // The kind is JFrame for the program's windows and JDialog for panels; hidden windows
		    // are skipped.
		    T inside = kind.isInstance (windows[w]) && windows[w].isShowing () ? search (windows[w], name, type, false) : null;
		    if (inside != null)
			return inside;
		}
		return null;
	    });
	    if (found != null)
		return found;
	}
	// Reached after about ten seconds with nothing found.
	throw new AssertionError ("Nothing showing is named " + name);
    }

    /**
     * inside turns true at the first component whose name, or button text, matches, and stays true
     * for its whole subtree, so the result is the match or its first descendant of the type; with
     * a null name every component matches. For example rows ("ppdSelectionWindow") matches the
     * window by its name and returns the first table inside it.
     */
    static <T> T search (Component c, String name, Class<T> type, boolean inside) {
	inside |= name == null || name.equals (c.getName ()) || c instanceof AbstractButton && name.equals (((AbstractButton) c).getText ());
	if (inside && type.isInstance (c) && c.isShowing ())
	    return type.cast (c);
	// Depth first, children in their container's order; a component that is no container has none.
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
	// The click is queued and not awaited, so an action that runs a modal panel leaves the test
	// thread free to answer it.
	AbstractButton button = find (title, AbstractButton.class);
	EventQueue.invokeLater (button::doClick);
    }

    /** Clicks a window's button whose action opens no panel, and fails if the action throws. */
    static void pressQuietly (String title) throws Exception {
	ByteArrayOutputStream log = new ByteArrayOutputStream ();
	PrintStream err = System.err;
	// An exception thrown by a listener on the event dispatch thread is printed to System.err, not
	// passed to the test, so the log is searched for it.
	System.setErr (new PrintStream (log, true));
	try {
	    press (title);
	    // Tasks on the event queue run in order, so this returns only after the queued click has
	    // run, before System.err is restored.
	    edt (() -> null);
	} finally {
	    System.setErr (err);
	}
	assertFalse (log.toString (), log.toString ().contains ("Exception"));
    }

    /** Clicks the button of the panel showing, and waits until the panel is gone. */
    static void answer (String title) throws Exception {
	AbstractButton button = find (JDialog.class, title, AbstractButton.class);
	// Taken before the click so the wait below can watch the panel.
	java.awt.Window panel = SwingUtilities.getWindowAncestor (button);
	EventQueue.invokeLater (button::doClick);
	// Waiting until the panel is gone keeps the next answer from finding its button again.
	until (() -> !panel.isShowing ());
    }

    static void password (String password) throws Exception {
	// A null name finds the first showing password field in the newest showing dialog; the text is
	// queued before the OK click, so it is set first.
	JPasswordField field = find (JDialog.class, null, JPasswordField.class);
	EventQueue.invokeLater (() -> field.setText (password));
	answer ("OK");
    }

    /** Types into a form cell as the user does, and ends the edit with Return when asked. */
    static void type (String cell, String text, boolean end) throws Exception {
	JTextField field = find (cell, JTextField.class);
	EventQueue.invokeLater (() -> {
	    field.setText (text);
	    if (end)
		field.postActionEvent ();
	});
    }

    static void type (String cell, String text) throws Exception { type (cell, text, true); }

    static void choose (String popUp, String item) throws Exception {
	JComboBox<?> box = find (popUp, JComboBox.class);
	EventQueue.invokeLater (() -> box.setSelectedItem (item));
    }

    /**
     * Values of the first column of each row, read on the event dispatch thread.
     */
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
	// The row is found by its first-column value, so the table must list that value.
	int row = rows (table).indexOf (value);
	edt (() -> { t.setRowSelectionInterval (row, row); return null; });
	return t;
    }

    /**
     * find runs on the test thread, getText on the event dispatch thread.
     */
    static String text (String cell) throws Exception { return edt (find (cell, JTextField.class)::getText); }

    /** Whether a label showing holds the text. */
    static boolean shows (String text) throws Exception {
	// A substring match over the showing labels of every window, dialogs included.
	return edt (() -> Arrays.stream (java.awt.Window.getWindows ()).flatMap (PrintManagerTest::labels).anyMatch (l -> l.contains (text)));
    }

    static Stream<String> labels (Component c) {
	Stream<String> own = c instanceof JLabel && c.isShowing () ? Stream.of (((JLabel) c).getText ()) : Stream.empty ();
	// Depth first, a container's own text before its children's.
	return c instanceof Container ? Stream.concat (own, Arrays.stream (((Container) c).getComponents ()).flatMap (PrintManagerTest::labels)) : own;
    }

    /**
     * Tests expect null for a path with no stored entry.
     */
    static NIDirectory entry (String domain, String path) { return new NIDomain (domain).directoryWithPath (path); }

    static void open (String printer) throws Exception {
	press ("Printers");
	selectRow ("printerTable", printer);
	press ("Open");
	// Waiting for the local name keeps later reads from seeing the previously opened printer.
	until (() -> printer.equals (text ("localNameCell")));
    }

    @Test
    public void startListsThePrintersOfTheLocalDomain () throws Exception {
	// All frames are hidden so that main runs here, not in reset; the list must hold the three
	// sample printers in this order.
	edt (() -> { Arrays.stream (Frame.getFrames ()).forEach (f -> f.setVisible (false)); return null; });
	PrintManager.main (new String[0]);
	until (() -> rows ("printerTable").equals (List.of ("Laser", "Office", "Plotter")));
	assertTrue (System.getSecurityManager () instanceof NullSecurityManager);
    }

    @Test
    public void infoOpensTheInfoPanel () throws Exception {
	press ("Info");
	until (() -> shows ("Lists, creates, edits"));
    }

    @Test
    public void printersReadsTheListAgainAndCancelHidesIt () throws Exception {
	press ("Printers");
	until (() -> rows ("printerTable").size () == 3);
	Path added = run.resolve ("netinfo/local/printers/Added");
	Files.createDirectories (added);
	// A printer added straight into the copied store, as a properties file with a tab-separated
	// name line; pressing Printers again must list it.
	Files.writeString (added.resolve ("properties"), "name\tAdded\n");
	press ("Printers");
	until (() -> rows ("printerTable").contains ("Added"));
	// Taken before Cancel, since find no longer sees a table that is hidden.
	JTable table = find ("printerTable", JTable.class);
	press ("Cancel");
	until (() -> !table.isShowing ());
    }

    @Test
    public void openShowsDriverLprAndImportedPrinters () throws Exception {
	press ("Printers");
	// Open with no row selected must throw nothing.
	pressQuietly ("Open");
	open ("Laser");
	assertEquals ("LaserShared", text ("remoteNameCell"));
	assertEquals ("Second floor", text ("noteCell"));
	assertEquals ("LaserWriter_II_NTX.ppd", text ("typeCell"));
	assertEquals ("PostScript", find ("processorDriverPopUpButton", JComboBox.class).getSelectedItem ());
	assertEquals ("AppleTalk", find ("communicationDriverPopUpButton", JComboBox.class).getSelectedItem ());
	assertTrue (shows ("DescriptionName=[AppleTalk]"));
	assertEquals (List.of ("network"), rows ("exportedDomainsBrowser"));

	press ("Printers");
	JTable table = selectRow ("printerTable", "Office");
	// A double click (click count 2) on the selected row opens it as Open does.
	EventQueue.invokeLater (() -> table.dispatchEvent (new MouseEvent (table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 20, 2, false)));
	until (() -> "Office".equals (text ("localNameCell")));
	assertEquals ("LPR", find ("communicationDriverPopUpButton", JComboBox.class).getSelectedItem ());
	assertEquals ("printhost", text ("remoteMachineNameTextField"));
	assertEquals ("office", text ("remotePrinterNameTextField"));
	assertFalse (find ("processorDriverPopUpButton", JComboBox.class).isEnabled ());

	open ("Plotter");
	// Plotter's form disables its remote name and the Add button.
	assertFalse (find ("remoteNameCell", JTextField.class).isEnabled ());
	assertFalse (find ("Add", AbstractButton.class).isEnabled ());
    }

    /**
     * A new printer fills the form with defaults and stores nothing until it is saved.
     */
    @Test
    public void newPrinterIsNamedNewPrinterAndWritesNothing () throws Exception {
	press ("New Printer");
	until (() -> "New Printer".equals (text ("localNameCell")));
	assertEquals ("Select PPD", text ("typeCell"));
	assertEquals ("PostScript", find ("processorDriverPopUpButton", JComboBox.class).getSelectedItem ());
	assertEquals ("AppleTalk", find ("communicationDriverPopUpButton", JComboBox.class).getSelectedItem ());
	assertNull (entry (".", "/printers/New Printer"));
    }

    @Test
    public void editsAreWrittenAtSaveOrAtOnceWhenAuthenticated () throws Exception {
	open ("Office");
	Window window = find ("printerConfigurationWindow", Window.class);
	// Typing without Return only marks the window edited; the stored note stays as it was until
	// Save and the password.
	type ("noteCell", "Basement", false);
	until (window::isDocumentEdited);
	assertEquals ("LPR queue", entry (".", "/printers/Office").firstValueForKey ("note"));
	press ("Save");
	password ("printing");
	until (() -> "Basement".equals (entry (".", "/printers/Office").firstValueForKey ("note")));
	// Once authenticated, each edit ended by Return is written at once: the rename moves the entry
	// and the remote name becomes sharedAs.
	type ("localNameCell", "Office 2");
	until (() -> entry (".", "/printers/Office 2") != null);
	type ("remoteNameCell", "Shared Office");
	until (() -> "Shared Office".equals (entry (".", "/printers/Office 2").firstValueForKey ("sharedAs")));
	press ("Save");
	until (() -> !window.isDocumentEdited ());
	assertEquals ("Shared Office", entry (".", "/printers/Office 2").firstValueForKey ("sharedAs"));
    }

    @Test
    public void editsOfAnExportedPrinterRewriteTheExportsOrGoBack () throws Exception {
	// Laser is exported to network, so ending an edit asks whether to rewrite the export there:
	// Yes with the password writes it, No puts the old value back in the form.
	open ("Laser");
	type ("noteCell", "Third floor");
	answer ("Yes");
	password ("printing");
	until (() -> "Third floor".equals (entry ("network", "/printers/LaserShared").firstValueForKey ("note")));
	type ("remoteNameCell", "Renamed");
	answer ("No");
	until (() -> "LaserShared".equals (text ("remoteNameCell")));
    }

    @Test
    public void aFailingExportOffersRetryContinueAndUndo () throws Exception {
	// Cancelling the password panel makes the export fail; after the notice, Retry asks again,
	// Undo brings back the old note, and Continue keeps the new note in the form while the network
	// entry keeps the old one.
	open ("Laser");
	type ("noteCell", "Third floor");
	answer ("Yes");
	answer ("Cancel");
	answer ("OK");
	answer ("Retry");
	answer ("Cancel");
	answer ("OK");
	answer ("Undo");
	until (() -> "Second floor".equals (text ("noteCell")));
	type ("noteCell", "Fourth floor");
	answer ("Yes");
	answer ("Cancel");
	answer ("OK");
	answer ("Continue");
	until (() -> "Fourth floor".equals (text ("noteCell")));
	assertEquals ("Second floor", entry ("network", "/printers/LaserShared").firstValueForKey ("note"));
    }

    @Test
    public void driversShowTheirViews () throws Exception {
	press ("New Printer");
	// LPR disables the processor pop-up and shows an empty host field; AppleTalk enables it again,
	// and each driver shows its own view.
	choose ("communicationDriverPopUpButton", "LPR");
	until (() -> !find ("processorDriverPopUpButton", JComboBox.class).isEnabled ());
	assertEquals ("", text ("remoteMachineNameTextField"));
	choose ("communicationDriverPopUpButton", "AppleTalk");
	until (() -> shows ("DescriptionName=[AppleTalk]") && find ("processorDriverPopUpButton", JComboBox.class).isEnabled ());
	choose ("processorDriverPopUpButton", "Text");
	until (() -> shows ("DescriptionName=[Text]"));
    }

    @Test
    public void selectPPDSetsTheTypeAndCancelKeepsIt () throws Exception {
	// Saved first, so the window is not edited when the PPD is chosen.
	open ("Office");
	press ("Save");
	password ("printing");
	until (() -> !find ("printerConfigurationWindow", Window.class).isDocumentEdited ());
	press ("Select PPD");
	assertEquals (3, rows ("ppdSelectionWindow").size ());
	// Picking a supplier in column 0 loads column 1, which the next pick waits for; Select writes
	// the type to the stored entry at once, and Cancel keeps the type chosen before.
	pick ("ppdBrowser0", "Apple");
	pick ("ppdBrowser1", "LaserWriter_Pro_630.ppd");
	until (() -> shows ("LaserWriter_Pro_630.ppd"));
	press ("Select");
	until (() -> "LaserWriter_Pro_630.ppd".equals (text ("typeCell")));
	assertEquals ("LaserWriter_Pro_630.ppd", entry (".", "/printers/Office").firstValueForKey ("ty"));
	press ("Select PPD");
	pick ("ppdBrowser0", "HP");
	pick ("ppdBrowser1", "DeskJet_500.ppd");
	JList<?> suppliers = find ("ppdBrowser0", JList.class);
	press ("Cancel");
	until (() -> !suppliers.isShowing ());
	assertEquals ("LaserWriter_Pro_630.ppd", text ("typeCell"));
    }

    static void pick (String list, String value) throws Exception {
	// Browser columns are named by the browser's name and their index, as ppdBrowser1; selecting
	// also scrolls the value into view.
	JList<?> l = find (list, JList.class);
	EventQueue.invokeLater (() -> l.setSelectedValue (value, true));
    }

    /** Add, and the domain chosen in the domain panel. */
    static void exportTo (String domain) throws Exception {
	press ("Add");
	// The first list of the newest showing dialog, the domain panel.
	JList<?> domains = find (JDialog.class, null, JList.class);
	EventQueue.invokeLater (() -> domains.setSelectedValue (domain, false));
	answer ("OK");
    }

    @Test
    public void addAndDeleteExportedDomains () throws Exception {
	open ("Office");
	// Office is not exported: OK on a notice, and Delete with nothing selected must throw nothing.
	press ("Add");
	answer ("OK");
	pressQuietly ("Delete");
	open ("Laser");
	exportTo ("sales");
	password ("printing");
	until (() -> rows ("exportedDomainsBrowser").equals (List.of ("network", "sales")));
	NIDirectory export = entry ("sales", "/printers/LaserShared");
	// The sales export copies the printer's type and queue name, and ImportedFrom holds the same
	// value as rm.
	assertEquals ("Laser", export.firstValueForKey ("rp"));
	assertEquals ("LaserWriter_II_NTX.ppd", export.firstValueForKey ("ty"));
	assertEquals (export.firstValueForKey ("rm"), export.firstValueForKey ("ImportedFrom"));
	selectRow ("exportedDomainsBrowser", "sales");
	press ("Delete");
	password ("printing");
	until (() -> rows ("exportedDomainsBrowser").equals (List.of ("network")));
	assertNull (entry ("sales", "/printers/LaserShared"));
    }

    @Test
    public void saveAsksForTypeAndPasswordThenWritesTheEntry () throws Exception {
	press ("New Printer");
	// Save without a type shows a notice; cancelling the PPD panel shows another and stores
	// nothing, as does a wrong password.
	press ("Save");
	answer ("OK");
	press ("Cancel");
	answer ("OK");
	assertNull (entry (".", "/printers/New Printer"));
	press ("Save");
	answer ("OK");
	pick ("ppdBrowser0", "HP");
	pick ("ppdBrowser1", "DeskJet_500.ppd");
	press ("Select");
	password ("wrong");
	answer ("OK");
	assertNull (entry (".", "/printers/New Printer"));
	type ("remoteNameCell", "Shared New");
	exportTo ("sales");
	press ("Save");
	// One password panel for each of the two writes, the exported entry and the printer's own.
	password ("printing");
	password ("printing");
	until (() -> entry ("sales", "/printers/Shared New") != null);
	NIDirectory saved = entry (".", "/printers/New Printer");
	assertEquals ("DeskJet_500.ppd", saved.firstValueForKey ("ty"));
	assertEquals ("Shared New", saved.firstValueForKey ("sharedAs"));
	assertEquals ("sales", saved.firstValueForKey ("ExportedDomains"));
	assertEquals ("AppleTalk", saved.subdirectoryWithName ("Communication").firstValueForKey ("DescriptionName"));
	assertEquals ("PostScript", saved.subdirectoryWithName ("Processor").firstValueForKey ("DescriptionName"));
	assertFalse (find ("printerConfigurationWindow", Window.class).isDocumentEdited ());
    }

    @Test
    public void testPrintsThePageAfterSavingAnEdit () throws Exception {
	open ("Laser");
	// Test with an unsaved change first asks to save it and for the password; an unchanged printer
	// asks only once before spooling its test page.
	choose ("processorDriverPopUpButton", "Text");
	press ("Test");
	answer ("OK");
	password ("printing");
	answer ("OK");
	assertEquals ("Text", entry (".", "/printers/Laser/Processor").firstValueForKey ("DescriptionName"));
	until (() -> Files.exists (run.resolve ("task/spool/Laser/TestPage.ps")));
	open ("Office");
	press ("Test");
	answer ("OK");
	until (() -> Files.exists (run.resolve ("task/spool/Office/TestPage.ps")));
    }

    @Test
    public void deleteRemovesTheExportsAndTheEntry () throws Exception {
	press ("Printers");
	// Delete with nothing selected must throw nothing; deleting Laser asks two passwords and
	// removes both its network export and its own entry.
	pressQuietly ("Delete");
	selectRow ("printerTable", "Laser");
	press ("Delete");
	answer ("OK");
	password ("printing");
	password ("printing");
	until (() -> rows ("printerTable").equals (List.of ("Office", "Plotter")));
	assertNull (entry ("network", "/printers/LaserShared"));
	assertNull (entry (".", "/printers/Laser"));
	selectRow ("printerTable", "Office");
	// Office's entry is removed behind the program, so its delete shows one more notice, yet the
	// row still leaves the list.
	Files.delete (run.resolve ("netinfo/local/printers/Office/properties"));
	Files.delete (run.resolve ("netinfo/local/printers/Office"));
	press ("Delete");
	answer ("OK");
	answer ("OK");
	until (() -> rows ("printerTable").equals (List.of ("Plotter")));
    }
}
