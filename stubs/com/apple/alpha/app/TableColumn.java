package com.apple.alpha.app;

/** Stand-in for the framework's TableColumn: the column that a table hands its data source. */
public class TableColumn {}
