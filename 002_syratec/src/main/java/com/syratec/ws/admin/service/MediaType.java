package com.syratec.ws.admin.service;

/**
 * Supported media types
 */
public enum MediaType {
    /**
     * Channels a media type configuration item can refer to.
     */
    VOICE,
    CHAT,
    SOCIAL,
    EMAIL,
    VIDEO,
    CASE

}
