/*
 * REST model for the advanced recording settings, made of a version plus reference lists of
 * destinations and rules. Lombok generates its accessors, equals and hashCode, builder and
 * constructors. Its kind is fixed to ADVANCED_RECORDING_SETTINGS.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.model;

import com.syratec.ws.admin.rest.common.api.model.RDataRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Schema(
		name = "AdvancedRecordingSettings",
		accessMode = Schema.AccessMode.READ_ONLY,
		description = "<p>Advanced Recording Upload replaces standard Recording Upload. It contains more advanced upload features, such as stitching call segments, rules‐based upload using flexible upload criteria and multiple FTP location upload. The Advanced Recordings API is accessible only if this option is enabled for your domain.</p>" +
				"<p>You may define rules to specify the parameters and options for uploading recordings, voicemail messages, and IVR inputs. You can define up to five upload destinations for each rule. When you configure your rules in Advanced Recording Upload, you can pause the uploads until you have the configuration completed. Completed rules are uploaded once you resume uploads.</p>"
)
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class RAdvancedRecordingSettings implements RDataRoot {
	private static final long serialVersionUID = 419439493358670682L;

	@Override
	public RObjectKind getKind() {
		return RObjectKind.ADVANCED_RECORDING_SETTINGS;
	}

	@Getter(onMethod_ = {@Override})
	@Setter(onMethod_ = {@Override})
	@EqualsAndHashCode.Exclude
	private String version;

	/**
	 * Filled by AdvancedRecordingSettingsMapper with one reference per domain destination, in the
	 * domain collection's order.
	 */
	@Schema(name = "destinations", accessMode = Schema.AccessMode.READ_ONLY, description = "Holds the configured upload destinations")
	private List<UriReference> destinations;

	/**
	 * Filled the same way from the domain rules, with upload rule references.
	 */
	@Schema(name = "rules", accessMode = Schema.AccessMode.READ_ONLY, description = "Holds the configured upload rules")
	private List<UriReference> rules;
}
