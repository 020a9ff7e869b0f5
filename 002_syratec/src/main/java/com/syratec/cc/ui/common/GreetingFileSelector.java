package com.syratec.cc.ui.common;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Lets the user choose a WAV file for a greeting, checks it, and hands it to the callback.
 */
public class GreetingFileSelector implements Runnable {

    /**
     * Static, so the last folder is shared by every selector in the JVM. It starts as null, which
     * JFileChooser takes as the user's default directory.
     */
    private static File lastDirectory;

    private final GreetingFileSelectorCallback callback;
    private final boolean multiSelection;

    /**
     * @param multiSelection whether several files may be chosen; each is handed over in turn
     */
    public GreetingFileSelector(GreetingFileSelectorCallback callback, boolean multiSelection) {
        this.callback = callback;
        this.multiSelection = multiSelection;
    }

    @Override
    public void run() {
        JFileChooser chooser = new JFileChooser(lastDirectory);
        chooser.setFileFilter(new AudioFileFilter());
        chooser.setMultiSelectionEnabled(multiSelection);
        if (chooser.showOpenDialog(callback.getParent()) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        // Remembered only after the dialog was approved; cancelling keeps the previous folder.
        lastDirectory = chooser.getCurrentDirectory();
        File[] files = multiSelection ? chooser.getSelectedFiles() : new File[] {chooser.getSelectedFile()};
        for (File file : files) {
            // Each invalid file gets its own error message and is skipped, while the valid ones
            // are still handed over.
            if (FileUtils.validateWavFile(file, callback.getParent())) {
                callback.fileSelected(file, this);
            }
        }
    }
}
