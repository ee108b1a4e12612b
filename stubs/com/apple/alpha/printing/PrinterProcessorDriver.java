package com.apple.alpha.printing;

/** Stand-in for a processor driver's principal class: it hands out its configuration controller. */
public class PrinterProcessorDriver {

    private final PrinterConfigurationController configurationController = new PrinterConfigurationController ();

    public PrinterConfigurationController configurationController () { return configurationController; }
}
