/*
 * Static SDP helpers: a process-wide counter for session ids, and a hold check. The hold check
 * looks at the connection address and at sendonly or inactive attributes, both at session level
 * and on each audio stream.
 */
package com.syratec.telecom.sdp;

import java.util.List;

public class SdpUtils {

    private static long currentSessionId = 0;

    /**
     * Synchronized so that concurrent callers get distinct ids; the first call returns 1.
     */
    public static synchronized long generateSessionId() {
        return ++currentSessionId;
    }

    public static boolean isHold(Sdp sdp) {
        if (sdp == null) {
            return false;
        }
        SdpConnection cc = sdp.getConnection();
        String ca = sdp.getFirstAttribute("sendonly");
        if (ca == null) {
            ca = sdp.getFirstAttribute("inactive");
        }
        List<SdpMedia> medias = sdp.getMedias();
        if (medias.isEmpty()) {
            return false;
        }
        // any active audio stream without sendonly/inactive means the call is not on hold
        for (SdpMedia m : medias) {
            if ("audio".equalsIgnoreCase(m.getType())) {
                SdpConnection mc = m.getFirstConnection();
                if (mc == null) {
                    mc = cc;
                }
                if (!(mc == null || "0.0.0.0".equals(mc.getAddress()))) {
                    String ma = m.getFirstAttribute("sendonly");
                    if (ma == null) {
                        ma = m.getFirstAttribute("inactive");
                        if (ma == null && ca == null) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }
}
