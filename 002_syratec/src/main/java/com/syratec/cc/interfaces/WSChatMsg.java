package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Value object of the contact-centre server: w s chat msg.
 */
public class WSChatMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    private long timestamp;
    private int type;
    private RoledId from;
    private String chatId;
    private String text;
    private Collection<RoledId> participants = new ArrayList<>();

    public WSChatMsg() {
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public RoledId getFrom() {
        return from;
    }

    public String getChatId() {
        return chatId;
    }

    public String getText() {
        return text;
    }

    public Collection<RoledId> getParticipants() {
        return participants;
    }
}
