/*
 * Lists the properties of the ANI settings REST model that validation errors can point at. Each
 * constant is built from one or more path segments, which IRestProperty.parseFrom turns into a
 * path and a property name. The annotation names RAniSettings as the model these properties belong
 * to.
 */
package com.syratec.ws.admin.rest.domainsettings.ani.model.validation;

import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.domainsettings.ani.model.RAniSettings;

@AssertRestProperty(RAniSettings.class)
public enum RAniSettingsProperty implements IRestProperty {

    DEFAULT_ANI("defaultAni"),
    DEFAULT_DID_ANI("defaultDidAni"),
    /**
     * This constant and the next share their first segment and differ in the last one, so each
     * nested field under the basic-mode object gets its own path.
     */
    BASIC_CALLS_USE_ANI_GROUP_MAPPING_FOR_MANUAL_CALLS("aniForCampaignCallsInBasicMode", "useAniGroupMappingForManualCalls"),
    BASIC_CALLS_ANI_GROUP_REF("aniForCampaignCallsInBasicMode", "aniGroupRef"),
    /**
     * It ends in the same segment as BASIC_CALLS_ANI_GROUP_REF, so only the first segment tells
     * the two group references apart.
     */
    MANUAL_CALLS_ANI_GROUP_REF("aniForManualNonCampaignCalls", "aniGroupRef"),
    ;

    private final String path;
    private final String propertyName;

    RAniSettingsProperty(String firstPathSegment, String... restPathSegments) {
        IRestProperty.PathAttributes attributes = IRestProperty.parseFrom(firstPathSegment, restPathSegments);
        this.path = attributes.getPath();
        this.propertyName = attributes.getPropertyName();
    }

    @Override
    public String toString() {
        // Any string conversion of a constant yields its display name rather than the enum
        // constant's name.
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
