package com.apple.alpha.app;

import java.awt.GridLayout;

/**
	Stand-in for the framework's Form: titled text fields. The user's typing posts
	NSTextDidChangeNotification, and the end of an edit (Return, Tab, the focus leaving)
	NSControlTextDidEndEditingNotification, with the form as object.
*/
public class Form extends Matrix {

    /** The cell being edited, in any window, or null. */
    static FormCell editing;
    Cell selectedCell;

    Form () { setLayout (new GridLayout (0, 2)); }

    public Cell selectedCell () { return selectedCell; }
}
