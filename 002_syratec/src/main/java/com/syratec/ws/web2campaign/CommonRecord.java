/*
 * Form bean that JAX-RS fills from the common web-form fields. F9retResults and F9is93compatible
 * are routed through setters that turn the string into a boolean with CommonUtils.isTrue,
 * defaulting to "false" and "true" when absent. validate requires only the domain name and throws
 * W2CException otherwise.
 */
package com.syratec.ws.web2campaign;

import com.syratec.util.FieldAppender;
import com.syratec.ws.utils.CommonUtils;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;

public class CommonRecord {	
	
	@FormParam("F9domain")
	public String domainName;

	@FormParam("number1")
	public String number1;

	@FormParam("number2")
	public String number2;

	@FormParam("number3")
	public String number3;
	
	@FormParam("F9key")
	public String[] keyFields;

	@FormParam("F9retURL")
	public String returnUrl;
			
	public boolean returnResult;
	
	@FormParam("F9CountryCode")
    public String countryCode;
	
	@FormParam("F9retResults")
	@DefaultValue("false")
	public void setReturnResult(String returnResult) {
		this.returnResult = CommonUtils.isTrue(returnResult);
	}
	
	/**
	 * Starts true, matching the "true" default of its setter.
	 */
	public boolean is93compatible = true;

    @FormParam("F9is93compatible")
	@DefaultValue("true")
	public void setIs93compatible(String is93compatible) {
		this.is93compatible = CommonUtils.isTrue(is93compatible);
	}
    
	public void validate() throws W2CException {
		if(CommonUtils.isEmpty(domainName)) {
			throw new W2CException(W2CResultCode.MANDATORY_FIELD_MISSING, "F9domain");
		}
	}
	
	@Override
	public String toString() {
		return FieldAppender.objectToString(this);
	}
}
