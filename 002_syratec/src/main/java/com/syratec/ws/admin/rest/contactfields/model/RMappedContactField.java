/*
 * Request and response model for the mapped-field part of a contact field, which holds the content
 * type the field maps to; Lombok generates accessors, equality, constructors and a copy builder.
 */
package com.syratec.ws.admin.rest.contactfields.model;

import com.syratec.ws.admin.rest.common.api.model.RestModel;

import javax.validation.constraints.NotNull;

import org.codehaus.jackson.annotate.JsonProperty;

@io.swagger.v3.oas.annotations.media.Schema(name = "MappedContactField")
@lombok.Builder(toBuilder = true)
@lombok.Data
@lombok.AllArgsConstructor
@lombok.NoArgsConstructor
public class RMappedContactField implements RestModel {
	private static final long serialVersionUID = 5099691585653028716L;

	/**
	 * The schema name and the JSON property both use this constant, so the documented name and the
	 * serialized name stay the same.
	 */
	public static final String MAPPED_CONTENT_TYPE = "mappedContentType";

	@io.swagger.v3.oas.annotations.media.Schema(required = true,
			name = MAPPED_CONTENT_TYPE,
			description = "Specifies a content type this field maps to. Mapped fields can be used to store information "
					+ "about the last system and agent dispositions, the last attempted phone number, last campaign, "
					+ "last list, dialer, and last agent to use the record, with the fields being updated at the time "
					+ "that a disposition is set.")
	@JsonProperty(MAPPED_CONTENT_TYPE)
	@NotNull
	private RMappedContentType mappedContentType;
}
