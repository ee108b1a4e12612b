/*
 * Edits one printer's entry in the local NetInfo domain through a window loaded from the
 * EditPrinter nib, and keeps copies of that entry in other, "exported" domains in step.
 * selectPrinterWithName reads /printers/<name> into plain fields and loads the configuration views
 * of the communication and processor drivers. displayWindow then fills the pop-ups and calls
 * updateWindow, which reads those fields, so a printer must be selected first. Edits to the name,
 * remote name, note or PPD type go to every exported domain through updateExportsWithValueForKey
 * before they reach the local directory. saveConfiguration writes the whole entry, and the two
 * table data-source methods show the exported-domain list.
 */
import com.apple.alpha.app.AlertPanel;
import com.apple.alpha.app.Application;
import com.apple.alpha.app.Box;
import com.apple.alpha.app.ButtonCell;
import com.apple.alpha.app.Cell;
import com.apple.alpha.app.Form;
import com.apple.alpha.app.FormCell;
import com.apple.alpha.app.PopUpButton;
import com.apple.alpha.app.TableColumn;
import com.apple.alpha.app.TableView;
import com.apple.alpha.app.View;
import com.apple.alpha.app.Window;
import com.apple.alpha.core.Array;
import com.apple.alpha.core.Bundle;
import com.apple.alpha.core.Dictionary;
import com.apple.alpha.core.Enumerator;
import com.apple.alpha.core.MutableArray;
import com.apple.alpha.core.MutableDictionary;
import com.apple.alpha.core.Notification;
import com.apple.alpha.core.NotificationCenter;
import com.apple.alpha.core.ObjectiveCSelector;
import com.apple.alpha.core.ProcessInfo;
import com.apple.alpha.core.Task;
import com.apple.alpha.niaccess.NIDirectory;
import com.apple.alpha.niaccess.NIDomain;
import com.apple.alpha.niinterface.NIAuthenticationPanel;
import com.apple.alpha.niinterface.NIDomainPanel;
import com.apple.alpha.printing.PrincipalInstance;
import com.apple.alpha.printing.PrintDriverResources;
import com.apple.alpha.printing.PrinterCommunicationDriver;
import com.apple.alpha.printing.PrinterConfigurationController;
import com.apple.alpha.printing.PrinterProcessorDriver;

/**
 * Holds the nib outlets (cells, pop-ups, boxes, window, table and the PPD controller) together
 * with the printer's state, kept as plain fields that the setters, updateWindow and
 * saveConfiguration all read and write.
 */
public class ConfigurationController {

    /**
     * These outlets are set when the nib loads. The remote-name and note cells are only reached
     * through the Form that holds localNameCell, because the end-editing handler filters on that
     * control.
     */
    Cell localNameCell;
    Cell remoteNameCell;
    Cell typeCell;
    Cell noteCell;
    PopUpButton processorDriverPopUpButton;
    PopUpButton communicationDriverPopUpButton;
    Window printerConfigurationWindow;
    ButtonCell addDomainButton;
    ButtonCell deleteDomainButton;
    TableView exportedDomainsBrowser;

    SelectPPDController selectPPDController;

    Box communicationBox;
    Box processorBox;

    /**
     * printerDomain is always the local domain "."; printerDirectory is /printers/<localName> in
     * it, and stays null while the printer has no entry yet, until saveConfiguration creates it.
     */
    NIDomain printerDomain;
    NIDirectory printerDirectory;

    /**
     * Names of the other domains that hold a copy of this printer. The list is sorted with
     * compare: and is null when there are none, and it supplies the table rows in the same order.
     */
    MutableArray exportedDomains;

    /**
     * localName names the entry in the local domain and becomes "rp" in each copy; remoteName is
     * stored locally as "sharedAs", and the copies are filed under it as /printers/<remoteName>.
     */
    String localName;
    String remoteName;
    String note;
    String type;
    /**
     * Set from an "ImportedFrom" key on the entry; while it is true, the remote name and the
     * export buttons are disabled and the table is not reloaded.
     */
    String ImportedFrom;
    boolean importedPrinter;

    /**
     * communicationDriverName is either lprString or the name of a driver bundle; the dictionary
     * holds that driver's configuration data, and the controller supplies the view shown in
     * communicationBox.
     */
    String communicationDriverName;
    Dictionary communicationDriverDictionary;
    PrinterConfigurationController printerCommunicationDriver;

    /**
     * Same trio for the processor driver, whose view is shown in processorBox.
     */
    String processorDriverName;
    Dictionary processorDriverDictionary;
    PrinterConfigurationController printerProcessorDriver;

    /**
     * This name picks the built-in LPR controller instead of a communication driver bundle, and
     * also serves as the first pop-up title.
     */
    private static String lprString = "LPR";

    /**
     * The nib is loaded only while the communicationBox outlet is still null. Loading sets the
     * outlets and calls awakeFromNib. On failure it only prints a message and the outlets stay
     * unset.
     */
    public ConfigurationController() {
        if (!(communicationBox != null || Application.loadNibNamed ("EditPrinter", this))) {
            System.out.println ("Can't load nib file OpenPrinter.");
        }
    }

    public void
    awakeFromNib () {
	// A null object registers for end-of-editing from every control in the application;
	// controlTextDidEndEditingNotification picks out its own form.
	NotificationCenter.defaultCenter().
	    addObserver (this,
			 new ObjectiveCSelector ("controlTextDidEndEditingNotification:"),
			 "NSControlTextDidEndEditingNotification",
			 null);
    }

