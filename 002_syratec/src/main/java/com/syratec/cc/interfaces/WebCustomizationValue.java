/*
 * Describes how the web client is customized: whether the customization is on, a script URL, a
 * style-sheet URL and a numeric app id. The flag and both URLs can be changed later through
 * setters.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Web customization value as the server and its clients exchange it.
 */
public class WebCustomizationValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean enabled;
    private String jsUrl;
    private String cssUrl;
    /**
     * This field has no setter, so it keeps the constructor's value, or zero after the no-argument
     * constructor.
     */
    private int appId;

    public WebCustomizationValue() {
    }

    public WebCustomizationValue(boolean enabled, String jsUrl, String cssUrl, int appId) {
        this.enabled = enabled;
        this.jsUrl = jsUrl;
        this.cssUrl = cssUrl;
        this.appId = appId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getJsUrl() {
        return jsUrl;
    }

    public String getCssUrl() {
        return cssUrl;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setJsUrl(String jsUrl) {
        this.jsUrl = jsUrl;
    }

    public void setCssUrl(String cssUrl) {
        this.cssUrl = cssUrl;
    }

    public int getAppId() {
        return appId;
    }
}
