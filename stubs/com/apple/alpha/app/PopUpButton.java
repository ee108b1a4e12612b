package com.apple.alpha.app;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import com.apple.alpha.core.Array;

/** Stand-in for the framework's PopUpButton: the user's choice sends the action, the program's sends none. */
public class PopUpButton extends Control {

    private final JComboBox<Object> items = new JComboBox<> ();
    private boolean setting;

    PopUpButton (String title) {
	add (new JLabel (title));
	add (items);
	items.addActionListener (e -> {
	    if (!setting)
		sendAction ();
	});
    }

    private void quietly (Runnable change) {
	setting = true;
	change.run ();
	setting = false;
    }

    public void removeAllItems () { quietly (items::removeAllItems); }

    /**
     * Keeps any item already listed under this title, while the framework's pop-up removes that
     * item and adds the new one at the end.
     */
    public void addItemWithTitle (String title) { quietly (() -> items.addItem (title)); }

    public void addItemsWithTitles (Array titles) { quietly (() -> titles.forEach (items::addItem)); }

    public void selectItemWithTitle (String title) { quietly (() -> items.setSelectedItem (title)); }

    public String titleOfSelectedItem () { return (String) items.getSelectedItem (); }
}
