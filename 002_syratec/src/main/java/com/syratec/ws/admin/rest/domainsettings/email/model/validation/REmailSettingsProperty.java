/*
 * Names the email-settings fields that validation errors can point at. Each constant passes its
 * JSON field name to IRestProperty.parseFrom, and the path and property name that it returns are
 * stored on the constant.
 */
package com.syratec.ws.admin.rest.domainsettings.email.model.validation;

import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

public enum REmailSettingsProperty implements IRestProperty {

    VOICEMAIL_NOTIFICATION_ADDRESS("voicemailNotificationAddress"),
    MAX_SIZE_OF_ATTACHED_VOICEMAIL_MBYTES("maxSizeOfAttachedVoicemailMBytes"),
    MAINTENANCE_NOTIFICATION_ADDRESSES("maintenanceNotificationAddresses"),
    PASSWORD_CHANGE_NOTIFICATION_ADDRESSES("passwordChangeNotificationAddresses"),
    LOG_INTO_PSTN_MODE_NOTIFICATION_ADDRESSES("pstnLoginNotificationAddresses");

    private final String path;
    private final String propertyName;

    /**
     * Extra segments are accepted for nested paths, but every constant here supplies only the
     * first segment.
     */
    REmailSettingsProperty(String firstPathSegment, String ... restPathSegments) {
        IRestProperty.PathAttributes attributes = IRestProperty.parseFrom(
                firstPathSegment,
                restPathSegments
        );
        this.path = attributes.getPath();
        this.propertyName = attributes.getPropertyName();
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getPropertyName() {
        return propertyName;
    }

    @Override
    public String toString() {
        // Delegates to getDisplayName, which comes from IRestProperty and is not defined in this
        // enum.
        return getDisplayName();
    }
}
