/*
 * REST form of one disposition in a campaign profile's disposition tree: its id, which must not be
 * blank, its name and its self URI, with the URI reference exposed through HasUriReference.
 */
package com.syratec.ws.admin.rest.campaignprofiles.model.dispositiongroup;

import com.syratec.ws.admin.rest.common.api.model.HasUriReference;
import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.common.validation.AssertLongUriReferenceIdValid;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.validator.constraints.NotBlank;

@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "CampaignProfileDispositionTreeLeafNode",
		description = "Represents a disposition (leaf node) of the disposition group tree.")
public class RProfileDispositionTreeLeafNode implements RestModel, HasUriReference {

	private static final long serialVersionUID = 2402838516113770548L;

	/**
	 * The id is a string in this form, and its blank check names no group, so it runs in the
	 * default group, including when a group node cascades into its children.
	 */
	@NotBlank
	private String id;

	private String name;

	private String selfUri;
}
