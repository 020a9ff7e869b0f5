package com.syratec.ws.admin.rest.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Reference to another entity by id, with its self URI and an optional name of at most 250
 * characters.
 */
public interface HasUriReference extends HasSelfUri, HasOptionalName {
	
	/**
	 * Shared key for the schema and Jackson mappings of the id field.
	 */
	String ID = "id";

	/**
	 * Get the entity id
	 * 
	 * @return the entity id or <code>null</code>
	 */
	@Schema(name = ID, required = true, description = "Holds the unique identifier for this object.")
	@JsonProperty(ID)
	public String getId();

	/**
	 * Set the entity id
	 * 
	 * @param id
	 *            the entity id
	 */
	@JsonProperty(ID)
	public void setId(String id);
}