    public void
    controlTextDidEndEditingNotification (Notification notification) {
	// Stops unless the notice came from the Form holding localNameCell. That form's selected cell
	// then tells which field was left, and the matching setter stores the value.
	if (notification == null) return;
	if (notification.object() == null) return;
	if (notification.object() != localNameCell.controlView()) return;
	if ( ((Form)(notification.object())).selectedCell() == localNameCell) {
	    setLocalName (localNameCell);
	} else if ( ((Form)(notification.object())).selectedCell() == remoteNameCell) {
	    setRemoteName (remoteNameCell);
	} else if ( ((Form)(notification.object())).selectedCell() == noteCell) {
	    setNote (noteCell);
	}
    }

    /**
     * Registered only by the one-argument constructor; the edited flag it sets is what
     * testConfiguration checks before asking for a save.
     */
    public void
    textDidChangeNotification (Notification notification) {
	// Typing in any window is posted to every controller, so only typing in this window marks it.
	if (((View)(notification.object())).window() == printerConfigurationWindow)
	    printerConfigurationWindow.setDocumentEdited (true);
    }

    /**
     * Loads the nib, reads the named printer, shows the window, and only then listens for typing,
     * after displayWindow has cleared the edited flag.
     */
    public
    ConfigurationController(String printer) {
        if (!(communicationBox != null || Application.loadNibNamed ("EditPrinter", this))) {
            System.out.println ("Can't load nib file OpenPrinter.");
        }
	selectPrinterWithName (printer);
	displayWindow (this);
	NotificationCenter.defaultCenter().
	    addObserver (this,
			 new ObjectiveCSelector ("textDidChangeNotification:"),
			 "NSTextDidChangeNotification",
			 null);
    }

    /**
     * Does nothing when the text is unchanged. Otherwise the exports are rewritten first with the
     * new value as "rp". If the user declines or undoes, updateWindow puts the old localName back
     * in the cell. Only on success are the field and the local "name" value replaced.
     */
    public void
    setLocalName (Object sender) {
	String newName = ((FormCell)sender).stringValue();
	if (newName.equals (localName)) {
	    return;
	}
	if (!updateExportsWithValueForKey (newName, "rp")) {
	    updateWindow ();
	    return;
	}
	localName = newName;
	if (printerDirectory != null) {
	    printerDirectory.replaceValues (Array.arrayWithObject (localName),
					    "name");
	}
    }

    /**
     * Same flow for the remote name: it goes to the copies as "name" and locally as "sharedAs".
     * remoteName still holds the old value during the export, so exportToDomain finds and replaces
     * each copy under its old path.
     */
    public void
    setRemoteName (Object sender) {
	String newName = ((FormCell)sender).stringValue();
	if (newName.equals (remoteName)) {
	    return;
	}
	if (!updateExportsWithValueForKey (newName, "name")) {
	    updateWindow ();
	    return;
	}
	remoteName = newName;
	if (printerDirectory != null) {
	    printerDirectory.replaceValues (Array.arrayWithObject (remoteName),
					    "sharedAs");
	}
    }

    /**
     * Same flow for the note, stored under "note" both in the copies and in the local entry.
     */
    public void
    setNote (Object sender) {
	String newNote = ((FormCell)sender).stringValue();
	if (newNote.equals (note)) {
	    return;
	}
	if (!updateExportsWithValueForKey (newNote, "note")) {
	    updateWindow ();
	    return;
	}
	note = newNote;
	if (printerDirectory != null) {
	    printerDirectory.replaceValues (Array.arrayWithObject (note),
					    "note");
	}
    }

    /**
     * Builds the property list that each exported copy receives, from the current fields, with
     * every value wrapped in a one-element array. In printcap terms "rm" is the remote host and
     * "rp" the remote queue, so the copy names this host and localName. The empty "lp" and
     * "_nxfinalform" values are removed again after the write in exportToDomain.
     */
    private Dictionary exportDictionary() {

	MutableDictionary dictionary = new MutableDictionary ();
	dictionary.setObjectForKey (Array.arrayWithObject (type), "ty");
	dictionary.setObjectForKey (Array.arrayWithObject (new ProcessInfo().hostName()), "rm");
	dictionary.setObjectForKey (Array.arrayWithObject (localName), "rp");
	dictionary.setObjectForKey (Array.arrayWithObject(note), "note");
	dictionary.setObjectForKey (Array.arrayWithObject(""), "lp");
	dictionary.setObjectForKey (Array.arrayWithObject(remoteName), "name");
	dictionary.setObjectForKey (Array.arrayWithObject("lock"), "lo");
	dictionary.setObjectForKey (Array.arrayWithObject(""), "_nxfinalform");
        dictionary.setObjectForKey (Array.arrayWithObject(new ProcessInfo().hostName()), "ImportedFrom");
	return new Dictionary(dictionary);
    }

