/*
 * Holds the bytes that the upload dialog shows and saves: content holds the uploaded file's bytes,
 * and null means the default applies. setSelectedFile validates and reads a file and
 * resetToDefault clears it, and each notifies listeners only when content changes. getContent and
 * save both pick content if it is set and defaultContent otherwise; save passes that array to the
 * callback.
 */
package com.syratec.cc.ui.ivr.schedule.css;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;

public class UploadDialogModel extends AbstractDialogModel {

    private static final Logger LOG = new Logger(UploadDialogModel.class);

    /**
     * Null means nothing has been uploaded, so defaultContent is used.
     */
    private byte[] content;
    private byte[] defaultContent;

    private final UploadCallback callback;

    public UploadDialogModel(byte[] defaultContent, UploadCallback callback) {
        this(defaultContent, null, callback);
    }

    /**
     * currentContent may be null, which starts the model in the default state.
     */
    public UploadDialogModel(byte[] defaultContent, byte[] currentContent, UploadCallback callback) {
        content = currentContent;
        this.defaultContent = defaultContent;
        this.callback = callback;
    }

    @Override
    public void save() throws ModelException {
        LOG.debug("Save content, with size: " + (content != null ? content.length : "<default>"));
        if (content != null) {
            callback.save(content);
        } else {
            callback.save(defaultContent);
        }
    }

    public byte[] getContent() {
        if (content != null) return content;
        return defaultContent;
    }

    public void setSelectedFile(File selectedFile) throws UploadModelException {
        // File.length() returns 0 both for empty files and for missing ones, so both are rejected
        // here as empty.
        if (selectedFile.length() == 0) {
            throw new UploadModelException(Messages.ERR_FILE_EMPTY);
        }
        // A size at or above Integer.MAX_VALUE cannot fit in one byte array.
        if (selectedFile.length() >= Integer.MAX_VALUE) {
            throw new UploadModelException(Messages.ERR_FILE_TOO_BIG);
        }

        byte[] buffer;
        try {
            buffer = getBytesFromSreamAndClose(new FileInputStream(selectedFile));
        } catch (FileNotFoundException e) {
            throw new UploadModelException(MessageFormat.format(Messages.ERR_FILE_DOESNT_EXIST, selectedFile.getName()));
        }

        // The file was non-empty, so an empty buffer normally means getBytesFromSreamAndClose hit
        // an IOException.
        if (buffer.length == 0) {
            throw new UploadModelException(Messages.ERR_FILE_READ_FAIL);
        }

        content = buffer;
        notifyListeners();
    }

    public void resetToDefault() {
        // Returning early avoids notifying listeners when nothing changes.
        if (content == null) return;
        content = null;
        notifyListeners();
    }

    /**
     * Reads one byte at a time into boxed Integers, then narrows each one to a byte, so a read
     * value of 200 becomes -56. A null stream or a read error yields an empty array, and a
     * non-null stream is closed in every case.
     */
    public static byte[] getBytesFromSreamAndClose(InputStream in) {
        if (in == null) return new byte[0];

        ArrayList<Integer> data = new ArrayList<Integer>();
        int current = 0;
        try {
            while ((current = in.read()) != -1) {
                data.add(current);
            }
        } catch (IOException e) {
            LOG.warn(e);
            return new byte[0];
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                LOG.warn(e);
            }
        }

        byte[] result = new byte[data.size()];

        for (int i = 0; i < data.size(); i++) {
            result[i] = data.get(i).byteValue();
        }
        return result;
    }
}
