package com.apple.alpha.app;

/** Stand-in for the framework's ActionCell: a cell that the user acts on. */
public class ActionCell extends Cell {}
