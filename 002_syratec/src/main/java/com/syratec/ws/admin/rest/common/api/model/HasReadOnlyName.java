package com.syratec.ws.admin.rest.common.api.model;

import com.syratec.inf.interfaces.NamedObject;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * Name contract whose name is shown as read-only in the schema; setName stays for server-side
 * population.
 */
public interface HasReadOnlyName extends NamedObject {

	/**
	 * Get the name
	 * 
	 * @return The name
	 */
	@Override
	@Schema(name = "name", accessMode = Schema.AccessMode.READ_ONLY, description = "Holds the name of this object.")
	public String getName();

	/**
	 * Set the name
	 * 
	 * @param name
	 *            The name
	 */
	public void setName(String name);
}
