/*
 * Carries one chat message between the server and its clients: the sender as a RoledId, the chat
 * it belongs to, its text, a numeric type, a timestamp and the chat's participants. It is filled
 * only through the constructor and read through getters.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * WS chat msg as the server and its clients exchange it.
 */
public class WSChatMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    private long timestamp;
    private int type;
    private RoledId from;
    private String chatId;
    private String text;
    /**
     * Starts empty, so a message built with the no-argument constructor returns an empty
     * collection rather than null.
     */
    private Collection<RoledId> participants = new ArrayList<>();

    public WSChatMsg() {
    }

    public WSChatMsg(long timestamp, int type, RoledId from, String chatId, String text, Collection<RoledId> participants) {
        this.timestamp = timestamp;
        this.type = type;
        this.from = from;
        this.chatId = chatId;
        this.text = text;
        // Keeps the caller's collection itself rather than a copy, null included, so later changes
        // to it show through getParticipants.
        this.participants = participants;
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
