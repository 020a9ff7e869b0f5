/*
 * Compresses byte arrays at the Deflater's best level and inflates them back. Both directions loop
 * over a fixed 8 KB buffer until the stream reports it is finished. The Base64 pair wraps the same
 * calls and reports failures as CompressionException.
 */
package com.syratec.util;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * zlib (deflate) compression of byte arrays, raw or as Base64 text.
 */
public final class Compression {

    private Compression() {
    }

    public static byte[] compress(byte[] data) {
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        try {
            deflater.setInput(data);
            deflater.finish();
            ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(64, data.length / 2));
            byte[] buffer = new byte[8192];
            while (!deflater.finished()) {
                // deflate returns the number of bytes it wrote into the buffer, so only those are
                // copied out.
                out.write(buffer, 0, deflater.deflate(buffer));
            }
            return out.toByteArray();
        } finally {
            // end() frees the native zlib memory at once, even when deflating throws.
            deflater.end();
        }
    }

    public static byte[] decompress(byte[] data) throws DataFormatException {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2 + 64);
            byte[] buffer = new byte[8192];
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                // Truncated input leaves the inflater asking for more input while producing
                // nothing, so without this check the loop would never end. Empty input ends here
                // too.
                if (n == 0 && !inflater.finished() && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new DataFormatException("truncated compressed data");
                }
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            inflater.end();
        }
    }

    public static String compressBase64(byte[] data) {
        return Base64.encode(compress(data));
    }

    public static byte[] decompressBase64(String data) throws CompressionException {
        if (data == null) {
            throw new CompressionException("no data");
        }
        try {
            return decompress(Base64.decode(data));
        } catch (IllegalArgumentException | DataFormatException e) {
            throw new CompressionException("cannot decompress: " + e.getMessage(), e);
        }
    }
}
