package com.syratec.cc.ui.common;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.ui.UIUtils;

/**
 * File checks of the desktop client.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Whether the file is a readable WAV audio file; if not, tells the user so and returns false.
     */
    public static boolean validateWavFile(File file, Component parent) {
        boolean valid = false;
        // A null, missing, directory or unreadable file skips the format check and goes straight
        // to the error message.
        if (file != null && file.isFile() && file.canRead()) {
            try {
                AudioFileFormat format = AudioSystem.getAudioFileFormat(file);
                // A file that AudioSystem can read is still rejected when its type is not WAVE.
                valid = format.getType() == AudioFileFormat.Type.WAVE;
            } catch (UnsupportedAudioFileException | IOException e) {
                valid = false;
            }
        }
        // The error is shown on every failure, so callers should not show one of their own.
        if (!valid) {
            UIUtils.showErrorMessage(parent, Messages.MUST_BE_VALID_WAV);
        }
        return valid;
    }
}
