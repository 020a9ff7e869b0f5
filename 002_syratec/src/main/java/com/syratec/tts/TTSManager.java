package com.syratec.tts;

import java.util.Collection;

/**
 * Entry point of a speech engine: its voices, and the engines that synthesize with them.
 */
public interface TTSManager {

    Collection<TTSVoice> listVoices() throws TTSException;

    /**
     * Each call opens a new channel, which the caller must close when done.
     */
    TTSEngine createTTSEngine(TTSVoice voice, AudioFormat format) throws TTSException;

    /**
     * Releases the engine; the manager is not usable afterwards.
     */
    void terminate() throws TTSException;
}
