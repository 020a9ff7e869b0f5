/*
 * Contract for module errors: a description, a numeric code and a display name.
 */
package com.syratec.ivr.common;

public interface IvrModuleError {
	public String getDescription();
	
	public int getErrorCode();
	
	public String getDisplayName();
}
