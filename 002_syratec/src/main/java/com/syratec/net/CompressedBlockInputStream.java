/*
 * Inflates a stream framed as blocks, each a header holding the compressed and original length
 * followed by the deflated bytes. fill loads the next block whenever the current one is used up,
 * inflating it into a reusable buffer. read, skip and available then serve bytes from that buffer
 * through length and position. A clean end of stream is recognized only at a block boundary.
 */
package com.syratec.net;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Reads the blocks written by {@link CompressedBlockOutputStream}.
 */
public class CompressedBlockInputStream extends FilterInputStream {

    private final DataInputStream data;
    private final Inflater inflater = new Inflater();
    /**
     * These buffers only grow, up to the largest block seen. length, not block.length, marks how
     * much of block is valid, and position is the next unread byte in it.
     */
    private byte[] compressed = new byte[0];
    private byte[] block = new byte[0];
    private int length;
    private int position;

    public CompressedBlockInputStream(InputStream in) {
        super(in);
        this.data = new DataInputStream(in);
    }

    @Override
    public synchronized int read() throws IOException {
        if (!fill()) {
            return -1;
        }
        // The mask gives 0 to 255, so a byte of 0xFF is not mistaken for end of stream.
        return block[position++] & 0xFF;
    }

    @Override
    public synchronized int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        if (!fill()) {
            return -1;
        }
        // Returns at most the rest of the current block, even when more blocks follow; the
        // InputStream contract allows such short reads.
        int n = Math.min(len, length - position);
        System.arraycopy(block, position, b, off, n);
        position += n;
        return n;
    }

    @Override
    public synchronized int available() {
        // Counts only the unread bytes of the current block, 0 between blocks, and never reads
        // ahead.
        return length - position;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = 0;
        // Each pass may load a new block. The step is bounded by the bytes left in that block, so
        // the cast to int cannot overflow.
        while (skipped < n && fill()) {
            int step = (int) Math.min(n - skipped, length - position);
            position += step;
            skipped += step;
        }
        return skipped;
    }

    @Override
    public void close() throws IOException {
        inflater.end();
        super.close();
    }

    /**
     * Makes sure unread bytes are in the block; false at the end of the stream.
     */
    private boolean fill() throws IOException {
        // A loop rather than a single test, so a block whose original length is 0 is passed over
        // instead of ending the stream.
        while (position == length) {
            int compressedLength;
            try {
                // EOF on the first header int is the normal end. EOF later in the header or in the
                // body surfaces as an EOFException from readInt or readFully.
                compressedLength = data.readInt();
            } catch (EOFException e) {
                return false;
            }
            int originalLength = data.readInt();
            if (compressedLength < 0 || originalLength < 0) {
                throw new IOException("corrupt compressed block header");
            }
            if (compressed.length < compressedLength) {
                compressed = new byte[compressedLength];
            }
            if (block.length < originalLength) {
                block = new byte[originalLength];
            }
            data.readFully(compressed, 0, compressedLength);
            // The inflater finished the previous block, so it must be reset before it takes new
            // input.
            inflater.reset();
            inflater.setInput(compressed, 0, compressedLength);
            try {
                int n = 0;
                while (n < originalLength && !inflater.finished()) {
                    n += inflater.inflate(block, n, originalLength - n);
                    // If the inflater wants more input while the output is still short, the
                    // compressed bytes ran out before the promised original length.
                    if (inflater.needsInput() && n < originalLength) {
                        throw new IOException("truncated compressed block");
                    }
                }
            } catch (DataFormatException e) {
                throw new IOException("corrupt compressed block", e);
            }
            length = originalLength;
            position = 0;
        }
        return true;
    }
}
