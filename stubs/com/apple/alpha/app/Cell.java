package com.apple.alpha.app;

import javax.swing.JComponent;
import javax.swing.JTextField;

/** Stand-in for the framework's Cell: a value that a control shows, in a component of its own or not. */
public class Cell {

    Control controlView;
    JComponent component;
    private String value = "";

    public String stringValue () { return value; }

    public void setStringValue (String string) { value = string; }

    public void setEditable (boolean flag) {
	if (component instanceof JTextField)
	    ((JTextField) component).setEditable (flag);
    }

    public void setEnabled (boolean flag) { component.setEnabled (flag); }

    public Control controlView () { return controlView; }
}
