package com.syratec.ws.admin.rest.common.api.model;

import com.syratec.inf.interfaces.NamedObject;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.Size;

/**
 * Name contract whose value may be null but, when set, is limited to 250 characters by bean
 * validation.
 */
public interface HasOptionalName extends NamedObject {

	/**
	 * Get the name
	 * 
	 * @return The name or <code>null</code>
	 */
	@Override
	@Schema(name = "name", description = "Holds the name of this object.")
	@Size(max = 250)
	public String getName();

	/**
	 * Set the name
	 * 
	 * @param name
	 *            The name
	 */
	public void setName(String name);
}
