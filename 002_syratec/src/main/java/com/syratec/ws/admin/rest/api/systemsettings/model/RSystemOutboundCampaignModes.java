/*
 * Reports which outbound campaign dialing modes are allowed, as a REST model of five nullable
 * Boolean flags. Instances are filled through setters, the five-argument constructor or the nested
 * builder, which hands its collected values to that constructor in declaration order. equals and
 * hashCode read every flag through its getter and treat null as a value of its own, distinct from
 * false, so equal objects always hash alike.
 */
package com.syratec.ws.admin.rest.api.systemsettings.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * All modes for outbound campaign system.
 */
@Schema(name = "SystemOutboundCampaignModes")
public class RSystemOutboundCampaignModes implements RestModel {
	/** Serialization ID. */
	private static final long serialVersionUID = 375454223165929332L;

	public static final String PREDICTIVE_MODE_ENABLED = "predictiveModeEnabled";
	public static final String POWER_MODE_ENABLED = "powerModeEnabled";
	public static final String PROGRESSIVE_MODE_ENABLED = "progressiveModeEnabled";
	public static final String PREVIEW_MODE_ENABLED = "previewModeEnabled";
	public static final String PREVIEW_ONLY_TCPA_MODE_ENABLED = "previewOnlyTcpaModeEnabled";

	/** Tells if predictive mode is allowed for outbound campaigns. */
	@Schema(name = PREDICTIVE_MODE_ENABLED, accessMode = Schema.AccessMode.READ_ONLY, description = "Tells if predictive mode is allowed for outbound campaigns.")
	private Boolean predictiveModeEnabled;

	/** Tells if power mode is allowed for outbound campaigns. */
	@Schema(name = POWER_MODE_ENABLED, accessMode = Schema.AccessMode.READ_ONLY, description = "Tells if power mode is allowed for outbound campaigns.")
	private Boolean powerModeEnabled;

	/** Tells if progressive mode is allowed for outbound campaigns. */
	@Schema(name = PROGRESSIVE_MODE_ENABLED, accessMode = Schema.AccessMode.READ_ONLY, description = "Tells if progressive mode is allowed for outbound campaigns.")
	private Boolean progressiveModeEnabled;

	/** Tells if preview mode is allowed for outbound campaigns. */
	@Schema(name = PREVIEW_MODE_ENABLED, accessMode = Schema.AccessMode.READ_ONLY, description = "Tells if preview mode is allowed for outbound campaigns.")
	private Boolean previewModeEnabled;

	/** Tells if preview-only TCPA mode is allowed for outbound campaigns. */
	@Schema(name = PREVIEW_ONLY_TCPA_MODE_ENABLED, accessMode = Schema.AccessMode.READ_ONLY, description = "Tells if preview-only TCPA mode is allowed for outbound campaigns.")
	private Boolean previewOnlyTcpaModeEnabled;

	/**
	 * Returns a new builder with every flag null; callers set only the modes they know and leave
	 * the rest unset.
	 */
	public static RSystemOutboundCampaignModesBuilder builder() {
		return new RSystemOutboundCampaignModesBuilder();
	}

	public Boolean getPredictiveModeEnabled() {
		return this.predictiveModeEnabled;
	}

	public Boolean getPowerModeEnabled() {
		return this.powerModeEnabled;
	}

	public Boolean getProgressiveModeEnabled() {
		return this.progressiveModeEnabled;
	}

	public Boolean getPreviewModeEnabled() {
		return this.previewModeEnabled;
	}

	public Boolean getPreviewOnlyTcpaModeEnabled() {
		return this.previewOnlyTcpaModeEnabled;
	}

	public void setPredictiveModeEnabled(final Boolean predictiveModeEnabled) {
		this.predictiveModeEnabled = predictiveModeEnabled;
	}

	public void setPowerModeEnabled(final Boolean powerModeEnabled) {
		this.powerModeEnabled = powerModeEnabled;
	}

	public void setProgressiveModeEnabled(final Boolean progressiveModeEnabled) {
		this.progressiveModeEnabled = progressiveModeEnabled;
	}

	public void setPreviewModeEnabled(final Boolean previewModeEnabled) {
		this.previewModeEnabled = previewModeEnabled;
	}

