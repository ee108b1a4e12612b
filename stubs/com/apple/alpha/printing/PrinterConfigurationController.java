package com.apple.alpha.printing;

import java.awt.Rectangle;
import javax.swing.JLabel;
import com.apple.alpha.app.View;
import com.apple.alpha.core.Dictionary;

/** Stand-in for a driver's configuration controller: keeps the dictionary it is handed and shows it in a plain view. */
public class PrinterConfigurationController {

    private Dictionary configurationDictionary;

    public View configurationView () {
	View view = new View (new Rectangle (0, 0, 380, 40));
	view.add (new JLabel (String.valueOf (configurationDictionary)));
	return view;
    }

    public Dictionary configurationDictionary () { return configurationDictionary; }

    public void setConfigurationDictionary (Dictionary dictionary) { configurationDictionary = dictionary; }
}
