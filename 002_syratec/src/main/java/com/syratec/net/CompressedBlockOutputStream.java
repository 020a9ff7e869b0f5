/*
 * Buffers written bytes in a fixed-size block and sends each block framed for
 * CompressedBlockInputStream. Both write methods send a full block only when the next byte
 * arrives, so a full block waits for the following write or a flush. close flushes the partial
 * block first and releases the deflater even if that flush fails.
 */
package com.syratec.net;

import java.io.DataOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;

/**
 * Collects written bytes into blocks and sends each block deflated, as: compressed length,
 * original length (both 4-byte ints), compressed bytes. A block is sent when it is full and on
 * flush. Read with {@link CompressedBlockInputStream}.
 */
public class CompressedBlockOutputStream extends FilterOutputStream {

    private final byte[] block;
    private int count;
    private byte[] compressed;
    private final Deflater deflater = new Deflater();
    private final DataOutputStream data;

    public CompressedBlockOutputStream(OutputStream out, int blockSize) {
        super(out);
        this.block = new byte[blockSize];
        // The extra room covers deflate growth on incompressible input: a blockSize of 1000 gives
        // 1000 + 10 + 64 = 1074. sendBlock doubles the buffer if this is still too small.
        this.compressed = new byte[blockSize + blockSize / 100 + 64];
        this.data = new DataOutputStream(out);
    }

    @Override
    public synchronized void write(int b) throws IOException {
        if (count == block.length) {
            sendBlock();
        }
        block[count++] = (byte) b;
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) throws IOException {
        while (len > 0) {
            if (count == block.length) {
                sendBlock();
            }
            // Copies as much as fits. For example, 2500 bytes into 1000-byte blocks send two full
            // blocks during the call and leave 500 bytes buffered.
            int n = Math.min(len, block.length - count);
            System.arraycopy(b, off, block, count, n);
            count += n;
            off += n;
            len -= n;
        }
    }

    @Override
    public synchronized void flush() throws IOException {
        sendBlock();
        data.flush();
    }

    @Override
    public void close() throws IOException {
        try {
            flush();
        } finally {
            deflater.end();
            super.close();
        }
    }

    private void sendBlock() throws IOException {
        // An empty block is never sent, so a flush with nothing buffered writes no header.
        if (count == 0) {
            return;
        }
        deflater.reset();
        deflater.setInput(block, 0, count);
        deflater.finish();
        int length = 0;
        while (!deflater.finished()) {
            // The buffer doubles whenever deflate has filled it and has not finished.
            if (length == compressed.length) {
                byte[] bigger = new byte[compressed.length * 2];
                System.arraycopy(compressed, 0, bigger, 0, length);
                compressed = bigger;
            }
            length += deflater.deflate(compressed, length, compressed.length - length);
        }
        // The order must match the reader: compressed length first, then original length.
        data.writeInt(length);
        data.writeInt(count);
        data.write(compressed, 0, length);
        count = 0;
    }
}
