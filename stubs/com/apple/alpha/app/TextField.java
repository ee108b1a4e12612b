package com.apple.alpha.app;

import javax.swing.JLabel;

/** Stand-in for the framework's TextField: a line of text that the program sets. */
public class TextField extends Control {

    private final JLabel text = new JLabel ();

    TextField (String string) {
	add (text);
	setStringValue (string);
    }

    public void setStringValue (String string) { text.setText (string); }
}
