import com.apple.alpha.app.Application;
import com.apple.alpha.app.Box;
import com.apple.alpha.app.FormCell;
import com.apple.alpha.app.View;
import com.apple.alpha.core.Array;
import com.apple.alpha.core.Dictionary;
import com.apple.alpha.core.MutableDictionary;
import com.apple.alpha.printing.PrinterConfigurationController;

/**
	Controller for LPR printer configurations.<br>
	This is a subclass of PrinterConfigurationController that loads
	its panel from a nib and builds the remote machine/printer configuration.
*/
public class LPRConfigurationController extends PrinterConfigurationController {

    Box lprSelectionBox;
    FormCell remoteMachineNameTextField;
    FormCell remotePrinterNameTextField;

    /**
    	Create the configuration panel.
    */
    public LPRConfigurationController (String machineName, String printerName) {
	super ();

	// The nib load connects the outlets; a non-null text field means they are already connected,
	// so the load is skipped.
	if (remoteMachineNameTextField == null)
		if (!Application.loadNibNamed("LPRSelection", this)) {
			System.out.println ("Can't load nib file LPRSelection.");
		}

	// If the nib failed to load, the outlets stay null and these calls throw, since a failed load
	// only prints a message.
	remoteMachineNameTextField.setStringValue (machineName);
	remotePrinterNameTextField.setStringValue (printerName);
    }

    /**
    	Return the view that goes into the ConfigurationController tab view item.
    */
    public View configurationView () { return lprSelectionBox.contentView (); }

    /**
    	Return the current configuration dictionary.
    */
    public Dictionary configurationDictionary () {
    	MutableDictionary d = new MutableDictionary ();
	// Each value is wrapped in a one-element array, so the dictionary maps "rm" and "rp" to arrays
	// rather than plain strings.
	d.setObjectForKey (Array.arrayWithObject (remoteMachineNameTextField.stringValue ()), "rm");
	d.setObjectForKey (Array.arrayWithObject (remotePrinterNameTextField.stringValue ()), "rp");
	return d;
    }

}
