/*
 * Carries three read-only feature flags for a domain as a REST model, filled through setters, the
 * three-argument constructor or the nested builder. Each flag is a nullable Boolean, so an unset
 * (null) flag is kept apart from false in equality, hashing and the string form. equals, canEqual
 * and hashCode all read the flags through the getters and agree with each other, so two instances
 * holding the same three values are equal and hash alike.
 */
package com.syratec.ws.admin.rest.api.systemsettings.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * All feature flags for Freedom system.
 */
@Schema(name = "FreedomSystemFeatures")
public class RFreedomSystemFeatures implements RestModel {
	/** Serialization ID. */
	private static final long serialVersionUID = 375454223165929332L;

	public static final String IS_WEB_ONLY = "isWebOnly";
	public static final String EXTERNAL_CUSTOMIZATION_ENABLED = "externalCustomizationEnabled";
	public static final String FORCE_RESPONSIVE_UX = "forceResponsiveUX";

	/** Tells whether this domain is web only. */
	@Schema(name = IS_WEB_ONLY, accessMode = Schema.AccessMode.READ_ONLY, description = "Tells whether this domain is web only.")
	private Boolean isWebOnly;

	/** Tells whether external customization via JavaScript or CSS is enabled. */
	@Schema(name = EXTERNAL_CUSTOMIZATION_ENABLED, accessMode = Schema.AccessMode.READ_ONLY, description = "Tells whether external customization via JavaScript or CSS is enabled.")
	private Boolean externalCustomizationEnabled;

	/** Tells whether to force Responsive UX for Plus Integrations. */
	@Schema(name = FORCE_RESPONSIVE_UX, accessMode = Schema.AccessMode.READ_ONLY, description = "Tells whether to force Responsive UX for Plus Integrations.")
	private Boolean forceResponsiveUX;

	/**
	 * Returns a fresh builder whose three flags start as null.
	 */
	public static RFreedomSystemFeaturesBuilder builder() {
		return new RFreedomSystemFeaturesBuilder();
	}

	public Boolean getIsWebOnly() {
		return this.isWebOnly;
	}

	public Boolean getExternalCustomizationEnabled() {
		return this.externalCustomizationEnabled;
	}

	public Boolean getForceResponsiveUX() {
		return this.forceResponsiveUX;
	}

	public void setIsWebOnly(final Boolean isWebOnly) {
		this.isWebOnly = isWebOnly;
	}

	public void setExternalCustomizationEnabled(final Boolean externalCustomizationEnabled) {
		this.externalCustomizationEnabled = externalCustomizationEnabled;
	}

	public void setForceResponsiveUX(final Boolean forceResponsiveUX) {
		this.forceResponsiveUX = forceResponsiveUX;
	}

	/**
	 * Compares the three flags one by one, with null equal only to null; the first mismatch
	 * returns false.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof RFreedomSystemFeatures)) {
			return false;
		}
		final RFreedomSystemFeatures other = (RFreedomSystemFeatures) o;
		// Asking the other object's canEqual keeps the comparison symmetric when a subclass
		// overrides canEqual to refuse instances of this class.
		if (!other.canEqual(this)) {
			return false;
		}
		final Object this$isWebOnly = getIsWebOnly();
		final Object other$isWebOnly = other.getIsWebOnly();
		if (this$isWebOnly == null ? other$isWebOnly != null : !this$isWebOnly.equals(other$isWebOnly)) {
			return false;
		}
		final Object this$externalCustomizationEnabled = getExternalCustomizationEnabled();
		final Object other$externalCustomizationEnabled = other.getExternalCustomizationEnabled();
		if (this$externalCustomizationEnabled == null ? other$externalCustomizationEnabled != null
				: !this$externalCustomizationEnabled.equals(other$externalCustomizationEnabled)) {
			return false;
		}
		final Object this$forceResponsiveUX = getForceResponsiveUX();
		final Object other$forceResponsiveUX = other.getForceResponsiveUX();
		if (this$forceResponsiveUX == null ? other$forceResponsiveUX != null
				: !this$forceResponsiveUX.equals(other$forceResponsiveUX)) {
			return false;
		}
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof RFreedomSystemFeatures;
	}

	/**
	 * Folds each flag into a running total with multiplier 59, using 43 for null; with all three
	 * null this gives ((1*59+43)*59+43)*59+43 = 357642. Boolean hashes are 1231 for true and 1237
	 * for false, so true, false and null each add a different amount.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $isWebOnly = getIsWebOnly();
		result = result * PRIME + ($isWebOnly == null ? 43 : $isWebOnly.hashCode());
		final Object $externalCustomizationEnabled = getExternalCustomizationEnabled();
		result = result * PRIME
				+ (($externalCustomizationEnabled == null) ? 43 : $externalCustomizationEnabled.hashCode());
		final Object $forceResponsiveUX = getForceResponsiveUX();
		result = result * PRIME + (($forceResponsiveUX == null) ? 43 : $forceResponsiveUX.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "RFreedomSystemFeatures(isWebOnly=" + getIsWebOnly() + ", externalCustomizationEnabled="
				+ getExternalCustomizationEnabled() + ", forceResponsiveUX=" + getForceResponsiveUX() + ")";
	}

	public RFreedomSystemFeatures(final Boolean isWebOnly, final Boolean externalCustomizationEnabled,
			final Boolean forceResponsiveUX) {
		this.isWebOnly = isWebOnly;
		this.externalCustomizationEnabled = externalCustomizationEnabled;
		this.forceResponsiveUX = forceResponsiveUX;
	}

	public RFreedomSystemFeatures() {
	}

	/** Builder. */
	public static class RFreedomSystemFeaturesBuilder

	{

		/**
		 * Builder state; any flag not set before build() stays null in the result.
		 */
		private Boolean isWebOnly;
		private Boolean externalCustomizationEnabled;
		private Boolean forceResponsiveUX;

		/**
		 * Package-private, so code outside this package gets a builder through
		 * RFreedomSystemFeatures.builder().
		 */
		RFreedomSystemFeaturesBuilder() {
		}

		public RFreedomSystemFeaturesBuilder isWebOnly(final Boolean isWebOnly) {
			this.isWebOnly = isWebOnly;
			return this;
		}

		public RFreedomSystemFeaturesBuilder externalCustomizationEnabled(
				final Boolean externalCustomizationEnabled) {
			this.externalCustomizationEnabled = externalCustomizationEnabled;
			return this;
		}

		public RFreedomSystemFeaturesBuilder forceResponsiveUX(final Boolean forceResponsiveUX) {
			this.forceResponsiveUX = forceResponsiveUX;
			return this;
		}

		/**
		 * Each call makes a new instance from the current builder values, so one builder can
		 * produce several objects, and later setter calls do not change objects already built.
		 */
		public RFreedomSystemFeatures build() {
			return new RFreedomSystemFeatures(this.isWebOnly, this.externalCustomizationEnabled,
					this.forceResponsiveUX);
		}

		@Override
		public String toString() {
			return "RFreedomSystemFeatures.RFreedomSystemFeaturesBuilder(isWebOnly=" + this.isWebOnly
					+ ", externalCustomizationEnabled=" + this.externalCustomizationEnabled + ", forceResponsiveUX="
					+ this.forceResponsiveUX + ")";
		}

	}

}
