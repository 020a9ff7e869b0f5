/*
 * Stand-in for RichFaces 3's file upload model, which no registry serves: only what
 * com.syratec.sat uses.
 */
package org.richfaces.model;

import java.io.File;
import java.io.Serializable;

/** A file that the upload component received: its name, size, type and the temporary file. */
public class UploadItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String fileName;
    private final int fileSize;
    private final String contentType;
    private final File file;

    public UploadItem(String fileName, int fileSize, String contentType, File file) {
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.contentType = contentType;
        this.file = file;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getContentType() {
        return contentType;
    }

    public File getFile() {
        return file;
    }
}
