/*
 * Request and response model for the custom-field part of a contact field, which holds only the
 * restrictions for the chosen data type; Lombok generates accessors, equality, constructors and a
 * copy builder.
 */
package com.syratec.ws.admin.rest.contactfields.model;

import com.syratec.ws.admin.rest.common.api.model.CreateOnly;
import com.syratec.ws.admin.rest.common.api.model.RestModel;

import javax.validation.Valid;

@io.swagger.v3.oas.annotations.media.Schema(name = "CustomContactField")
@lombok.Builder(toBuilder = true)
@lombok.Data
@lombok.AllArgsConstructor
@lombok.NoArgsConstructor
public class RCustomContactField implements RestModel {
	private static final long serialVersionUID = 5099691585653028716L;

	public static final String RESTRICTIONS = "restrictions";

	@CreateOnly
	@io.swagger.v3.oas.annotations.media.Schema(description = "Holds the restrictions for the selected data type.",
		name = RESTRICTIONS)
	@Valid
	private RCrmFieldRestrictions restrictions;

}