    /**
     * Pushes one changed value to every exported domain before the caller stores it. It returns
     * true when there are no exports or the loop completes, even if the user chose Continue on a
     * failure. It returns false on No or Undo. AlertPanel.run gives 1 for the first button, 0 for
     * the second and -1 for the third.
     */
    private boolean
    updateExportsWithValueForKey(String value, String key) {

	// With no exports, the change is applied only locally and no panel appears.
	if (exportedDomains == null || exportedDomains.count() <= 0) {
	    return true;
	}

	if (AlertPanel.run ("PrintManager",
			    "To make this change, you will need to update all the exported Domains (you may need their passwords).  Continue?",
			    "Yes", "No", null) != 1) {
	    return false;
	}

	// The copy gets the current fields with just this key overridden; for example, a new note "3rd
	// floor" yields the old dictionary with "note" set to ("3rd floor").
	MutableDictionary dictionary = new MutableDictionary (exportDictionary());
	dictionary.setObjectForKey (Array.arrayWithObject (value), key);
	String exportedDomain;
	// Records the domains that accepted the new value, so Undo can roll back exactly those.
	MutableArray exportedSoFar = new MutableArray ();

	for (Enumerator enumerator = exportedDomains.objectEnumerator();
	     (exportedDomain = (String)(enumerator.nextObject())) != null;) {
	    if (!exportToDomain (exportedDomain, dictionary)) {
		int result = AlertPanel.run ("PrintManager",
					     "If you continue, domain "
					     + exportedDomain
					     + "will be out of sync and will require manual updating.",
					     "Retry", "Continue", "Undo");
		// Retry (1) repeats the export until it succeeds or another button is chosen.
		while ((result == 1) &&
		       !exportToDomain (exportedDomain, dictionary)) {
		    result = AlertPanel.run ("PrintManager",
					     "If you continue, domain "
					     + exportedDomain
					     + "will be out of sync and will require manual updating.",
					     "Retry", "Continue", "Undo");
		}
		if (result == -1) {
		    // The undo copy is built from the fields, which still hold the old values because the
		    // caller only assigns the new value after this method returns true. A changed remote
		    // name is what the updated domains now file their entry under, so it is looked up there.
		    Dictionary undoDictionary = exportDictionary();
		    String oldRemoteName = remoteName;
		    if (key.equals ("name"))
			remoteName = value;
		    // Only domains that took the new value are rewritten. The failing domain and the ones
		    // after it were never changed.
		    for (Enumerator enumerator2 = exportedSoFar.objectEnumerator();
			 (exportedDomain = (String)(enumerator2.nextObject())) != null;) {
			if (!exportToDomain (exportedDomain, undoDictionary)) {
			    result = AlertPanel.run ("PrintManager",
						     "Failed to undo change to domain "
						     + exportedDomain
						     + ".  This will cause that domain to be out of sync.",
						     "Retry", "Continue", null);
			    while ((result == 1) &&
				   !exportToDomain (exportedDomain, undoDictionary)) {
				result = AlertPanel.run ("PrintManager",
							 "Failed to undo change to domain "
							 + exportedDomain
							 + ".",
							 "Retry", "Continue", null);
			    }
			}
		    }
		    // Restored so later lookups still use the remote name the caller has not yet changed.
		    remoteName = oldRemoteName;
		    return false;
		}
		// Continue (0) leaves this domain out of exportedSoFar, so a later Undo in the same call
		// does not touch it.
		continue;
	    }
	    exportedSoFar.addObject (exportedDomain);
	}
	return true;

    }

    /**
     * Rebuilds both pop-ups from the installed drivers, with LPR always first among the
     * communication items. updateWindow then selects the current names. The edited flag is cleared
     * because this filling is not a user change.
     */
    public void
    displayWindow (Object sender) {
	typeCell.setEditable (false);
	processorDriverPopUpButton.removeAllItems();
	processorDriverPopUpButton.addItemsWithTitles (PrintDriverResources.namesOfDriversWithType ("PrinterProcessorDriver"));
	communicationDriverPopUpButton.removeAllItems();
	communicationDriverPopUpButton.addItemWithTitle (lprString);
	communicationDriverPopUpButton.addItemsWithTitles (PrintDriverResources.namesOfDriversWithType ("PrinterCommunicationDriver"));
	updateWindow();
	printerConfigurationWindow.setDocumentEdited (false);
	printerConfigurationWindow.makeKeyAndOrderFront (this);
    }

    /**
     * Reads the local entry into the fields. An empty name becomes "New Printer". When no entry
     * exists, the fields stay null and the defaults at the end apply: PostScript processor and
     * AppleTalk communication. Those setters mark the window edited, so the nib must already be
     * loaded.
     */
    public void
    selectPrinterWithName (String name) {
	localName = name;

	if (localName.length() == 0)
	    localName = "New Printer";

	printerDomain = new NIDomain (".");
	printerDirectory = printerDomain.directoryWithPath ("/printers/" + localName);

	if (printerDirectory != null) {
	    Dictionary propertyList = printerDirectory.propertyList();
	    Array array;

	    // An "rm" key marks an entry saved through the LPR branch. Choosing LPR loads the LPR
	    // controller, which reads "rm" and "rp" itself and forces the PostScript processor.
	    if (propertyList.objectForKey ("rm") != null)
		setCommunicationDriverName (lprString);

	    // Values are stored as arrays, and only the first element is used.
	    if ((array = (Array)(propertyList.objectForKey ("sharedAs"))) != null) {
		remoteName = (String)(array.objectAtIndex (0));
	    }

	    if ((array = (Array)(propertyList.objectForKey ("note"))) != null) {
		note = (String)(array.objectAtIndex (0));
	    }

	    if ((array = (Array)(propertyList.objectForKey ("ty"))) != null) {
		type = (String)(array.objectAtIndex (0));
	    }

	    // Copied and sorted so that table rows and later exports follow a stable order.
	    if ((array = (Array)(propertyList.objectForKey ("ExportedDomains"))) != null) {
		exportedDomains = new MutableArray (array);
		exportedDomains.sortUsingSelector (new ObjectiveCSelector ("compare:"));
	    }

            // Check to see if this is a printer that was exported out of another domain/host
            if ((array = (Array)(propertyList.objectForKey ("ImportedFrom"))) != null) {
                importedPrinter = true;
                ImportedFrom = (String)(array.objectAtIndex (0));
            } else {
                importedPrinter = false;
            }
	    
	    // Driver subdirectories are read only for entries that are not LPR. The loaders are called
	    // directly rather than through the setters, so the stored configuration reaches the driver
	    // instead of the resource defaults the setters would fetch.
	    if (communicationDriverName == null ||
		!communicationDriverName.equals (lprString)) {
		NIDirectory subdir;
		subdir = printerDirectory.subdirectoryWithName ("Communication");
	    if (subdir == null) {
		System.out.println ("Could not find Communication information for printer " + localName);
	    } else {
		communicationDriverDictionary = subdir.propertyList();
		array = (Array)(communicationDriverDictionary.objectForKey ("DescriptionName"));
		if (array != null) {
		    communicationDriverName =((String) (array.objectAtIndex (0)));
		    loadPrinterCommunicationDriver (communicationDriverName);
		}
	    }

	    subdir = printerDirectory.subdirectoryWithName ("Processor");
	    if (subdir == null) {
		System.out.println ("Could not find Communication information for printer " + localName);
	    } else {
		processorDriverDictionary = subdir.propertyList();
		array = (Array)(processorDriverDictionary.objectForKey ("DescriptionName"));
		if (array != null) {
		    processorDriverName =((String) (array.objectAtIndex (0)));
		    loadPrinterProcessorDriver (processorDriverName);
		}
	    }
	    }
	}

	// Defaults so that string comparisons and the cells never see null. The driver defaults go
	// through the setters, which load the driver views.
	if (remoteName == null)
	    remoteName = "";
	if (note == null)
	    note = "";
	if (type == null)
	    type = "";
	if (processorDriverName == null || processorDriverName.length() == 0)
	    setProcessorDriverName ("PostScript");
	if (communicationDriverName == null || communicationDriverName.length() == 0)
	    setCommunicationDriverName ("AppleTalk");
    }

