package com.apple.alpha.niinterface;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import com.apple.alpha.core.Array;
import com.apple.alpha.core.MutableArray;
import com.apple.alpha.niaccess.NIDomain;

/** Stand-in for NetInfo's domain panel: the user picks domains of the store. */
public class NIDomainPanel {

    private static final NIDomainPanel domainPanel = new NIDomainPanel ();
    private final JList<String> domains = new JList<> ();
    private List<String> chosen = List.of ();

    public static NIDomainPanel domainPanel () { return domainPanel; }

    public void setAllowsMultipleSelection (boolean flag) {
	domains.setSelectionMode (flag ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
    }

    /** Lists every domain of the store; OK takes the selected ones, Cancel none. */
    public void runModalForDomain (NIDomain domain) {
	String[] names = new File (System.getProperty ("netinfo.root")).list ();
	Arrays.sort (names);
	domains.setListData (names);
	chosen = JOptionPane.showConfirmDialog (null, new JScrollPane (domains), "Domains", JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION ? domains.getSelectedValuesList () : List.of ();
    }

    public int numberSelected () { return chosen.size (); }

    public Array domainNames () {
	MutableArray names = new MutableArray ();
	names.addAll (chosen);
	return names;
    }
}
