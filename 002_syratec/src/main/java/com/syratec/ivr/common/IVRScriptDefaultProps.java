/*
 * Carries script-wide defaults for TTS voice, fetch URL, access method and timeout, VIVR timeout
 * and language, plus two flags. Lombok @Data generates the getters, setters, equals, hashCode and
 * toString.
 */
package com.syratec.ivr.common;

import com.syratec.ivr.modules.data.QueryData;
import lombok.Data;

@Data
public class IVRScriptDefaultProps {
    public static final int DEF_VIVR_TIMEOUT = 5;
    public static final int MIN_VIVR_TIMEOUT = 1;
    public static final int MAX_VIVR_TIMEOUT = 30;

    private String defaultTtsVoice;
    private String defaultUrl;
    private QueryData.DataAccessMethodType defaultMethod;
    private int defaultFetchTimeout;
    /**
     * The only constructor overwrites this initializer, so every instance takes the caller's
     * value; the MIN and MAX bounds are not applied in this class.
     */
    private int defaultVivrTimeout = DEF_VIVR_TIMEOUT;
    private String defaultLanguage;
    private boolean resetErrorCode;
    private boolean useIvrTimeZoneInAssignment;

    public IVRScriptDefaultProps(String defaultTtsVoice, String defaultUrl, QueryData.DataAccessMethodType defaultMethod, int defaultFetchTimeout, int defaultVivrTimeout, String defaultLanguage, boolean resetErrorCode, boolean useIvrTimeZoneInAssignment) {
        this.defaultTtsVoice = defaultTtsVoice;
        this.defaultUrl = defaultUrl;
        this.defaultMethod = defaultMethod;
        this.defaultFetchTimeout = defaultFetchTimeout;
        this.defaultVivrTimeout = defaultVivrTimeout;
        this.defaultLanguage = defaultLanguage;
        this.resetErrorCode = resetErrorCode;
        this.useIvrTimeZoneInAssignment = useIvrTimeZoneInAssignment;
    }
}
