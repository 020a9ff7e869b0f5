/*
 * Names the RCertificate properties that validation errors can point at, each holding a path and
 * property name that IRestProperty.parseFrom derives from its path segments. PAYLOAD_BASE_64 has
 * the single segment "payloadBase64", and toString gives the display name supplied by
 * IRestProperty.
 */
package com.syratec.ws.admin.rest.certificates.model;

import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

@AssertRestProperty(RCertificate.class)
public enum RCertificateProperty implements IRestProperty {

    PAYLOAD_BASE_64("payloadBase64");

    private final String path;
    private final String propertyName;

    RCertificateProperty(String firstPathSegment, String... restPathSegments) {
        final IRestProperty.PathAttributes attributes =
                IRestProperty.parseFrom(firstPathSegment, restPathSegments);

        path = attributes.getPath();
        propertyName = attributes.getPropertyName();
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
