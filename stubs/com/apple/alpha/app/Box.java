package com.apple.alpha.app;

import java.awt.BorderLayout;
import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

/** Stand-in for the framework's Box: a titled frame around one content view. */
public class Box extends View {

    private View contentView = new View ();

    Box (String title) {
	setLayout (new BorderLayout ());
	setBorder (BorderFactory.createTitledBorder (title));
	add (contentView);
    }

    public View contentView () { return contentView; }

    /** The new view takes the old one's place on screen. */
    public void setContentView (View view) {
	remove (contentView);
	add (contentView = view);
	java.awt.Window window = SwingUtilities.getWindowAncestor (this);
	if (window != null)
	    window.pack ();
	revalidate ();
	repaint ();
    }
}
