package com.syratec.cc.ui.common;

import java.awt.Component;
import java.io.File;

/**
 * Receives the greeting file that the user chose.
 */
public interface GreetingFileSelectorCallback {

    /**
     * Called once for each chosen file that passed the WAV check, on the thread that ran the
     * selector.
     */
    void fileSelected(File file, GreetingFileSelector selector);

    /** The component that the file chooser belongs to. */
    Component getParent();

    /** A message shown while the chosen file is handled; null for none. */
    String getProgressMessage();
}
