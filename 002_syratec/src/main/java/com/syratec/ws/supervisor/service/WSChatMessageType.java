package com.syratec.ws.supervisor.service;

/**
 * Kinds of supervisor chat messages, in the order of the server's message type codes.
 */
public enum WSChatMessageType {
    /**
     * Declaration order is the code, MESSAGE 0 to BROADCAST 7; reordering or inserting constants
     * changes every mapping.
     */
    MESSAGE,
    INVITE,
    INVITE_ACCEPTED,
    INVITE_DECLINED,
    USER_REMOVED,
    CHAT_CLOSED,
    INFO,
    BROADCAST;

    /**
     * The type for the server's code; an unknown code gives null.
     */
    public static WSChatMessageType convert(int code) {
        WSChatMessageType[] types = values();
        return code >= 0 && code < types.length ? types[code] : null;
    }
}
