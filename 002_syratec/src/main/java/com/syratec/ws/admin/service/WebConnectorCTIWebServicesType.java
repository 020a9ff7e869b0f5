/*
 * Maps the CTI web services window choice to and from flag 26: flag set means NewBrowserWindow,
 * flag clear means CurrentBrowserWindow, so flagsToType never fails.
 */
package com.syratec.ws.admin.service;

import com.syratec.util.FlagsUtil;

public enum WebConnectorCTIWebServicesType {
    CurrentBrowserWindow,
    NewBrowserWindow;

    public static WebConnectorCTIWebServicesType flagsToType(long flags) {
        if (FlagsUtil.isSet(flags, 26)) {
            return NewBrowserWindow;
        }

        return CurrentBrowserWindow;
    }

    /**
     * A null type returns the flags word as passed, so an unset choice keeps whatever was stored.
     */
    public static long typeToFlags(long flags, WebConnectorCTIWebServicesType type) {
        if (type == null) {
            return flags;
        }
        if (NewBrowserWindow.equals(type)) {
            return FlagsUtil.set(flags, 26);
        } else {
            return FlagsUtil.unset(flags, 26);
        }
    }
}
