/*
 * Holds the top of a campaign profile's disposition-group tree as a REST model: one collection of
 * abstract nodes, each wrapping either a group or a disposition leaf. The builder is private, so
 * other classes create instances through the two static children factories or through the
 * constructors and setters that Lombok generates. @Valid on the field carries bean validation down
 * into every child node.
 */
package com.syratec.ws.admin.rest.campaignprofiles.model.dispositiongroup;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Arrays;
import java.util.Collection;

import javax.validation.Valid;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder(access = AccessLevel.PRIVATE, toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "CampaignProfileDispositionGroupRoot",
		description = "Represents the configuration of zero or more disposition groups represented as a tree data structure. These groups are displayed to the agent in the order they are defined.")
public class RProfileDispositionGroupRoot implements RestModel {

	/**
	 * Used as the schema property name, so the documented name and this constant stay the same.
	 */
	public static final String CHILDREN = "children";

	private static final long serialVersionUID = 6892795321754980847L;

	public static RProfileDispositionGroupRoot children(final RProfileDispositionTreeAbstractNode... nodes) {
		// Arrays.asList returns a fixed-size list backed by the array, so later adding to or
		// removing from children on such an instance throws UnsupportedOperationException.
		return children(Arrays.asList(nodes));
	}

	public static RProfileDispositionGroupRoot children(final Collection<RProfileDispositionTreeAbstractNode> nodes) {
		return RProfileDispositionGroupRoot.builder().children(nodes).build();
	}

	@Schema(name = CHILDREN, description = "Holds the collection of abstract child disposition group nodes.")
	@Valid
	private Collection<RProfileDispositionTreeAbstractNode> children;
}