    /**
     * Copies the fields into the controls. Callers also use it after a declined change, to replace
     * whatever the user typed with the stored value. An empty type shows the "Select PPD"
     * placeholder.
     */
    private void
    updateWindow () {
	localNameCell.setStringValue (localName);
	remoteNameCell.setEnabled (!importedPrinter);
        addDomainButton.setEnabled (!importedPrinter);
        deleteDomainButton.setEnabled (!importedPrinter);

        remoteNameCell.setStringValue (remoteName);
	noteCell.setStringValue (note);
	if (!type.equals ("")) {
	    typeCell.setStringValue (type);
	} else {
	    typeCell.setStringValue ("Select PPD");
	}
	processorDriverPopUpButton.selectItemWithTitle (processorDriverName);
	communicationDriverPopUpButton.selectItemWithTitle (communicationDriverName);
	if (!importedPrinter) {
            exportedDomainsBrowser.reloadData();
        }
    }

    public void
    setWindowTitle (String title) {
	printerConfigurationWindow.setTitle (title);
    }

    /**
     * Needs a remote name because each copy is filed as /printers/<remoteName>. The chosen domains
     * join the sorted list right away. They are exported now only when the local entry exists;
     * otherwise saveConfiguration exports them after creating it. Abort (0) drops the failed
     * domain from the list.
     */
    public void
    addDomain (Object sender) {

	if (remoteName == null || remoteName.length() == 0) {
	    AlertPanel.run ("PrintManager", "You must set the printer's remote name before exporting it.", null, null, null);
	    return;
	}

	NIDomainPanel panel = NIDomainPanel.domainPanel();
	panel.setAllowsMultipleSelection(true);
	panel.runModalForDomain (printerDomain);

	if (panel.numberSelected() > 0) {

	    Array newDomains = panel.domainNames();

	    if (exportedDomains == null) {
		exportedDomains = new MutableArray (newDomains);
	    } else {
		exportedDomains.addObjectsFromArray (newDomains);
	    }
	    exportedDomains.sortUsingSelector (new ObjectiveCSelector ("compare:"));

	    if (printerDirectory != null) {

		String newExport;
		for (Enumerator enumerator = newDomains.objectEnumerator();
		     (newExport = (String)(enumerator.nextObject())) != null;) {
		    if (!exportToDomain (newExport, exportDictionary())) {
			int result = AlertPanel.run ("PrintManager",
						     "Export to domain " + newExport + " failed.",
						     "Retry", "Abort", null);
			while ((result == 1) &&
			       !exportToDomain (newExport, exportDictionary())) {
			    result = AlertPanel.run ("PrintManager",
						     "Export to domain " + newExport + "failed.",
						     "Retry", "Abort", null);
			}
			if (result == 0) {
			    exportedDomains.removeObject (newExport);
			    exportedDomainsBrowser.reloadData();
			}
		    }
		}
	    }
	    exportedDomainsBrowser.reloadData();
	}
    }

    /**
     * The selected row indexes exportedDomains directly because the table rows come from that
     * list. The stored "ExportedDomains" value changes only on the next saveConfiguration.
     */
    public void
    deleteDomain (Object sender) {
	int row = exportedDomainsBrowser.selectedRow();
	// With no row selected, or no exported domains, there is nothing to delete.
	if (row < 0)
	    return;

	String domain = (String)(exportedDomains.objectAtIndex (row));

	if (removeNetinfoExportFromDomain (domain)) {
	    exportedDomains.removeObject (domain);
	    exportedDomainsBrowser.reloadData();
	}
    }

