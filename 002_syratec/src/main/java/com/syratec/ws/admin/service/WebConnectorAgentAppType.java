/*
 * Maps the agent application choice to and from flag 32 of a long flags word: flag set means
 * ExternalBrowser, flag clear means EmbeddedBrowser.
 */
package com.syratec.ws.admin.service;

import com.syratec.util.FlagsUtil;

public enum WebConnectorAgentAppType {
    EmbeddedBrowser,
    ExternalBrowser;

    public static WebConnectorAgentAppType flagsToType(long flags) {
        if (FlagsUtil.isSet(flags, 32)) {
            return ExternalBrowser;
        }

        return EmbeddedBrowser;
    }

    /**
     * A null type returns flags as passed, so the stored choice is kept.
     */
    public static long typeToFlags(long flags, WebConnectorAgentAppType type) {
        if (type == null) {
            return flags;
        }
        if (ExternalBrowser.equals(type)) {
            return FlagsUtil.set(flags, 32);
        } else {
            return FlagsUtil.unset(flags, 32);
        }
    }
}
