package com.apple.alpha.app;

import java.awt.Rectangle;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** Stand-in for the framework's View, on Swing: a panel in a window. */
public class View extends JPanel {

    View () {}

    public View (Rectangle frame) {
	setBounds (frame);
	setPreferredSize (frame.getSize ());
    }

    public Rectangle frame () { return getBounds (); }

    /** The window that shows this view, or null. */
    public Window window () { return SwingUtilities.getWindowAncestor (this) instanceof Window w ? w : null; }
}