    /**
     * Returns true when the copy is gone or the user agrees to forget it. Here "No" is the first
     * button (1), so only that answer keeps the entry listed.
     */
    private boolean removeNetinfoExportFromDomain (String domain) {

	NIDomain removeDomain;
        
        try {
            removeDomain = new NIDomain (domain);
        } catch (Exception exception) { 
	    if (AlertPanel.run ("PrintManager", "Domain "
				+ domain
				+ " Not availalbe.  Assume domain no longer exists (remove entry anyway)?",
				"No", "Yes", null) == 1) return false;
	    else return true;
        }
	if (removeDomain == null) {
	    if (AlertPanel.run ("PrintManager", "Domain "
				+ domain
				+ " Not availalbe.  Assume domain no longer exists (remove entry anyway)?",
				"No", "Yes", null) == 1) return false;
	    else return true;
        }

	// The copy is looked up under the current remote name, the same path exportToDomain writes.
	NIDirectory directory = removeDomain.directoryWithPath ("/printers/" + remoteName);
	if (directory != null) {
	    // If the first destroy fails, the user authenticates as root and destroy is then called
	    // again; if that fails too, the entry stays listed.
	    if (!directory.destroy()) {
                
                // couldn't destroy without authentication, so get NetInfo authentication
                int ret = new NIAuthenticationPanel().runModalForDomainForUserNameWithInstructionsAllowChange (removeDomain, "root", "Authenticate to delete printer entry from domain " + removeDomain.name(), false);
                if (ret != NIAuthenticationPanel.NIAuthenticationSucceeded) {
			AlertPanel.run ("PrintManager", "NetInfo Authentication Failed", null, null, null);
			return false;
		}
		if (!directory.destroy()) return false;
	    }
	} else {
	    if (AlertPanel.run ("PrintManager", "Directory /printers/"
				+ remoteName
				+ " in domain "
				+ domain
				+ " Not found.  Assume it was delete manually (remove entry anyway)?",
				"No", "Yes", null) == 1) return false;
	}
	return true;
    }

    /**
     * Does nothing when the name is unchanged. Any non-LPR choice replaces the configuration with
     * the driver's resource defaults; LPR has none, so the old dictionary is kept.
     */
    public void
    setCommunicationDriverName (String driverName) {
	if (communicationDriverName != null &&
	    communicationDriverName.equals (driverName))
	    return;
	communicationDriverName = driverName;
	if (!communicationDriverName.equals (lprString)) {
	    communicationDriverDictionary = PrintDriverResources.initializationDataForDriverWithNameAndType (communicationDriverName, "PrinterCommunicationDriver");
	}
	loadPrinterCommunicationDriver (communicationDriverName);
    }
    
    /**
     * Action of the communication pop-up: loads the chosen driver and marks the window edited.
     */
    public void
    selectCommunication (Object sender) {
	setCommunicationDriverName (communicationDriverPopUpButton.titleOfSelectedItem());
	printerConfigurationWindow.setDocumentEdited (true);
    }

    /**
     * Any new name resets the processor configuration to the driver's resource defaults before the
     * driver is loaded.
     */
    public void
    setProcessorDriverName (String driverName) {
	if (processorDriverName != null &&
	    processorDriverName.equals (driverName))
	    return;
	printerConfigurationWindow.setDocumentEdited (true);
	processorDriverName = driverName;
	processorDriverDictionary = PrintDriverResources.initializationDataForDriverWithNameAndType (processorDriverName, "PrinterProcessorDriver");
	loadPrinterProcessorDriver (processorDriverName);
    }
    
    public void
    selectProcessor (Object sender) {
	printerConfigurationWindow.setDocumentEdited (true);
	setProcessorDriverName (processorDriverPopUpButton.titleOfSelectedItem());
    }

    /**
     * The PPD controller returns the chosen type, starting from the current one. A change follows
     * the same export-then-store flow as setLocalName under "ty", and the cell shows the
     * placeholder when the type is empty.
     */
    public void
    selectPPD (Object sender) {
	String newType = selectPPDController.selectNewPPD (type);
	if (!type.equals (newType)) {
			
	    if (!updateExportsWithValueForKey (newType, "ty")) {
		updateWindow ();
		return;
	    }
	    type = newType;
	    if (printerDirectory != null) {
		printerDirectory.replaceValues (Array.arrayWithObject (type),
						"ty");
	    }
	    if (!type.equals ("")) {
		typeCell.setStringValue (type);
	    } else {
		typeCell.setStringValue ("Select PPD");
	    }
	}
    }

    /**
     * LPR forces the PostScript processor and locks its pop-up. It seeds the LPR controller with
     * the entry's "rm" and "rp", or empty strings when absent. For a bundle, the principal
     * instance supplies a controller that receives the current dictionary. A controller with no
     * view gets an empty view of the same frame, which clears the box. Returns false when no
     * bundle path is found.
     */
    private boolean
    loadPrinterCommunicationDriver (String driverName) {
	if (driverName.equals (lprString)) {
	    String oldHost = null;
	    String oldPort = null;
	    setProcessorDriverName ("PostScript");
	    processorDriverPopUpButton.setEnabled (false);
	    if (printerDirectory != null) {
		oldHost = printerDirectory.firstValueForKey ("rm");
	    }

	    if (oldHost == null) {
		oldHost = "";
	    }

	    if (printerDirectory != null) {
		oldPort = printerDirectory.firstValueForKey ("rp");
	    }

	    if (oldPort == null) {
		oldPort = "";
	    }
	    printerCommunicationDriver = new LPRConfigurationController (oldHost, oldPort);
	    communicationBox.setContentView (printerCommunicationDriver.configurationView());
	} else {
	    processorDriverPopUpButton.setEnabled (true);
	    String driverPath = PrintDriverResources.pathForDriverWithNameAndType (driverName, "PrinterCommunicationDriver");
	    if (driverPath == null) {
		System.out.println ("Could not locate Communication Driver bundle for  " + driverName);
		return false;
	    }
	    Bundle bundle = new Bundle (driverPath);
	    if (bundle !=null) {
		PrinterCommunicationDriver principalObject = (PrinterCommunicationDriver)(PrincipalInstance.bundlePrincipalInstance (bundle));
		if (principalObject != null) {
		    printerCommunicationDriver = principalObject.configurationController();
		} else {
		    printerCommunicationDriver = null;
		}
		View configurationView = null;
		if (printerCommunicationDriver != null) {
		    printerCommunicationDriver.setConfigurationDictionary (communicationDriverDictionary);
		    configurationView = printerCommunicationDriver.configurationView();
		}
		if (configurationView != null) {
		    communicationBox.setContentView (configurationView);
		} else {
		    communicationBox.setContentView (new View (communicationBox.contentView().frame()));
		}
	    } else {
		return false;
	    }
	}
	return true;
    }

