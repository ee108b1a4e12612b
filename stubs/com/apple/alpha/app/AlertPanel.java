package com.apple.alpha.app;

import java.util.ArrayList;
import java.util.List;
import javax.swing.JOptionPane;

/** Stand-in for the framework's AlertPanel: a modal message with up to three buttons. */
public class AlertPanel {

    /** Shows the buttons whose titles are not null ("OK" for a null default); 1, 0, -1 for default, alternate, other. */
    public static int run (String title, String message, String defaultButton, String alternateButton, String otherButton) {
	List<String> buttons = new ArrayList<> ();
	buttons.add (defaultButton == null ? "OK" : defaultButton);
	if (alternateButton != null)
	    buttons.add (alternateButton);
	if (otherButton != null)
	    buttons.add (otherButton);
	int i = JOptionPane.showOptionDialog (null, message, title, JOptionPane.DEFAULT_OPTION,
					      JOptionPane.PLAIN_MESSAGE, null, buttons.toArray (), buttons.get (0));
	return i == 0 ? 1 : (i > 0 && buttons.get (i) == alternateButton) ? 0 : -1;
    }
}
