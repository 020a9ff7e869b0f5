package com.syratec.cc.interfaces;

import java.util.Collection;

/**
 * The web analytics app types that the server knows.
 */
public enum WebAnalyticsAppType {

    ALTOCLOUD;

    private AbstractWindowHandler appName;

    public AbstractWindowHandler getAppName() {
        return appName;
    }

    public static Collection<WebAnalyticsAppType> getAppTypes() {
        throw new UnsupportedOperationException(); //@@MANUAL
    }

    //@@MANUAL nested AbstractWindowHandler
}
