package com.syratec.cc.ui.common;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import com.syratec.cc.ui.i18n.common.Strings;

/**
 * Shows directories and WAV audio files in a file chooser.
 */
public class AudioFileFilter extends FileFilter {

    @Override
    public boolean accept(File file) {
        // Directories stay visible for browsing; the extension check ignores case, so "A.WAV"
        // matches.
        return file.isDirectory() || file.getName().toLowerCase().endsWith(".wav");
    }

    @Override
    public String getDescription() {
        return Strings.TEXT_AUDIO_FILES;
    }
}
