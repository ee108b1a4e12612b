package com.apple.alpha.app;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Stand-in for the framework's Window: a Swing frame whose views stand one under another. */
public class Window extends JFrame {

    private boolean documentEdited;

    Window (String title) {
	super (title);
	setLayout (new BoxLayout (getContentPane (), BoxLayout.Y_AXIS));
	setLocationByPlatform (true);
    }

    /** Shows the window at the size its views ask for. */
    public void makeKeyAndOrderFront (Object sender) {
	pack ();
	setVisible (true);
	toFront ();
    }

    public void orderOut (Object sender) { setVisible (false); }

    public void setDocumentEdited (boolean flag) { documentEdited = flag; }

    public boolean isDocumentEdited () { return documentEdited; }

    /** Ends the edit in progress in this window, which posts its end-of-editing notification. */
    public void endEditingForObject (Object object) {
	if (Form.editing != null && SwingUtilities.getWindowAncestor (Form.editing.field) == this)
	    Form.editing.endEditing ();
    }
}
