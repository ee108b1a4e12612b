package com.apple.alpha.app;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import com.apple.alpha.core.ObjectiveCSelector;

/**
	Stand-in for the framework's TableView: one column whose rows come from the data source's
	numberOfRowsInTableView and tableViewObjectValueForLocation; a double click sends the double
	action to the target.
*/
public class TableView extends Control {

    Object dataSource;
    private ObjectiveCSelector doubleAction;
    private final TableColumn column = new TableColumn ();
    private final AbstractTableModel rows;
    private final JTable table;

    TableView (String title) {
	rows = new AbstractTableModel () {
	    public int getRowCount () {
		return dataSource == null ? 0 : (Integer) new ObjectiveCSelector ("numberOfRowsInTableView:").invoke (dataSource, TableView.this);
	    }
	    public int getColumnCount () { return 1; }
	    public String getColumnName (int c) { return title; }
	    public Object getValueAt (int row, int c) {
		return new ObjectiveCSelector ("tableViewObjectValueForLocation:::").invoke (dataSource, TableView.this, column, row);
	    }
	};
	table = new JTable (rows);
	table.addMouseListener (new MouseAdapter () {
	    public void mouseClicked (MouseEvent e) {
		if (e.getClickCount () == 2 && doubleAction != null)
		    doubleAction.invoke (target, TableView.this);
	    }
	});
	setLayout (new BorderLayout ());
	add (new JScrollPane (table));
	setPreferredSize (new Dimension (320, 140));
    }

    public void reloadData () { rows.fireTableDataChanged (); }

    public int selectedRow () { return table.getSelectedRow (); }

    public void setDoubleAction (ObjectiveCSelector selector) { doubleAction = selector; }
}
