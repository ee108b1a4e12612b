package com.apple.alpha.app;

import javax.swing.JButton;
import com.apple.alpha.core.ObjectiveCSelector;

/** Stand-in for the framework's ButtonCell: a push button that sends its action to its target. */
public class ButtonCell extends ActionCell {

    ButtonCell (String title, Object target, ObjectiveCSelector action) {
	JButton button = new JButton (title);
	button.addActionListener (e -> action.invoke (target, this));
	component = button;
    }
}
