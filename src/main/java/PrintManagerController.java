import com.apple.alpha.app.AlertPanel;
import com.apple.alpha.app.Application;
import com.apple.alpha.app.TableColumn;
import com.apple.alpha.app.TableView;
import com.apple.alpha.app.Window;
import com.apple.alpha.core.Array;
import com.apple.alpha.core.Enumerator;
import com.apple.alpha.core.MutableArray;
import com.apple.alpha.core.Notification;
import com.apple.alpha.core.ObjectiveCSelector;
import com.apple.alpha.core.SystemLog;
import com.apple.alpha.niaccess.NIDirectory;
import com.apple.alpha.niaccess.NIDomain;
import com.apple.alpha.niinterface.NIAuthenticationPanel;
import com.apple.security.NullSecurityManager;

/**
	Main controller responsible for Print Manager.<br>
	This displays an information panel and a printer selection panel.
*/
public class PrintManagerController {

    Window PrinterConfigurationWindow;
    Window printerSelectionWindow;
    TableView printerTable;
    MutableArray localPrinters;

    /**
    	Notification sent when the application is finished launching.
    */
    public void applicationDidFinishLaunching (Notification notification) {
	// Install a Null security manager.
	try {
	    SecurityManager sm = System.getSecurityManager ();
	    // A NullSecurityManager already installed is left in place; any other manager, or none, is
	    // replaced.
	    if (sm == null || !(sm instanceof NullSecurityManager))
		System.setSecurityManager (new NullSecurityManager ());
	} catch (Exception e) {
	    // Failure is logged and launch continues, so the printer list is still shown.
	    SystemLog.log ("Cannot install a security manager, native code for methods might not be accessible");
	}

	// Show the printer list right away.
	openPrinter (this);
    }

    /**
    	Open the panel describing Print Manager.
    */
    public void about (Object sender) {
	_showInfoPanel ();
    }

    void _showInfoPanel () { Application.loadNibNamed ("Info", this); }

    /**
    	Create a new printer - PrinterConfigurationWindow.
    */
    public void newPrinter (Object sender) {
	printerSelectionWindow.orderOut (this);
	new ConfigurationController ("");
    }

    /**
    	Make sure that we are authenticated as root in this domain.
    */
    private boolean authenticateInDomainWithMessage (NIDomain d, String message)
    {

	// Already authenticated, fine, we don't need to throw up a panel.
	if (d.isAuthenticatedAsRoot ())
	    return true;

	// Ask the user for the root credentials.
	NIAuthenticationPanel p = new NIAuthenticationPanel ();
	// Root is requested by name; the final false is passed for the change-allowed flag of the
	// panel.
	if (p.runModalForDomainForUserNameWithInstructionsAllowChange (
		d, "root", message, false) != NIAuthenticationPanel.NIAuthenticationSucceeded) {
	    AlertPanel.run ("PrintManager", "NetInfo Authentication in domain " + d + " Failed.", null, null, null);
	    return false;
	}

	return true;
    }

    /**
    	Delete the printer from a single netinfo domain.
    */
    private boolean deletePrinterWithNameInDomain (String printerName, String domainName) {

	// Find the printer's NetInfo directory.
	NIDomain shownInDomain = new NIDomain (domainName);
	// The printer is looked up by name directly under "/printers" of the named domain.
	NIDirectory printerDirectory = shownInDomain.directoryWithPath ("/printers/" + printerName);

	// No directory to expunge.
	if (printerDirectory == null) {
	    AlertPanel.run ("PrintManager", "Could not find printer " + printerName + 
		" in domain " + domainName + ".", null, null, null);
	    return false;
	}

	// Remove the printer directory, if it fails, maybe auth will work.
	if (!printerDirectory.destroy()) {
	    // A failed destroy is taken as a sign of missing rights; after successful authentication
	    // the destroy is tried once more.
	    String message = "Authenticate to delete printer entry from domain " + shownInDomain.name ();
	    if (!authenticateInDomainWithMessage(shownInDomain, message)) {
		AlertPanel.run ("PrintManager", "NetInfo Authentication Failed", null, null, null);
		return false;
	    }
	    if (!printerDirectory.destroy())
		return false;
	}
	
	System.out.println("printerDirectory: " + printerDirectory.toString());
	return true;
    }

