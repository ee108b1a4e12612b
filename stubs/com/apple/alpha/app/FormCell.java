package com.apple.alpha.app;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import com.apple.alpha.core.NotificationCenter;

/** Stand-in for the framework's FormCell: a titled text field in a Form. */
public class FormCell extends ActionCell {

    final JTextField field = new JTextField (20);
    private boolean setting;

    FormCell (Form form, String title) {
	component = field;
	controlView = form;
	form.cells.add (this);
	form.add (new JLabel (title));
	form.add (field);
	field.getDocument ().addDocumentListener (new DocumentListener () {
	    public void insertUpdate (DocumentEvent e) { textDidChange (); }
	    public void removeUpdate (DocumentEvent e) { textDidChange (); }
	    public void changedUpdate (DocumentEvent e) {}
	});
	field.addActionListener (e -> endEditing ());
	field.addFocusListener (new FocusAdapter () {
	    public void focusLost (FocusEvent e) { endEditing (); }
	});
    }

    private void textDidChange () {
	if (setting)
	    return;
	Form.editing = this;
	// Posts the text notification with the Form as its object, while in the framework the text
	// object posts it for itself and a control posts NSControlTextDidChangeNotification.
	NotificationCenter.defaultCenter ().postNotificationName ("NSTextDidChangeNotification", controlView);
    }

    void endEditing () {
	if (Form.editing != this)
	    return;
	Form.editing = null;
	((Form) controlView).selectedCell = this;
	NotificationCenter.defaultCenter ().postNotificationName ("NSControlTextDidEndEditingNotification", controlView);
    }

    public String stringValue () { return field.getText (); }

    /** A value the program sets posts nothing. */
    public void setStringValue (String string) {
	setting = true;
	field.setText (string);
	setting = false;
    }
}
