package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Value object of the contact-centre server: w s chat msgs.
 */
public class WSChatMsgs implements Serializable {

    private static final long serialVersionUID = 1L;

    private Collection<WSChatMsg> messages = new ArrayList<>();
    private long timestamp;

    public WSChatMsgs() {
    }

    public Collection<WSChatMsg> getMessages() {
        return messages;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
