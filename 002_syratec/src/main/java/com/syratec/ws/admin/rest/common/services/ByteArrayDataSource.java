/*
 * Presents a byte array held in memory as an activation DataSource with a fixed content type;
 * reads always succeed, writes always fail.
 */
package com.syratec.ws.admin.rest.common.services;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

/**
 * Read-only data source over bytes held in memory.
 */
public class ByteArrayDataSource implements DataSource {

    private final byte[] data;
    private final String contentType;

    public ByteArrayDataSource(byte[] data, String contentType) {
        this.data = data;
        this.contentType = contentType;
    }

    @Override
    public InputStream getInputStream() {
        // A fresh stream on each call lets every reader start at byte zero; it wraps the held
        // array without copying it.
        return new ByteArrayInputStream(data);
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        throw new IOException("ByteArrayDataSource is read-only");
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public String getName() {
        return "";
    }
}