    /**
     * Same loading steps as the communication bundle branch, for the processor driver and
     * processorBox.
     */
    private boolean
    loadPrinterProcessorDriver (String driverName) {
	String driverPath = PrintDriverResources.pathForDriverWithNameAndType (driverName, "PrinterProcessorDriver");
	if (driverPath == null) {
	    System.out.println ("Could not locate Processor Driver bundle for  " + driverName);
	    return false;
	}
	Bundle bundle = new Bundle (driverPath);
	if (bundle !=null) {
	    PrinterProcessorDriver principalObject = (PrinterProcessorDriver)(PrincipalInstance.bundlePrincipalInstance (bundle));
	    if (principalObject != null) {
		printerProcessorDriver = principalObject.configurationController();
	    } else {
		printerProcessorDriver = null;
	    }
	    View configurationView = null;
	    if (printerProcessorDriver != null) {
		printerProcessorDriver.setConfigurationDictionary (processorDriverDictionary);
		configurationView = printerProcessorDriver.configurationView();
	    }
	    if (configurationView != null) {
		processorBox.setContentView (configurationView);
	    } else {
		processorBox.setContentView (new View (processorBox.contentView().frame()));
	    }
	} else {
	    return false;
	}
	return true;
    }

    /**
     * Unsaved changes must be saved first, and OK (1) saves them. The edited flag still being set
     * afterwards means saveConfiguration returned early, for example on a missing type or failed
     * authentication. Non-LPR printers print the bundled TestPage.ps through prserver with -p and
     * -f; LPR printers use lpr -P. The task is launched without waiting for it.
     */
    public void
    testConfiguration (Object sender) {
	if (printerConfigurationWindow.isDocumentEdited()) {
	    if (AlertPanel.run ("PrintManager", "You need to save the configuration before testing.", "OK", "Cancel", null) != 1) {
		return;
	    }
	    saveConfiguration (this);
	    if (printerConfigurationWindow.isDocumentEdited()) {
		AlertPanel.run ("PrintManager", "Save failed - Test Canceled.", null, null, null);
		return;
	    }
	}
	Task task =new Task();
	MutableArray array = new MutableArray();

	if (!communicationDriverName.equals (lprString)) {
	    task.setLaunchPath ("/System/Library/Printers/bin/prserver");
	    array.addObject ("-p");
	    array.addObject (localName);
	    array.addObject ("-f");
	} else {
	    task.setLaunchPath ("/usr/bin/lpr");
	    array.addObject ("-P");
	    array.addObject (localName);
	}

	array.addObject (Bundle.mainBundle().pathForResourceOfType ("TestPage", "ps"));
	task.setArguments (array);
	task.launch();
	AlertPanel.run ("PrintManager", "Your test page should now print.", null, null, null);
    }

    public void
    saveDocument (Object sender) {
	saveConfiguration (sender);
    }

    /**
     * Skips the panel when the domain already has root access, and alerts on failure.
     */
    private boolean authenticateInDomainWithMessage (NIDomain domain, String message) {
		
	if (domain.isAuthenticatedAsRoot()) return true;

	int ret = new NIAuthenticationPanel().runModalForDomainForUserNameWithInstructionsAllowChange (domain, "root", message, false);
		
	if (ret == NIAuthenticationPanel.NIAuthenticationSucceeded) return true;
		
	AlertPanel.run ("PrintManager", "NetInfo Authentication in domain " + domain + " Failed.", null, null, null);
	return false;
    }

