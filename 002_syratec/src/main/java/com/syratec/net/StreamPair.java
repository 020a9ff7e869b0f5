/*
 * Holds the two streams that a connection should use, as built by WrappingSocketFactory.wrap, so a
 * socket can return them from its getters.
 */
package com.syratec.net;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The input and output stream of one connection.
 */
public class StreamPair {

    private final InputStream input;
    private final OutputStream output;

    public StreamPair(InputStream input, OutputStream output) {
        this.input = input;
        this.output = output;
    }

    public InputStream getInput() {
        return input;
    }

    public OutputStream getOutput() {
        return output;
    }
}
