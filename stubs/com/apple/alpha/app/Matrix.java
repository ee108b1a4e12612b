package com.apple.alpha.app;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the framework's Matrix: a column of cells. */
public class Matrix extends Control {

    final List<Cell> cells = new ArrayList<> ();

    Matrix () {}

    /** Adds a row holding a new cell of the kind that a browser column shows. */
    public void addRow () { cells.add (new BrowserCell ()); }

    /**
     * The column is ignored in this stub, unlike the framework's Matrix, which uses both.
     */
    public Cell cellAtLocation (int row, int column) { return cells.get (row); }

    public int numberOfRows () { return cells.size (); }
}