    /**
     * endEditingForObject runs first so a field still being edited posts its end-of-editing notice
     * and reaches the fields before they are written. A type is required, and so is root access to
     * the local domain.
     */
    public void
    saveConfiguration (Object sender) {
	printerConfigurationWindow.endEditingForObject (null);

	if (type.equals ("")) {
	    AlertPanel.run ("PrintManager", "You need to select the printer type.", null, null, null);
	    selectPPD (this);
	    if (type.equals (""))
		{
			AlertPanel.run ("PrintManager", "Printer Setup not saved!", null, null, null);
			return;
		}
	}
	// we need authentication when actually saving
	if (!printerDomain.isAuthenticatedAsRoot()) {
	    if (new NIAuthenticationPanel().runModalForDomainForUserNameWithInstructionsAllowChange
		(printerDomain, "root",
		 "Authenticate to save printer entry to domain "
		 + printerDomain.name(),
		 false) != NIAuthenticationPanel.NIAuthenticationSucceeded) {
		AlertPanel.run ("PrintManager", "NetInfo Authentication Failed", null, null, null);
		return;
	    }
	}
	boolean createNewDirectory = false;
	// A printer that never had an entry is created under /printers. Exports added before this
	// first save are sent once the entry is written.
	if (printerDirectory == null) {
	    if (exportedDomains != null && exportedDomains.count() > 0) {
		createNewDirectory = true;
	    }
	    printerDirectory = printerDomain.directoryWithPath ("/printers");
	    printerDirectory.createSubdirectory (localName);
	    printerDirectory = printerDomain.directoryWithPath ("/printers/" + localName);
	}
	// The LPR entry is destroyed and recreated as one flat property list, taken from the LPR
	// controller's dictionary plus the printer's own keys. Removing the empty values afterwards
	// leaves "_nxfinalform" and "lp" present with no value.
	if (communicationDriverName != null &&
	    communicationDriverName.equals (lprString)) {
	    printerDirectory.destroy();
	    printerDirectory = printerDomain.directoryWithPath ("/printers");
	    printerDirectory.createSubdirectory (localName);
	    printerDirectory = printerDomain.directoryWithPath ("/printers/" + localName);
	    MutableDictionary commDict = new MutableDictionary (printerCommunicationDriver.configurationDictionary());
	    commDict.setObjectForKey (Array.arrayWithObject (type), "ty");
	    commDict.setObjectForKey (Array.arrayWithObject(note), "note");
	    commDict.setObjectForKey (Array.arrayWithObject(""), "lp");
	    commDict.setObjectForKey (Array.arrayWithObject(localName), "name");
	    commDict.setObjectForKey (Array.arrayWithObject("lock"), "lo");
	    commDict.setObjectForKey (Array.arrayWithObject(""), "_nxfinalform");
	    // The keys that belong to the printer and not to the driver are written again.
	    commDict.setObjectForKey (Array.arrayWithObject (remoteName), "sharedAs");
	    if (exportedDomains != null && exportedDomains.count() > 0)
		commDict.setObjectForKey (exportedDomains, "ExportedDomains");
	    if (importedPrinter)
		commDict.setObjectForKey (Array.arrayWithObject (ImportedFrom), "ImportedFrom");
	    if (!printerDirectory.replacePropertyList (commDict)) {
		System.out.println ("Saving LPR data failed.");
	    }
	    printerDirectory.removeValue ("", "_nxfinalform");
	    printerDirectory.removeValue ("", "lp");
	} else {
	    // Each key is cleared and rewritten. For "sf", "sb" and "_nxfinalform", appending "" and
	    // then removing "" leaves the key with no values. Every filter key points at prserver, and
	    // the spool directory is named after localName.
	    printerDirectory.removeKey ("rm");
	    printerDirectory.removeKey ("rp");
	    printerDirectory.removeKey ("sharedAs");
	    printerDirectory.appendValue (remoteName, "sharedAs");
	    printerDirectory.removeKey ("name");
	    printerDirectory.appendValue (localName, "name");
	    printerDirectory.removeKey ("sd");
	    printerDirectory.appendValue ("/var/spool/output/" + localName, "sd");
	    printerDirectory.removeKey ("sf");
	    printerDirectory.appendValue ("", "sf");
	    printerDirectory.removeValue ("", "sf");
	    printerDirectory.removeKey ("sb");
	    printerDirectory.appendValue ("", "sb");
	    printerDirectory.removeValue ("", "sb");
	    printerDirectory.removeKey ("mx");
	    printerDirectory.appendValue ("0", "mx");
	    printerDirectory.removeKey ("ty");
	    printerDirectory.appendValue (type, "ty");
	    printerDirectory.removeKey ("lp");
	    printerDirectory.appendValue ("/dev/null", "lp");
	    printerDirectory.removeKey ("if");
	    printerDirectory.appendValue ("/System/Library/Printers/bin/prserver","if");
	    printerDirectory.removeKey ("cf");
	    printerDirectory.appendValue ("/System/Library/Printers/bin/prserver","cf");
	    printerDirectory.removeKey ("df");
	    printerDirectory.appendValue ("/System/Library/Printers/bin/prserver","df");
	    printerDirectory.removeKey ("gf");
	    printerDirectory.appendValue ("/System/Library/Printers/bin/prserver","gf");
	    printerDirectory.removeKey ("nf");
	    printerDirectory.appendValue ("/System/Library/Printers/bin/prserver","nf");
	    printerDirectory.removeKey ("rf");
	    printerDirectory.appendValue ("/System/Library/Printers/bin/prserver","rf");
	    printerDirectory.removeKey ("tf");
	    printerDirectory.appendValue ("/System/Library/Printers/bin/prserver","tf");
	    printerDirectory.removeKey ("vf");
	    printerDirectory.appendValue ("/System/Library/Printers/bin/prserver","vf");
	    printerDirectory.removeKey ("nxformat");
	    printerDirectory.appendValue ("3.0", "nxformat");
	    printerDirectory.removeKey ("_nxfinalform");
	    printerDirectory.appendValue ("", "_nxfinalform");
	    printerDirectory.removeValue ("", "_nxfinalform");
	    printerDirectory.removeKey ("note");
	    printerDirectory.appendValue (note, "note");
	    printerDirectory.removeKey ("ExportedDomains");
	    if (exportedDomains != null && exportedDomains.count() > 0) {
		printerDirectory.replaceValues (exportedDomains, "ExportedDomains");
	    }

	    // Each driver subdirectory is created when missing. It receives the loaded controller's
	    // dictionary, or the resource defaults when no controller was loaded, with "name" set to
	    // the subdirectory's name.
	    NIDirectory subdir;
	    subdir = printerDirectory.subdirectoryWithName ("Communication");
	    if (subdir == null) {
		printerDirectory.createSubdirectory ("Communication");
		subdir = printerDirectory.subdirectoryWithName ("Communication");
	    }
	    if (printerCommunicationDriver != null) {
		MutableDictionary commDict = new MutableDictionary (printerCommunicationDriver.configurationDictionary());
		commDict.setObjectForKey (Array.arrayWithObject ("Communication"), "name");
		subdir.replacePropertyList (commDict);
	    } else {
		communicationDriverDictionary = PrintDriverResources.initializationDataForDriverWithNameAndType (communicationDriverName, "PrinterCommunicationDriver");
		MutableDictionary commDict = new MutableDictionary (communicationDriverDictionary );
		commDict.setObjectForKey (Array.arrayWithObject ("Communication"), "name");
		subdir.replacePropertyList (commDict);
	    }

	    subdir = printerDirectory.subdirectoryWithName ("Processor");
	    if (subdir == null) {
		printerDirectory.createSubdirectory ("Processor");
		subdir = printerDirectory.subdirectoryWithName ("Processor");
	    }
	    if (printerProcessorDriver != null) {
		MutableDictionary procDict = new MutableDictionary (printerProcessorDriver.configurationDictionary());
		procDict.setObjectForKey (Array.arrayWithObject ("Processor"), "name");
		subdir.replacePropertyList (procDict);
	    } else {
		processorDriverDictionary = PrintDriverResources.initializationDataForDriverWithNameAndType (processorDriverName, "PrinterProcessorDriver");
		MutableDictionary procDict = new MutableDictionary (processorDriverDictionary );
		procDict.setObjectForKey (Array.arrayWithObject ("Processor"), "name");
		subdir.replacePropertyList (procDict);
	    }

	    subdir = printerDirectory.subdirectoryWithName ("Handler");
	    if (subdir == null) {
		printerDirectory.createSubdirectory ("Handler");
		subdir = printerDirectory.subdirectoryWithName ("Handler");
	    }
	}
	// Here "Continue" is the third button (-1) and only moves on. "Remove this export" (0) drops
	// the domain from the list, but the stored "ExportedDomains" value already includes it until
	// the next save.
	if (createNewDirectory) {
	    // export to domains here
	    String exportedDomain;
	    for (Enumerator enumerator = exportedDomains.objectEnumerator();
		 (exportedDomain = (String)(enumerator.nextObject())) != null;) {
		if (!exportToDomain (exportedDomain, exportDictionary())) {
		    int result = AlertPanel.run ("PrintManager",
						 "If you continue, domain "
						 + exportedDomain
						 + "will be out of sync and will require manual updating.",
						 "Retry",
						 "Remove this export",
						 "Continue");
		    while ((result == 1) &&
			   !exportToDomain (exportedDomain, exportDictionary())) {
			result = AlertPanel.run ("PrintManager",
						 "If you continue, domain "
						 + exportedDomain
						 + "will be out of sync and will require manual updating.",
						 "Retry",
						 "Remove this export",
						 "Continue");
		    }
		    if (result == 0) {
			exportedDomains.removeObject (exportedDomain);
			exportedDomainsBrowser.reloadData();
		    }
		}
	    }
	}

	// The edited flag is cleared only when this point is reached, which is how testConfiguration
	// tells whether the save went through.
	printerConfigurationWindow.setDocumentEdited (false);
    }

