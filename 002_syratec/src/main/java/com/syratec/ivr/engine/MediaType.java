/*
 * Lists the channel kinds the engine handles, each paired with a lowercase name returned by
 * getName, such as "chat_online_3rd_party" for CHAT_ONLINE_THIRD_PARTY.
 */
package com.syratec.ivr.engine;

public enum MediaType {
    VOICE("voice"),
    VISUAL("visual"),
    CHAT("chat"),
    EMAIL("email"),
    SMS("sms"),
    CHAT_ONLINE_THIRD_PARTY("chat_online_3rd_party"),
    EMAIL_OFFLINE_THIRD_PARTY("email_offline_3rd_party"),
    CASE("case");

    private final String name;

    MediaType(String mediaTypeName) {
        name = mediaTypeName;
    }

    public String getName() {
        return name;
    }
}
