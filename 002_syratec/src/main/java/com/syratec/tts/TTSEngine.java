package com.syratec.tts;

/**
 * One synthesis channel of a speech engine, bound to a voice and an audio format.
 */
public interface TTSEngine extends AutoCloseable {

    /**
     * Synthesizes the input, of the given MIME type (e.g. "application/synthesis+ssml"), and
     * returns the audio.
     */
    byte[] transform(byte[] input, String mimeType) throws TTSException;

    /**
     * Stops a synthesis running in another thread.
     */
    void stop() throws TTSException;

    /**
     * Narrowed to throw TTSException only, so try-with-resources needs no catch of Exception.
     */
    @Override
    void close() throws TTSException;
}
