/*
 * Per-user media settings kept as two byte arrays indexed by MediaType id. One array holds a flags
 * byte per media with its enabled and ACD markers; the other holds the maximum number of items
 * handled at once. Every construction path except copying ends in the boolean constructor, which
 * enables media first and writes the maxima afterwards. The getters treat voice and video as
 * single-item and never in ACD mode, whatever bytes are stored. Equality and hashing compare the
 * raw arrays.
 */
package com.syratec.inf.interfaces;

import com.syratec.util.FlagsUtil;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Configuration parameters for SCC.
 * Lists of supported media types, max chats/emails/etc/ allowed
 * to manage simultaneously.
 */
public class SccUserConfigValue implements Serializable {
    /**
     * Defaults to only voice enabled and no ACD. The chat, social, email and case maxima come from
     * MediaType defaults (each 1), even though those media are off.
     */
    public SccUserConfigValue() {
        this(true, false, false, false, false, false,
                (byte) MediaType.CHAT.getDefaultMaxValue(),
                (byte) MediaType.SOCIAL.getDefaultMaxValue(),
                (byte) MediaType.EMAIL.getDefaultMaxValue(),
                (byte) MediaType.CASE.getDefaultMaxValue(),
                false, false, false, false
        );
    }

    /**
     * Reads each flags byte through FlagsUtil, using ON_FLAG for the enabled state and ACD_FLAG
     * for ACD mode. The voice and video bytes are read only for enabled.
     */
    public SccUserConfigValue(byte voiceFlags, byte chatFlags, byte socialFlags, byte emailFlags,
                                  byte videoFlags, byte caseFlags, byte maxChats, byte maxSocials, byte maxEmails, byte maxCases) {
        this(
                FlagsUtil.isSet(voiceFlags, ON_FLAG), FlagsUtil.isSet(chatFlags, ON_FLAG), FlagsUtil.isSet(socialFlags, ON_FLAG),
                FlagsUtil.isSet(emailFlags, ON_FLAG), FlagsUtil.isSet(videoFlags, ON_FLAG), FlagsUtil.isSet(caseFlags, ON_FLAG),
                maxChats, maxSocials, maxEmails, maxCases,
                FlagsUtil.isSet(chatFlags, ACD_FLAG), FlagsUtil.isSet(socialFlags, ACD_FLAG),
                FlagsUtil.isSet(emailFlags, ACD_FLAG), FlagsUtil.isSet(caseFlags, ACD_FLAG)
        );
    }


    public SccUserConfigValue(boolean voiceFlags, boolean chatFlags, boolean socialFlags, boolean emailFlags, boolean videoFlags,
                                  boolean caseFlags, byte maxChats, byte maxSocials, byte maxEmails, byte maxCases,
                                  boolean acdChat, boolean acdSocial, boolean acdEmail, boolean acdCase) {
        setMediaEnabled(MediaType.VOICE, voiceFlags);
        setMediaEnabled(MediaType.CHAT, chatFlags);
        setMediaEnabled(MediaType.SOCIAL, socialFlags);
        setMediaEnabled(MediaType.EMAIL, emailFlags);
        setMediaEnabled(MediaType.VIDEO, videoFlags);
        setMediaEnabled(MediaType.CASE, caseFlags);

        // Must follow the setMediaEnabled calls, because each of those resets the maximum to 1 or
        // 0; reversing the order would lose these values. Voice and video keep the 1 or 0 set
        // above. These values bypass checkMaxValue.
        maxAllowed[MediaType.CHAT.getId()] = maxChats;
        maxAllowed[MediaType.SOCIAL.getId()] = maxSocials;
        maxAllowed[MediaType.EMAIL.getId()] = maxEmails;
        maxAllowed[MediaType.CASE.getId()] = maxCases;

        setMediaAcdMode(MediaType.CHAT, acdChat);
        setMediaAcdMode(MediaType.SOCIAL, acdSocial);
        setMediaAcdMode(MediaType.EMAIL, acdEmail);
        setMediaAcdMode(MediaType.CASE, acdCase);
    }

    public SccUserConfigValue(SccUserConfigValue other) {
        for (int i = 0; i < MediaTypeCount; ++i) {
            flags[i] = other.flags[i];
            maxAllowed[i] = other.maxAllowed[i];
        }
    }

    public boolean isMediaEnabled(MediaType mediaType) {
        return FlagsUtil.isSet(getFlags(mediaType), ON_FLAG);
    }

    public void setMediaEnabled(MediaType mediaType, boolean enabled) {
        // Starts from the current flags byte rather than zero, so the ACD setting is carried into
        // the new value.
        flags[mediaType.getId()] = (byte) FlagsUtil.set(getFlags(mediaType), ON_FLAG, enabled);
        // max allowed follows the enabled state: 1 when enabled, 0 otherwise
        maxAllowed[mediaType.getId()] = (byte) (enabled ? 1 : 0);
    }

    /**
     * Voice and video always report 1, even when disabled and stored as 0. Other media return the
     * stored byte, which is 0 after being disabled.
     */
    public byte getMaxAllowed(MediaType mediaType) {
        return (mediaType == MediaType.VOICE || mediaType == MediaType.VIDEO)
                ? 1
                : maxAllowed[mediaType.getId()];
    }

    public void setMaxAllowed(MediaType mediaType, byte maxAllowed) {
        // Rejects values below 1 for every media, voice and video included. Because the parameter
        // is a signed byte, the accepted range is 1 to 127.
        checkMaxValue(maxAllowed);
        // force voice and video max to be 1
        this.maxAllowed[mediaType.getId()] =
                (mediaType == MediaType.VOICE || mediaType == MediaType.VIDEO) ? 1 : maxAllowed;
    }

    public boolean isMediaInAcdMode(MediaType mediaType) {
        if (mediaType == MediaType.VOICE || mediaType == MediaType.VIDEO) {
            return false;
        }

        return FlagsUtil.isSet(getFlags(mediaType), ACD_FLAG);
    }

    public void setMediaAcdMode(MediaType mediaType, boolean acdMode) {
        flags[mediaType.getId()] = (byte) FlagsUtil.set(getFlags(mediaType), ACD_FLAG, acdMode);
    }

    public byte getFlags(MediaType mediaType) {
        return flags[mediaType.getId()];
    }

    private static void checkMaxValue(byte value) {
        if (value < 1) {
            throw new IllegalArgumentException("Invalid max value: " + value);
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 0;
        // Hashes the stored bytes, not getter results, so two configs whose getters agree can
        // still differ. For example, disabled voice is stored as 0, but 1 after setMaxAllowed.
        result = prime * result + Arrays.hashCode(flags);
        result = prime * result + Arrays.hashCode(maxAllowed);
        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj == null || getClass() != obj.getClass()) return false;
        SccUserConfigValue other = (SccUserConfigValue) obj;
        return Arrays.equals(flags, other.flags) &&
               Arrays.equals(maxAllowed, other.maxAllowed);
                
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "SccUserConfigValue(flags=" + Arrays.toString(flags) + ", "
                + "maxAllowed=" + Arrays.toString(maxAllowed) + ")";
    }

    private static final int ON_FLAG = 0;
    private static final int ACD_FLAG = 1;

    /**
     * Array length follows the number of MediaType constants; a media id at or beyond this count
     * throws ArrayIndexOutOfBoundsException.
     */
    private static final int MediaTypeCount = MediaType.values().length;
    private final byte[] flags = new byte[MediaTypeCount];
    private final byte[] maxAllowed = new byte[MediaTypeCount];

    private static final long serialVersionUID = 1L;
}