	public void setPreviewOnlyTcpaModeEnabled(final Boolean previewOnlyTcpaModeEnabled) {
		this.previewOnlyTcpaModeEnabled = previewOnlyTcpaModeEnabled;
	}

	/**
	 * Returns true only when the other object is an RSystemOutboundCampaignModes that accepts this
	 * one through canEqual and all five flags match, comparing in field order and stopping at the
	 * first difference; two nulls count as equal, null and false do not.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof RSystemOutboundCampaignModes)) {
			return false;
		}
		final RSystemOutboundCampaignModes other = (RSystemOutboundCampaignModes) o;
		// Checking canEqual on the other side lets a subclass that overrides canEqual decline
		// equality with a plain instance, so a.equals(b) and b.equals(a) stay in agreement.
		if (!other.canEqual(this)) {
			return false;
		}
		final Object this$predictiveModeEnabled = getPredictiveModeEnabled();
		final Object other$predictiveModeEnabled = other.getPredictiveModeEnabled();
		if (this$predictiveModeEnabled == null ? other$predictiveModeEnabled != null
				: !this$predictiveModeEnabled.equals(other$predictiveModeEnabled)) {
			return false;
		}
		final Object this$powerModeEnabled = getPowerModeEnabled();
		final Object other$powerModeEnabled = other.getPowerModeEnabled();
		if (this$powerModeEnabled == null ? other$powerModeEnabled != null
				: !this$powerModeEnabled.equals(other$powerModeEnabled)) {
			return false;
		}
		final Object this$progressiveModeEnabled = getProgressiveModeEnabled();
		final Object other$progressiveModeEnabled = other.getProgressiveModeEnabled();
		if (this$progressiveModeEnabled == null ? other$progressiveModeEnabled != null
				: !this$progressiveModeEnabled.equals(other$progressiveModeEnabled)) {
			return false;
		}
		final Object this$previewModeEnabled = getPreviewModeEnabled();
		final Object other$previewModeEnabled = other.getPreviewModeEnabled();
		if (this$previewModeEnabled == null ? other$previewModeEnabled != null
				: !this$previewModeEnabled.equals(other$previewModeEnabled)) {
			return false;
		}
		final Object this$previewOnlyTcpaModeEnabled = getPreviewOnlyTcpaModeEnabled();
		final Object other$previewOnlyTcpaModeEnabled = other.getPreviewOnlyTcpaModeEnabled();
		if (this$previewOnlyTcpaModeEnabled == null ? other$previewOnlyTcpaModeEnabled != null
				: !this$previewOnlyTcpaModeEnabled.equals(other$previewOnlyTcpaModeEnabled)) {
			return false;
		}
		return true;
	}

	/**
	 * Hook for subclasses; a subclass adding state would override it to accept only its own type,
	 * otherwise equals compares only these five flags.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof RSystemOutboundCampaignModes;
	}

	/**
	 * Combines the five flags in field order as result = result*59 + h, where h is 43 for null and
	 * Boolean.hashCode otherwise (1231 for true, 1237 for false). With every flag null the steps
	 * give 102, 6061, 357642, 21100921 and 1244954382. With all flags false the total passes the
	 * int range on the last step and silently wraps, which is harmless for a hash.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $predictiveModeEnabled = getPredictiveModeEnabled();
		result = result * PRIME + ($predictiveModeEnabled == null ? 43 : $predictiveModeEnabled.hashCode());
		final Object $powerModeEnabled = getPowerModeEnabled();
		result = result * PRIME + ($powerModeEnabled == null ? 43 : $powerModeEnabled.hashCode());
		final Object $progressiveModeEnabled = getProgressiveModeEnabled();
		result = result * PRIME + ($progressiveModeEnabled == null ? 43 : $progressiveModeEnabled.hashCode());
		final Object $previewModeEnabled = getPreviewModeEnabled();
		result = result * PRIME + ($previewModeEnabled == null ? 43 : $previewModeEnabled.hashCode());
		final Object $previewOnlyTcpaModeEnabled = getPreviewOnlyTcpaModeEnabled();
		result = result * PRIME
				+ (($previewOnlyTcpaModeEnabled == null) ? 43 : $previewOnlyTcpaModeEnabled.hashCode());
		return result;
	}

	/**
	 * Lists all five flags, printing null for unset ones.
	 */
	@Override
	public String toString() {
		return "RSystemOutboundCampaignModes(predictiveModeEnabled=" + getPredictiveModeEnabled()
				+ ", powerModeEnabled=" + getPowerModeEnabled() + ", progressiveModeEnabled="
				+ getProgressiveModeEnabled() + ", previewModeEnabled=" + getPreviewModeEnabled()
				+ ", previewOnlyTcpaModeEnabled=" + getPreviewOnlyTcpaModeEnabled() + ")";
	}

