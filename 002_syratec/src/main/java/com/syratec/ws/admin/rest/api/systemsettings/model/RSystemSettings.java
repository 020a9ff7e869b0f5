/*
 * Represents the settings of one domain as a REST data root: its id and name, its feature set, and
 * a version string required by the RDataRoot contract, with getKind fixed to SYSTEM_SETTINGS.
 * Instances come from setters, the four-argument constructor, the builder, or toBuilder, which
 * seeds a builder from an existing object. equals and hashCode use domainId, domainName and
 * features but not version, so two settings differing only in version are equal; toString and
 * toBuilder do include version.
 */
package com.syratec.ws.admin.rest.api.systemsettings.model;

import com.syratec.ws.admin.rest.common.api.model.RDataRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * The Class RSystemSettings.
 */
@Schema(name = "SystemSettings", description = "Represents the settings of the system.")
public class RSystemSettings implements RDataRoot {

    /** Serialization id. */
    private static final long serialVersionUID = 4199169637918278316L;

    public static final String FEATURES = "features";
    public static final String DOMAIN_ID = "domainId";
    public static final String DOMAIN_NAME = "domainName";

    /** The version. */
    private String version;

    /** The domain id. */
    @Schema(
            name = DOMAIN_ID,
            description = "Holds the id of this domain.",
            accessMode = Schema.AccessMode.READ_ONLY)
    private Long domainId;

    /** The domain name. */
    @Schema(
            name = DOMAIN_NAME,
            description = "Holds the name of this domain.",
            accessMode = Schema.AccessMode.READ_ONLY)
    private String domainName;

    /** The features. */
    @Schema(
            name = FEATURES,
            description = "Represents organization features of the system.")
    private RSystemFeatures features;

    /**
     * Returns SYSTEM_SETTINGS whatever the field values are.
     */
    @Override
    public RObjectKind getKind() {
        return RObjectKind.SYSTEM_SETTINGS;
    }

    public static RSystemSettingsBuilder builder() {

        return new RSystemSettingsBuilder();

    }

    /**
     * Copies all four fields, including version, into a new builder so a caller can change a few
     * and build a new object; features is passed as the same reference, so the built object shares
     * that RSystemFeatures instance with this one.
     */
    public RSystemSettingsBuilder toBuilder() {

        return new RSystemSettingsBuilder().version(this.version)
            .domainId(this.domainId)
            .domainName(this.domainName)
            .features(this.features);

    }

    public Long getDomainId() {

        return this.domainId;

    }

    public String getDomainName() {

        return this.domainName;

    }

    public RSystemFeatures getFeatures() {

        return this.features;

    }

    public void setDomainId(final Long domainId) {

        this.domainId = domainId;

    }

    public void setDomainName(final String domainName) {

        this.domainName = domainName;

    }

    public void setFeatures(final RSystemFeatures features) {

        this.features = features;

    }

    /**
     * Compares domainId, domainName and features in that order, with null equal only to null;
     * version is not compared, and features equality depends on RSystemFeatures.equals.
     */
    @Override
    public boolean equals(final Object o) {

        if (o == this) {

            return true;

        }
        if (!(o instanceof RSystemSettings)) {

            return false;

        }
        final RSystemSettings other = (RSystemSettings) o;
        // Calling canEqual on the other object keeps equality symmetric if a subclass overrides
        // canEqual.
        if (!other.canEqual(this)) {

            return false;

        }
        final Object this$domainId = this.getDomainId();
        final Object other$domainId = other.getDomainId();
        if (this$domainId == null ? other$domainId != null : !this$domainId.equals(other$domainId)) {

            return false;

        }
        final Object this$domainName = this.getDomainName();
        final Object other$domainName = other.getDomainName();
        if (this$domainName == null ? other$domainName != null : !this$domainName.equals(other$domainName)) {

            return false;

        }
        final Object this$features = this.getFeatures();
        final Object other$features = other.getFeatures();
        if (this$features == null ? other$features != null : !this$features.equals(other$features)) {

            return false;

        }
        return true;

    }

    protected boolean canEqual(final Object other) {

        return other instanceof RSystemSettings;

    }

    /**
     * Uses the same three fields as equals, with multiplier 59 and 43 for each null, so objects
     * equal under equals hash alike; with all three null the result is 357642. Leaving version out
     * here matches its omission from equals.
     */
    @Override
    public int hashCode() {

        final int PRIME = 59;
        int result = 1;
        final Object $domainId = this.getDomainId();
        result = result * PRIME + ($domainId == null ? 43 : $domainId.hashCode());
        final Object $domainName = this.getDomainName();
        result = result * PRIME + ($domainName == null ? 43 : $domainName.hashCode());
        final Object $features = this.getFeatures();
        result = result * PRIME + ($features == null ? 43 : $features.hashCode());
        return result;

    }

    @Override
    public String toString() {

        return "RSystemSettings(version=" + this.getVersion() + ", domainId=" + this.getDomainId() + ", domainName="
            + this.getDomainName() + ", features=" + this.getFeatures() + ")";

    }

    /**
     * Parameter order is version, domainId, domainName, features; the builder's build() depends on
     * this order.
     */
    public RSystemSettings(final String version, final Long domainId, final String domainName,
            final RSystemFeatures features) {

        this.version = version;
        this.domainId = domainId;
        this.domainName = domainName;
        this.features = features;

    }

    public RSystemSettings() {

    }

    /**
     * Version accessors implement the RDataRoot interface; the value travels through toBuilder and
     * toString but not through equality or hashing.
     */
    @Override
    public String getVersion() {

        return this.version;

    }

    @Override
    public void setVersion(final String version) {

        this.version = version;

    }

    /** Builder. */
    public static class RSystemSettingsBuilder

    {

        private String version;
        private Long domainId;
        private String domainName;
        private RSystemFeatures features;

        RSystemSettingsBuilder() {

        }

        public RSystemSettingsBuilder version(final String version) {

            this.version = version;
            return this;

        }

        public RSystemSettingsBuilder domainId(final Long domainId) {

            this.domainId = domainId;
            return this;

        }

        public RSystemSettingsBuilder domainName(final String domainName) {

            this.domainName = domainName;
            return this;

        }

        public RSystemSettingsBuilder features(final RSystemFeatures features) {

            this.features = features;
            return this;

        }

        /**
         * Makes a new instance from the current builder values on every call; fields never set
         * stay null.
         */
        public RSystemSettings build() {

            return new RSystemSettings(this.version, this.domainId, this.domainName, this.features);

        }

        @Override
        public String toString() {

            return "RSystemSettings.RSystemSettingsBuilder(version=" + this.version + ", domainId=" + this.domainId
                + ", domainName=" + this.domainName + ", features=" + this.features + ")";

        }

    }

}
