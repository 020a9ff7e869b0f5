/*
 * Lists the SSO provider request properties that validation errors can point at. Each constant's
 * constructor hands its path segments to IRestProperty.parseFrom, which yields the stored path and
 * property name, and toString returns the display name from getDisplayName, which comes from the
 * interface.
 */
package com.syratec.ws.admin.rest.domainsettings.sso.validation;

import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

public enum RSSOProviderProperty implements IRestProperty {

    ALIAS_NAME("name"),
    ISSUER_URL("issuer"),
    VALID_UNTIL("validUntil"),
    SSO_POST_URL("ssoPostUrl"),
    SSO_REDIRECT_URL("ssoRedirectUrl"),
    SSO_NAME_ID_FORMAT("ssoNameIDFormat");

    private final String path;
    private final String propertyName;

    /**
     * Every constant here passes a single segment, so restPathSegments is always empty for this
     * enum.
     */
    RSSOProviderProperty(String firstPathSegment, String... restPathSegments) {
        PathAttributes pathAttributes = IRestProperty.parseFrom(firstPathSegment, restPathSegments);
        path = pathAttributes.getPath();
        propertyName = pathAttributes.getPropertyName();
    }

    @Override
    public String toString() {
        return getDisplayName();
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getPropertyName() {
        return propertyName;
    }
}
