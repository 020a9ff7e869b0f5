/*
 * Carries a batch of chat messages together with one timestamp. The list starts empty, but the
 * constructor keeps the given collection itself, so later changes to it show through getMessages.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * WS chat msgs as the server and its clients exchange it.
 */
public class WSChatMsgs implements Serializable {

    private static final long serialVersionUID = 1L;

    private Collection<WSChatMsg> messages = new ArrayList<>();
    private long timestamp;

    public WSChatMsgs() {
    }

    public WSChatMsgs(Collection<WSChatMsg> messages, long timestamp) {
        this.messages = messages;
        this.timestamp = timestamp;
    }

    public Collection<WSChatMsg> getMessages() {
        return messages;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