	/**
	 * Arguments are taken in the same order as the fields; the builder relies on this order, and
	 * since all five share one type, swapping two parameters here would silently swap those modes
	 * in every built object.
	 */
	public RSystemOutboundCampaignModes(final Boolean predictiveModeEnabled, final Boolean powerModeEnabled,
			final Boolean progressiveModeEnabled, final Boolean previewModeEnabled,
			final Boolean previewOnlyTcpaModeEnabled) {
		this.predictiveModeEnabled = predictiveModeEnabled;
		this.powerModeEnabled = powerModeEnabled;
		this.progressiveModeEnabled = progressiveModeEnabled;
		this.previewModeEnabled = previewModeEnabled;
		this.previewOnlyTcpaModeEnabled = previewOnlyTcpaModeEnabled;
	}

	/**
	 * Leaves every flag null; meant to be used with the setters.
	 */
	public RSystemOutboundCampaignModes() {
	}

	/** Builder. */
	public static class RSystemOutboundCampaignModesBuilder

	{

		/**
		 * Builder state, null until its setter is called.
		 */
		private Boolean predictiveModeEnabled;
		private Boolean powerModeEnabled;
		private Boolean progressiveModeEnabled;
		private Boolean previewModeEnabled;
		private Boolean previewOnlyTcpaModeEnabled;

		/**
		 * Package-private; code elsewhere obtains a builder through builder().
		 */
		RSystemOutboundCampaignModesBuilder() {
		}

		/**
		 * Each builder setter stores its value and returns this builder so calls can be chained; a
		 * second call for the same mode overwrites the first.
		 */
		public RSystemOutboundCampaignModesBuilder predictiveModeEnabled(
				final Boolean predictiveModeEnabled) {
			this.predictiveModeEnabled = predictiveModeEnabled;
			return this;
		}

		public RSystemOutboundCampaignModesBuilder powerModeEnabled(final Boolean powerModeEnabled) {
			this.powerModeEnabled = powerModeEnabled;
			return this;
		}

		public RSystemOutboundCampaignModesBuilder progressiveModeEnabled(
				final Boolean progressiveModeEnabled) {
			this.progressiveModeEnabled = progressiveModeEnabled;
			return this;
		}

		public RSystemOutboundCampaignModesBuilder previewModeEnabled(final Boolean previewModeEnabled) {
			this.previewModeEnabled = previewModeEnabled;
			return this;
		}

		public RSystemOutboundCampaignModesBuilder previewOnlyTcpaModeEnabled(
				final Boolean previewOnlyTcpaModeEnabled) {
			this.previewOnlyTcpaModeEnabled = previewOnlyTcpaModeEnabled;
			return this;
		}

		/**
		 * Creates a new instance from the current builder values each time it is called; objects
		 * built earlier are not affected by later setter calls.
		 */
		public RSystemOutboundCampaignModes build() {
			return new RSystemOutboundCampaignModes(this.predictiveModeEnabled, this.powerModeEnabled,
					this.progressiveModeEnabled, this.previewModeEnabled, this.previewOnlyTcpaModeEnabled);
		}

		@Override
		public String toString() {
			return "RSystemOutboundCampaignModes.RSystemOutboundCampaignModesBuilder(predictiveModeEnabled="
					+ this.predictiveModeEnabled + ", powerModeEnabled=" + this.powerModeEnabled
					+ ", progressiveModeEnabled=" + this.progressiveModeEnabled + ", previewModeEnabled="
					+ this.previewModeEnabled + ", previewOnlyTcpaModeEnabled=" + this.previewOnlyTcpaModeEnabled
					+ ")";
		}

	}

}
