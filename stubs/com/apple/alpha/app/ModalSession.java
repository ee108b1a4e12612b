package com.apple.alpha.app;

import java.awt.SecondaryLoop;

/** Stand-in for the framework's ModalSession: a window run modally, and the code that stopped it. */
public class ModalSession {

    int code = Application.RUNNING;
    SecondaryLoop loop;
}
