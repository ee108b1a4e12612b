import com.apple.alpha.app.Application;
import com.apple.alpha.app.Browser;
import com.apple.alpha.app.BrowserCell;
import com.apple.alpha.app.Matrix;
import com.apple.alpha.app.ModalSession;
import com.apple.alpha.app.Printer;
import com.apple.alpha.app.TableColumn;
import com.apple.alpha.app.TableView;
import com.apple.alpha.app.TextField;
import com.apple.alpha.app.Window;
import com.apple.alpha.core.Array;
import com.apple.alpha.core.Enumerator;
import com.apple.alpha.core.Path;
import com.apple.alpha.printing.PrintDriverResources;

/**
	Controller dedicated to selecting PPD files.<br>
	This displays a modal parallel tableview and browser to
	allow the choice to be made.
*/
public class SelectPPDController {

    Window ppdSelectionWindow;
    Browser ppdBrowser;
    Array knowPPDs;
    TextField selectedPPDName;

    /**
    	Put up a modal panel and return the name of the PPD selected.
    */
    public String selectNewPPD (String oldString) {
	String s = oldString;

	// The table shows the printer types, while the browser below shows suppliers and their PPDs.
	knowPPDs = Printer.printerTypes ();

	// Load the data for the browser.
	ppdBrowser.loadColumnZero ();

	// Run the panel modally: -1002 means still running, -1000 means stopped by selectPPD.
	ppdSelectionWindow.makeKeyAndOrderFront (this);
	// The session is polled until it stops; stopModal gives -1000 and stopModalWithCode(-1) gives
	// another code, which keeps the old name.
	ModalSession ms = Application.sharedApplication ().beginModalSessionForWindow (ppdSelectionWindow);
	int code;
	while ((code = Application.sharedApplication ().runModalSession (ms)) == -1002) ;
	// The code that ended the loop tells how the session was stopped.
	if (code == -1000)
	    s = highlightedPPDName ();
	ppdSelectionWindow.orderOut (this);
	// The window is hidden before the session ends; the name was read while the browser selection
	// was still present.
	Application.sharedApplication ().endModalSession (ms);

	return s;
    }

    private String highlightedPPDName () {
	String selectedName = "";
	// The browser path splits into a root component, the supplier and the PPD, so index 2 is the
	// PPD name.
	Array components = Path.pathComponents (ppdBrowser.path ());
	// With fewer than three components no PPD is chosen, and an empty string is returned.
	if (components.count () >= 3)
	    selectedName = (String) components.objectAtIndex (2);
	return selectedName;
    }

    /**
    	Show the name of the PPD highlighted in the browser.
    */
    public void showHighlightedPPDName (Object sender) {
	selectedPPDName.setStringValue (highlightedPPDName ());
    }

    /**
    	Accept the highlighted PPD and pop down the panel.
    */
    public void selectPPD (Object sender) {
	Application.sharedApplication ().stopModal ();
    }

    /**
    	Don't select NewPPD, but pop down the panel.
    */
    public void cancelSelectPPD (Object sender) {
	Application.sharedApplication ().stopModalWithCode (-1);
    }

    /**
    	Return the number of rows in the table.<br>
    	Part of the TableDataSource protocol.
    */
    public int numberOfRowsInTableView (TableView sender) {
	if (knowPPDs != null)
	    return knowPPDs.count ();
	return 0;
    }

    /**
    	Value for row.<br>
    	Part of the TableDataSource protocol.
    */
    public Object tableViewObjectValueForLocation (TableView sender, TableColumn column, int row) {
	return knowPPDs.objectAtIndex (row);
    }

    /**
    	Create rows dynamically based on the depth of the browser.<br>
    	Part of the BrowserDelegate protocol.
    */
    public void browserCreateRowsForColumn (Browser sender, int column, Matrix cellMatrix) {
	String s;
	switch (column) {
	case 0:
	    Enumerator e = PrintDriverResources.ppdSuppliersNames ().objectEnumerator ();
	    while ((s = (String) e.nextObject ()) != null) {
		cellMatrix.addRow ();
		// addRow appends at the bottom, so the new cell is the last row of the single column.
		BrowserCell c = (BrowserCell) cellMatrix.cellAtLocation (cellMatrix.numberOfRows() - 1, 0);
		c.setStringValue (s);
		c.setLeaf (false);
	    }
	    break;
	case 1:
	    // Column 1 lists the PPDs of the supplier selected in column 0, named by the last
	    // component of the browser path.
	    e = PrintDriverResources.ppdNamesForSupplier (Path.lastPathComponent (sender.path ())).objectEnumerator ();
	    while ((s = (String) e.nextObject ()) != null) {
		    cellMatrix.addRow ();
		    BrowserCell c = (BrowserCell) cellMatrix.cellAtLocation (cellMatrix.numberOfRows() - 1, 0);
		    // Only the last path component is shown, so the cell holds the PPD name that
		    // highlightedPPDName later returns.
		    c.setStringValue (Path.lastPathComponent (s));
		    // PPD cells are leaves, so the browser never asks for a third column.
		    c.setLeaf (true);
	    }
	    break;
	default:
	    System.out.println ("Bad column number:  " + column);
	}
    }

}
