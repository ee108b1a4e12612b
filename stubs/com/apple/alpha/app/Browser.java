package com.apple.alpha.app;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JList;
import javax.swing.JScrollPane;
import com.apple.alpha.core.ObjectiveCSelector;

/**
	Stand-in for the framework's Browser: columns of cells that the delegate's
	browserCreateRowsForColumn fills; choosing a cell that is no leaf loads the next column, and
	each click sends the action to the target.
*/
public class Browser extends Control {

    Object delegate;
    private final List<Matrix> matrices = new ArrayList<> ();
    private final List<JList<Object>> columns = new ArrayList<> ();

    Browser () {
	setLayout (new GridLayout (1, 0));
	setPreferredSize (new Dimension (420, 160));
    }

    public void loadColumnZero () {
	keepColumns (0);
	loadColumn (0);
    }

    private void keepColumns (int count) {
	while (columns.size () > count) {
	    columns.remove (count);
	    matrices.remove (count);
	    remove (count);
	}
	revalidate ();
	repaint ();
    }

    private void loadColumn (int column) {
	Matrix matrix = new Matrix ();
	matrices.add (matrix);
	new ObjectiveCSelector ("browserCreateRowsForColumn:::").invoke (delegate, this, column, matrix);
	JList<Object> list = new JList<> (matrix.cells.stream ().map (Cell::stringValue).toArray ());
	list.setName (getName () + column);
	list.addListSelectionListener (e -> {
	    if (!e.getValueIsAdjusting ())
		choose (column);
	});
	columns.add (list);
	add (new JScrollPane (list));
	revalidate ();
    }

    private void choose (int column) {
	keepColumns (column + 1);
	int row = columns.get (column).getSelectedIndex ();
	if (row >= 0 && !((BrowserCell) matrices.get (column).cells.get (row)).leaf)
	    loadColumn (column + 1);
	sendAction ();
    }

    /** "/" and the selected titles, joined by "/". */
    public String path () {
	StringBuilder path = new StringBuilder ();
	for (JList<Object> list : columns)
	    if (list.getSelectedValue () != null)
		path.append ('/').append (list.getSelectedValue ());
	return path.length () == 0 ? "/" : path.toString ();
    }
}
