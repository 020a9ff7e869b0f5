/*
 * REST form of a named group in a campaign profile's disposition tree. Its children are typed as
 * the abstract node, so one group can hold both further groups and leaves. The name must not be
 * blank, and @Valid cascades validation into every child, so nested groups and leaves are checked
 * together with their parent.
 */
package com.syratec.ws.admin.rest.campaignprofiles.model.dispositiongroup;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Collection;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.validator.constraints.NotBlank;

@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
@Schema(name = "CampaignProfileDispositionTreeGroupNode",
		description = "Represents a named disposition group (composite node) with its child nodes.")
public class RProfileDispositionTreeGroupNode implements RestModel {

	private static final long serialVersionUID = -1953185233315087314L;

	/**
	 * Property names used for the OpenAPI schema entries of the two fields.
	 */
	public static final String NAME = "name";
	public static final String CHILDREN = "children";

	@Schema(name = NAME, required = true, description = "Holds the name of the disposition group.")
	@NotBlank
	private String name;

	@Schema(name = CHILDREN, description = "Holds the collection of abstract child disposition group nodes.")
	@Valid
	private Collection<RProfileDispositionTreeAbstractNode> children;
}