    /**
    	Delete the currently selected printer.
    */
    public void deletePrinter (Object sender) {

	/*
	* Get the printer name from that table 
	*/
	int row = printerTable.selectedRow ();
	// With no row selected there is no printer to delete.
	if (row < 0)
	    return;
	// The row comes from the table selection and indexes localPrinters, so the table and the array
	// must be in the same order.
	String printerName = (String) localPrinters.objectAtIndex(row);
	String message = "Really delete printer " + printerName + "?";

	// The default button, "OK", returns 1; any other answer leaves the printer in place.
	if (AlertPanel.run ("PrintManager", message, "OK", "Cancel", null) == 1) {
	    NIDomain localDomain = NIDomain.localDomain ();
	    NIDirectory printerDirectory = localDomain.directoryWithPath ("/printers/" + printerName);
	    if (printerDirectory == null) {
		AlertPanel.run ("PrintManager", "Strange - could not find printer " + printerName + " in local domain - it was just here!", null, null, null);
		openPrinter (this);
		return;
	    }

	    // Also remove the entries exported to other domains.
	    Array exportedDomains = printerDirectory.valuesForKey ("ExportedDomains");
	    // Exported copies are removed only when the printer lists export domains and has a
	    // sharedAs name, because those copies are stored under the sharedAs name, not the local
	    // name.
	    if ((exportedDomains != null) && (exportedDomains.count () > 0)) {
		String sharedAsName = null;

		Array sharedAsValues = printerDirectory.valuesForKey ("sharedAs");
		if ((sharedAsValues != null) && (sharedAsValues.count () > 0))
		    sharedAsName = (String) sharedAsValues.objectAtIndex (0);

		if (sharedAsName != null) {
		    Enumerator e = exportedDomains.objectEnumerator ();
		    String domainName;
		    // Each domain is handled on its own; a failure in one domain shows an alert but does
		    // not stop the others or the local delete.
		    while ((domainName = (String) e.nextObject ()) != null)
			deletePrinterWithNameInDomain (sharedAsName, domainName);
		}
	    }

	    // "." names the local domain, so the local entry is removed after the exported ones.
	    deletePrinterWithNameInDomain (printerName, ".");

	    // The next display of printers needs to be current.
	    NIDomain.localDomain().flushDirectoryCache();

	    // Reload all of the data and show the panel again.
	    openPrinter (this);
	}
    }

    /**
    	Reload the local printer list and show the printer selection panel.
    */
    public void openPrinter (Object sender) {
	// The "/printers" directory is assumed to exist; only a null list of subdirectories gives an
	// empty list.
	Array subdirs = (NIDomain.localDomain ()).directoryWithPath ("/printers").subdirectories ();
	// The list is rebuilt fresh on every call, so the table shows the current directory contents
	// after reloadData.
	localPrinters = new MutableArray ();
	if (subdirs != null) {
	    Enumerator e = subdirs.objectEnumerator ();
	    NIDirectory nextChild;
	    while ((nextChild = (NIDirectory) e.nextObject ()) != null)
		localPrinters.addObject (nextChild.name ());
	}

	printerSelectionWindow.makeKeyAndOrderFront (this);

	printerTable.reloadData ();

	// A double click on a row calls selectPrinter, which opens that printer's configuration.
	printerTable.setDoubleAction (new ObjectiveCSelector ("selectPrinter:"));
    }

    /**
    	Display the currently selected printer.
    */
    public void selectPrinter (Object sender) {
	int row = printerTable.selectedRow ();
	// With no row selected there is no printer to show.
	if (row < 0)
	    return;
	String printerName = (String) localPrinters.objectAtIndex (row);
	new ConfigurationController (printerName);
	printerSelectionWindow.orderOut (this);
    }

    /**
    	Do nothing - just hide the current window.
    */
    public void cancelSelectPrinter (Object sender) {
	printerSelectionWindow.orderOut (this);
    }

    /**
    	Return the number of rows in the table.<br>
    	Part of the TableDataSource protocol.
    */
    public int numberOfRowsInTableView (TableView sender) {
	// Before the first openPrinter the list is null, so the table reports no rows.
	if (localPrinters != null)
	    return localPrinters.count ();
	return 0;
    }

    /**
    	Return the value for a particular row and column.<br>
    	Part of the TableDataSource protocol.
    */
    public Object tableViewObjectValueForLocation (TableView sender, TableColumn column, int row) {
	return localPrinters.objectAtIndex (row);
    }

}
