package com.apple.alpha.app;

/** Stand-in for the framework's BrowserCell: a row of a browser column; one that is no leaf opens the next column. */
public class BrowserCell extends Cell {

    boolean leaf;

    public void setLeaf (boolean flag) { leaf = flag; }
}
