/*
 * Five user-defined module errors with codes 91 to 95. getDisplayName joins code and constant
 * name, for example "91 CUSTOM_ERR_1". getIvrModuleCustomError scans the constants linearly by
 * code and returns null for any other code.
 */
package com.syratec.ivr.common;

public enum IvrModuleCustomError implements IvrModuleError{
		CUSTOM_ERR_1("Custom error code 1", 91),
		CUSTOM_ERR_2("Custom error code 2", 92),
		CUSTOM_ERR_3("Custom error code 3", 93),
		CUSTOM_ERR_4("Custom error code 4", 94),
		CUSTOM_ERR_5("Custom error code 5", 95);
	
	private final String description;
	private final int errorCode;
	
	private IvrModuleCustomError(String error, int code){
		description = error;
		errorCode = code;
	}
	
	@Override
	public String getDescription(){
		return description;
	}
	
	@Override
	public int getErrorCode(){
		return errorCode;
	}
	
	@Override
	public String getDisplayName(){
		return errorCode + " " + name();
	}
	
	public static IvrModuleCustomError getIvrModuleCustomError(int errorCode){
		for(IvrModuleCustomError value : values()){
			if(value.errorCode == errorCode)
				return value;
		}
		
		return null;
	}
}
