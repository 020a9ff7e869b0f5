/*
 * Holds the web analytics settings edited in the dialog and replaces the whole
 * WebAnalyticsSettings object on every change instead of mutating it. Each setter builds a new
 * instance from the one new value plus the two current values read through the getters.
 * getSettings creates a default instance on first use, so the getters never dereference null.
 */
package com.syratec.cc.ui.admin.config.webanalytics;

import com.syratec.cc.interfaces.WebAnalyticsAppType;
import com.syratec.cc.interfaces.WebAnalyticsSettings;
import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;

public class WebAnalyticsConfigModel extends AbstractDialogModel {
    private WebAnalyticsSettings settings;

    @Override
    public void save() throws ModelException {
    }

    /**
     * @return the current Web Analytics Application Type
     */
    public WebAnalyticsAppType getAppType() {
        return getSettings().getAppType();
    }

    /**
     * @return Client Id for Authentication
     */
    public String getAuthenticationClientId() {
        return getSettings().getClientId();
    }

    /**
     * @return Client Secret for Authentication
     */
    public String getAuthenticationClientSecret() {
        return getSettings().getClientSecret();
    }

    public void setAppType(WebAnalyticsAppType appType) {
        // The getters run before the assignment, so they read the previous settings, or a fresh
        // default if none existed yet, and only the application type changes.
        settings = new WebAnalyticsSettings(appType, getAuthenticationClientId(), getAuthenticationClientSecret());
    }

    public void setAuthenticationClientId(String authenticationClientId) {
        settings = new WebAnalyticsSettings(getAppType(), authenticationClientId, getAuthenticationClientSecret());
    }

    public void setAuthenticationClientSecret(String authenticationClientSecret) {
        settings = new WebAnalyticsSettings(getAppType(), getAuthenticationClientId(), authenticationClientSecret);
    }

    /**
     * @return the settings
     */
    public WebAnalyticsSettings getSettings() {
        // Lazy default: a model that was never given settings still answers the getters, and every
        // setter starts from this default.
        if (settings == null) {
            settings = new WebAnalyticsSettings();
        }
        return settings;
    }

    /**
     * @param settings the settings to set
     */
    public void setSettings(WebAnalyticsSettings settings) {
        // The model keeps its own copy rather than the caller's reference. Passing null resets it
        // to a default settings object rather than storing null.
        if (settings != null) {
            this.settings = new WebAnalyticsSettings(settings.getAppType(), settings.getClientId(),
                    settings.getClientSecret());
        } else {
            this.settings = new WebAnalyticsSettings();
        }
    }
}
