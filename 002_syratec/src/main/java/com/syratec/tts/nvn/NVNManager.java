/*
 * Wraps a native speech engine behind the TTSManager interface, using opaque long handles returned
 * by JNI calls. The library is loaded once when the class initializes; create() refuses to start
 * if that failed, then keeps the handle from nativeInit. listVoices parses each voice description
 * the native side returns, and createTTSEngine opens a channel handle wrapped in a private Engine.
 * A handle of zero marks the manager as terminated and an engine as closed, and each operation
 * checks it first, so terminate and close can be called more than once.
 */
package com.syratec.tts.nvn;

import com.syratec.tts.AudioFormat;
import com.syratec.tts.TTSEngine;
import com.syratec.tts.TTSException;
import com.syratec.tts.TTSManager;
import com.syratec.tts.TTSVoice;

import java.util.ArrayList;
import java.util.Collection;

import org.jboss.logging.Logger;

/**
 * The native speech engine, reached through its JNI library (libnvntts). Without the library,
 * {@link #create()} fails and callers run without speech file generation.
 */
public final class NVNManager implements TTSManager {

    private static final Logger log = Logger.getLogger(NVNManager.class);

    private static final String LIBRARY = "nvntts";
    /**
     * Evaluated during class initialization, so a missing library is logged once and later calls
     * to create() fail with a message instead of an UnsatisfiedLinkError from a native call.
     */
    private static final boolean LIBRARY_LOADED = loadLibrary();

    /** Separates name, language and frequency in a voice description of the native side. */
    private static final String VOICE_FIELD_SEPARATOR = "|";

    private long handle;

    private NVNManager(long handle) {
        this.handle = handle;
    }

    private static boolean loadLibrary() {
        try {
            System.loadLibrary(LIBRARY);
            return true;
        } catch (Throwable e) {
            log.warn("Can't load shared library " + System.mapLibraryName(LIBRARY) + ": " + e);
            return false;
        }
    }

    /**
     * Starts the native engine.
     */
    public static NVNManager create() throws VocalizerException {
        if (!LIBRARY_LOADED) {
            throw new VocalizerException("Native speech library " + System.mapLibraryName(LIBRARY) + " is not loaded");
        }
        long handle = nativeInit();
        // The native side reports a failed start with a zero handle, the same value that later
        // means terminated.
        if (handle == 0) {
            throw new VocalizerException("Native speech engine failed to start");
        }
        return new NVNManager(handle);
    }

    @Override
    public synchronized Collection<TTSVoice> listVoices() throws TTSException {
        checkOpen();
        Collection<TTSVoice> voices = new ArrayList<TTSVoice>();
        for (String description : nativeListVoices(handle)) {
            // The separator is escaped because split takes a regex, in which a bare | would match
            // the empty string; "Name|en-US|22050" yields three fields, and any other count
            // rejects the whole list.
            String[] fields = description.split("\\" + VOICE_FIELD_SEPARATOR);
            if (fields.length != 3) {
                throw new VocalizerException("Unexpected voice description: " + description);
            }
            // A frequency field that is not a number throws NumberFormatException here.
            voices.add(new TTSVoice(fields[0], fields[1], Integer.parseInt(fields[2])));
        }
        return voices;
    }

    @Override
    public synchronized TTSEngine createTTSEngine(TTSVoice voice, AudioFormat format) throws TTSException {
        checkOpen();
        // The voice is named to the native side by all three of its fields, and the format by its
        // enum constant name, e.g. "MULAW".
        long engine = nativeOpenEngine(handle, voice.getName(), voice.getLanguageIETF(), voice.getFrequency(), format.name());
        if (engine == 0) {
            throw new VocalizerException("Cannot open speech engine for voice " + voice);
        }
        return new Engine(engine);
    }

    @Override
    public synchronized void terminate() throws TTSException {
        if (handle != 0) {
            // The handle is cleared before the native call, so even when stopping fails the
            // manager counts as terminated and a second call does not release it again.
            long h = handle;
            handle = 0;
            if (!nativeTerminate(h)) {
                throw new VocalizerException("Native speech engine failed to stop");
            }
        }
    }

    private void checkOpen() throws VocalizerException {
        if (handle == 0) {
            throw new VocalizerException("Speech engine is terminated");
        }
    }

    /**
     * One synthesis channel of the native engine.
     */
    private static final class Engine implements TTSEngine {
        private long engine;

        Engine(long engine) {
            this.engine = engine;
        }

        @Override
        public synchronized byte[] transform(byte[] input, String mimeType) throws TTSException {
            if (engine == 0) {
                throw new VocalizerException("Speech engine is closed");
            }
            byte[] audio = nativeSpeak(engine, input, mimeType);
            if (audio == null) {
                throw new VocalizerException("Speech synthesis failed");
            }
            return audio;
        }

        @Override
        public void stop() throws TTSException {
            if (engine != 0 && !nativeStop(engine)) {
                throw new VocalizerException("Cannot stop speech synthesis");
            }
        }

        @Override
        public synchronized void close() throws TTSException {
            if (engine != 0) {
                long e = engine;
                engine = 0;
                nativeCloseEngine(e);
            }
        }
    }

    private static native long nativeInit();

    private static native String[] nativeListVoices(long handle);

    private static native long nativeOpenEngine(long handle, String voiceName, String language, int frequency, String audioFormat);

    private static native byte[] nativeSpeak(long engine, byte[] input, String mimeType);

    private static native boolean nativeStop(long engine);

    private static native void nativeCloseEngine(long engine);

    private static native boolean nativeTerminate(long handle);
}
