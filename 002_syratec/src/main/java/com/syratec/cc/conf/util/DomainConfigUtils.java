package com.syratec.cc.conf.util;

import com.syratec.cc.conf.interfaces.OutboundCallsConfig;

/**
 * Figures derived from a domain's outbound call settings.
 */
public final class DomainConfigUtils {

    private DomainConfigUtils() {
    }

    /**
     * The number of outbound lines that automatic (dialer) calls may take: the threshold percent of
     * all outbound lines, rounded down; 0 when automatic calls are not allowed.
     */
    public static int calcOutboundLinesThreshold(OutboundCallsConfig config) {
        if (!isAutoCallsEnabled(config)) {
            return 0;
        }
        // The long product cannot overflow before dividing. E.g. 30 lines at 50 percent give 15; 7
        // at 50 give 3.
        return (int) ((long) config.getMaxOutboundCalls() * config.getAutoCallsThreshold() / 100);
    }

    public static boolean isAutoCallsEnabled(OutboundCallsConfig config) {
        // A null config counts as disabled.
        return config != null && config.getAutoCallsAllowed();
    }
}
