package com.apple.alpha.app;

import java.awt.Rectangle;
import javax.swing.JPanel;

/** Stand-in for the framework's View, on Swing: a panel in a window. */
public class View extends JPanel {

    View () {}

    public View (Rectangle frame) {
	setBounds (frame);
	setPreferredSize (frame.getSize ());
    }

    public Rectangle frame () { return getBounds (); }
}
