package com.apple.alpha.app;

import java.awt.Component;
import com.apple.alpha.core.ObjectiveCSelector;

/** Stand-in for the framework's Control: a view that sends its action to its target. */
public class Control extends View {

    Object target;
    ObjectiveCSelector action;

    Control () {}

    @Override
    public void setEnabled (boolean flag) {
	super.setEnabled (flag);
	for (Component component : getComponents ())
	    component.setEnabled (flag);
    }

    void sendAction () {
	if (action != null)
	    action.invoke (target, this);
    }
}
