package com.apple.alpha.niinterface;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import com.apple.alpha.niaccess.NIDomain;

/** Stand-in for NetInfo's authentication panel: asks for a user's password in a domain. */
public class NIAuthenticationPanel {

    public static final int NIAuthenticationSucceeded = 0;

    /**
	A modal panel with the instructions, the user name (not to be changed here) and a password
	field; it succeeds, and authenticates the domain, when the password matches. A wrong password
	gives 1, Cancel -1.
    */
    public int runModalForDomainForUserNameWithInstructionsAllowChange (NIDomain domain, String user, String instructions, boolean allowChange) {
	JPasswordField password = new JPasswordField (16);
	if (JOptionPane.showConfirmDialog (null, new Object[] {instructions, "User: " + user, password}, "Authenticate",
					   JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
	    return -1;
	return domain.authenticate (user, new String (password.getPassword ())) ? NIAuthenticationSucceeded : 1;
    }
}