    /**
     * Opens the named domain and deletes any old copy at /printers/<remoteName>, asking for root
     * after a first failed destroy. It then calls attachByCopy on /printers, again retrying after
     * authentication. It fills /printers/printers with the dictionary, destroying that directory
     * if the write fails. Every failure shows an alert and returns false, so callers can simply
     * call it again on Retry.
     */
    private boolean
    exportToDomain (String domain, Dictionary exportDictionary) {
	NIDomain exportedDomain = new NIDomain (domain);
	System.out.println ("exportedDomain: " + exportedDomain.toString() + " dict: " + exportDictionary);
	if (exportedDomain == null) {
	    AlertPanel.run ("PrintManager", "Could not connect to domain " + domain, null, null, null);
	    return false;
	}

	NIDirectory directory = exportedDomain.directoryWithPath ("/printers/" + remoteName);

	if (directory != null) {
	    if (!directory.destroy()) {
                
                // couldn't delete entry, so get NetInfo authentication
                int ret = new NIAuthenticationPanel().runModalForDomainForUserNameWithInstructionsAllowChange (exportedDomain, "root", "Authenticate to delete printer entry from domain " + exportedDomain.name(), false);
                
                if (ret != NIAuthenticationPanel.NIAuthenticationSucceeded) {
	            AlertPanel.run ("PrintManager", "NetInfo Authentication Failed", null, null, null);
	            return false;
                }
                
		if (!directory.destroy()) {
		    AlertPanel.run ("PrintManager", "Failed to delete old export in domain " + domain + " - Aborting.", null, null, null);
		    return false;
		}
	    }
	}

	NIDirectory parent = exportedDomain.directoryWithPath ("/printers");
	if (!parent.attachByCopy (parent, false)) {
	    int ret = new NIAuthenticationPanel().runModalForDomainForUserNameWithInstructionsAllowChange (exportedDomain, "root", "Authenticate to create new printer entry for domain " + exportedDomain.name(), false);
	    if (ret != NIAuthenticationPanel.NIAuthenticationSucceeded) {
	        AlertPanel.run ("PrintManager", "NetInfo Authentication Failed", null, null, null);
	        return false;
	    }
	    // have authentication now so try again
	    parent.attachByCopy (parent, false);
	}

	NIDirectory newDirectory = exportedDomain.directoryWithPath ("/printers/printers");

	if (newDirectory == null) {
	    AlertPanel.run ("PrintManager", "Failed to save remote printer entry.", null, null, null);
	    return false;
	}

	if (!newDirectory.replacePropertyList (exportDictionary)) {
	    AlertPanel.run ("PrintManager", "Failed to save remote printer entry.", null, null, null);
	    newDirectory.destroy();
	    return false;
	}

	// The empty placeholder values are removed, leaving those keys with no value, as in the local
	// LPR entry.
	newDirectory.removeValue ("", "_nxfinalform");
	newDirectory.removeValue ("", "lp");

	return true;
    }

    /**
     * Table data source: one row per exported domain, or none while the list is null.
     */
    public int
    numberOfRowsInTableView (TableView view) {
	if (exportedDomains != null) {
	    return exportedDomains.count();
	}
	return 0;
    }

    /**
     * Every column shows the domain name at that row, whatever column is asked for.
     */
    public Object
    tableViewObjectValueForLocation (TableView view, TableColumn column, int row) {
	return exportedDomains.objectAtIndex (row);
    }

}
