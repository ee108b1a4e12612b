package com.apple.alpha.printing;

/** Stand-in for a communication driver's principal class: it hands out its configuration controller. */
public class PrinterCommunicationDriver {

    private final PrinterConfigurationController configurationController = new PrinterConfigurationController ();

    public PrinterConfigurationController configurationController () { return configurationController; }
}
