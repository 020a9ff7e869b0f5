package com.syratec.inf.report.interfaces;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;

/**
 * The file a report run produced.
 */
public class ReportResultFileContainer implements Serializable {
    private static final long serialVersionUID = 1L;

    private final byte[] content;

    public ReportResultFileContainer(byte[] content) {
        // Copied, so later changes to the caller's array do not alter the result. Null content
        // throws NullPointerException.
        this.content = content.clone();
    }

    /** The content of the file, from its start. */
    public InputStream getFtpStream() {
        // A fresh stream on each call, so the content can be read again from the start.
        return new ByteArrayInputStream(content);
    }
}
