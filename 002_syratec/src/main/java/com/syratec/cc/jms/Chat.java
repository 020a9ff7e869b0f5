package com.syratec.cc.jms;

/**
 * Settings of the chat between users of the clients.
 */
public final class Chat {

    /** The user preference whether a sound is played when a chat message comes. */
    public static final String AUDIO_ON_MESSAGE = "chat.audioOnMessage";

    /**
     * Holds the key only, so it is never instantiated.
     */
    private Chat() {
    }
}
