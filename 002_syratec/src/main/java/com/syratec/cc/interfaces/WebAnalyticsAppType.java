package com.syratec.cc.interfaces;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * The web analytics applications that a domain can connect.
 */
public enum WebAnalyticsAppType {
    ALTOCLOUD;

    /** The name under which the settings panel of the application is kept. */
    public String getAppName() {
        return name();
    }

    public static Collection<WebAnalyticsAppType> getAppTypes() {
        // Returns a new read-only view on each call, so callers cannot change it.
        return Collections.unmodifiableList(Arrays.asList(values()));
    }
}
