package com.syratec.ws.admin.rest.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import org.codehaus.jackson.annotate.JsonProperty;

public interface HasSelfUri {

	/**
	 * Shared key so the schema name and both Jackson mappings stay in step; renaming it changes
	 * the wire field.
	 */
	String SELF_URI = "selfUri";

	/**
	 * Get self URI
	 * 
	 * @return The URI reference to this entity
	 */
	@Schema(name = SELF_URI, accessMode = Schema.AccessMode.READ_ONLY, format = "uri",
			description = "Holds the URI reference to this entity.")
	@JsonProperty(SELF_URI)
	public String getSelfUri();

	/**
	 * Set self URI
	 * 
	 * @param selfUri
	 *            the URI reference to this entity
	 */

	@JsonProperty(SELF_URI)
	public void setSelfUri(String selfUri);
}
