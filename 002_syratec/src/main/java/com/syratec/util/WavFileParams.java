package com.syratec.util;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The format of an audio file read from its RIFF/WAVE header; a file without one is taken as
 * headerless VOX.
 */
public class WavFileParams {

    private final boolean wav;
    private final int formatTag;
    private final int channels;
    private final int sampleRate;
    private final int byteRate;
    private final int bitsPerSample;
    private final long dataLength;

    public WavFileParams(boolean wav, int formatTag, int channels, int sampleRate, int byteRate, int bitsPerSample,
            long dataLength) {
        this.wav = wav;
        this.formatTag = formatTag;
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.byteRate = byteRate;
        this.bitsPerSample = bitsPerSample;
        this.dataLength = dataLength;
    }

    public static WavFileParams getWavFileParams(String fileName) throws IOException {
        return getWavFileParams(new File(fileName));
    }

    public static WavFileParams getWavFileParams(File file) throws IOException {
        // The stream is closed before the VOX fallback, which needs only the file length.
        try (InputStream in = new FileInputStream(file)) {
            WavFileParams params = read(in);
            if (params != null) {
                return params;
            }
        }
        // Without a RIFF/WAVE header the file is taken as mono VOX, and the whole file counts as
        // data.
        SupportedWavFileFormats vox = SupportedWavFileFormats.VCC_VOX;
        // Byte rate is samples per second times bits over 8: for instance 8000 at 4 bits gives
        // 8000*4/8 = 4000 bytes per second.
        return new WavFileParams(false, vox.getFormatTag(), 1, vox.getSampleRate(),
                vox.getSampleRate() * vox.getBitsPerSample() / 8, vox.getBitsPerSample(), file.length());
    }

    /**
     * The header values, or null when the stream is not RIFF/WAVE.
     */
    static WavFileParams read(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        byte[] id = new byte[4];
        try {
            in.readFully(id);
            if (!"RIFF".equals(new String(id, "US-ASCII"))) {
                return null;
            }
            // The RIFF size is read and ignored; chunks are walked until a data chunk or the end
            // of the stream.
            readIntLE(in);
            in.readFully(id);
            if (!"WAVE".equals(new String(id, "US-ASCII"))) {
                return null;
            }
            int formatTag = -1;
            int channels = 0;
            int sampleRate = 0;
            int byteRate = 0;
            int bits = 0;
            while (true) {
                in.readFully(id);
                // Chunk sizes are unsigned 32-bit; the mask keeps sizes of 2 GB and over positive
                // in the long.
                long size = readIntLE(in) & 0xFFFFFFFFL;
                String chunk = new String(id, "US-ASCII");
                if ("fmt ".equals(chunk)) {
                    formatTag = readShortLE(in);
                    channels = readShortLE(in);
                    sampleRate = readIntLE(in);
                    byteRate = readIntLE(in);
                    // Block align is read only to move past it.
                    readShortLE(in);
                    bits = readShortLE(in);
                    // The fields read so far take 16 bytes; the rest of the chunk plus any pad
                    // byte is skipped, so sizes 17 and 18 each skip 2.
                    skip(in, size - 16 + (size & 1));
                } else if ("data".equals(chunk)) {
                    // A data chunk before any fmt chunk leaves the format unknown, so read returns
                    // null and the caller falls back to VOX.
                    if (formatTag < 0) {
                        return null;
                    }
                    // Stops at the data chunk header without reading samples; size is the data
                    // length in bytes.
                    return new WavFileParams(true, formatTag, channels, sampleRate, byteRate, bits, size);
                } else {
                    // RIFF chunks are padded to an even length, so an odd size skips one extra
                    // byte.
                    skip(in, size + (size & 1));
                }
            }
        } catch (EOFException e) {
            return null;
        }
    }

    private static void skip(DataInputStream in, long n) throws IOException {
        while (n > 0) {
            long skipped = in.skip(n);
            // skip may return 0 without reaching the end; treating that as end of file stops the
            // loop from spinning.
            if (skipped <= 0) {
                throw new EOFException();
            }
            n -= skipped;
        }
    }

    /**
     * Little-endian unsigned 16-bit: bytes 10 00 give 16.
     */
    private static int readShortLE(DataInputStream in) throws IOException {
        int b0 = in.readUnsignedByte();
        int b1 = in.readUnsignedByte();
        return b0 | (b1 << 8);
    }

    private static int readIntLE(DataInputStream in) throws IOException {
        int b0 = in.readUnsignedByte();
        int b1 = in.readUnsignedByte();
        int b2 = in.readUnsignedByte();
        int b3 = in.readUnsignedByte();
        // Little-endian 32-bit: 40 1F 00 00 gives 8000; a top byte of 80 or more gives a negative
        // int, so unsigned fields are masked by the caller.
        return b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
    }

    /**
     * The first of the given formats that this file has, or null.
     */
    public SupportedWavFileFormats getSupportedFileFormat(SupportedWavFileFormats[] formats) {
        for (SupportedWavFileFormats format : formats) {
            // Bits per sample is compared only for WAV, never for VOX, and only mono files match.
            if (format.getIsWav() == wav && format.getFormatTag() == formatTag && format.getSampleRate() == sampleRate
                    && (format.getBitsPerSample() == bitsPerSample || !wav) && channels == 1) {
                return format;
            }
        }
        return null;
    }

    /**
     * Play time in milliseconds.
     */
    public long getDuration() {
        // Bytes times 1000 over bytes per second: 16000 bytes at 8000 bytes/s gives 2000 ms. A
        // byte rate of zero or less gives 0 instead of a division by zero.
        return byteRate <= 0 ? 0 : dataLength * 1000L / byteRate;
    }

    public boolean isWav() {
        return wav;
    }

    public int getFormatTag() {
        return formatTag;
    }

    public int getChannels() {
        return channels;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getBitsPerSample() {
        return bitsPerSample;
    }

    @Override
    public String toString() {
        return (wav ? "WAV" : "VOX") + " format=" + formatTag + " channels=" + channels + " rate=" + sampleRate
                + " bits=" + bitsPerSample;
    }
}
