package com.syratec.ws.admin.rest.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A model with a string id, which the server assigns on create.
 */
public interface HasId {

	/**
	 * Shared key for the schema and Jackson mappings of the id field.
	 */
	String ID = "id";

	@Schema(name = ID, accessMode = Schema.AccessMode.READ_ONLY, description = "Holds the unique identifier for this object.")
	@JsonProperty(ID)
	String getId();

	/**
	 * Mapped for reading too, so Jackson can bind an id even though the schema marks it read-only.
	 */
	@JsonProperty(ID)
	void setId(String id);
}
