/*
 * Carries the link between a domain and a web analytics application: which application it is, and
 * the client id and secret used to reach it.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Web analytics settings as the server and its clients exchange it.
 */
public class WebAnalyticsSettings implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * One of the WebAnalyticsAppType constants. It is null after the no-argument constructor.
     */
    private WebAnalyticsAppType appType;
    private String clientId;
    private String clientSecret;
    private String webAnalyticsURL;

    public WebAnalyticsSettings() {
    }

    /**
     * Sets the type and the credentials only. The URL field is not assigned by this constructor.
     */
    public WebAnalyticsSettings(WebAnalyticsAppType appType, String clientId, String clientSecret) {
        this.appType = appType;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    public WebAnalyticsAppType getAppType() {
        return appType;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getWebAnalyticsURL() {
        return webAnalyticsURL;
    }
}
