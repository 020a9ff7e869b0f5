/*
 * Says how CRM criteria are combined: all, any, or a custom expression.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class CrmCriteriaGrouping implements Validatable {

	private CrmCriteriaGroupingType type;
	private String expression;

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public CrmCriteriaGroupingType getType() {
		return type;
	}

	public void setType(CrmCriteriaGroupingType type) {
		this.type = type;
	}

	@Override
	public void validate(ValidationFlags flags) throws ValidationException {
		// A type is required, and a null type fails here before the Custom test is reached.
		CommonValidators.checkNotNull(getType(), "CrmCriteriaGrouping.type");

        // Only Custom needs a non-empty expression; for All and Any, any expression, even null, is
        // accepted.
        if(CrmCriteriaGroupingType.Custom.equals(getType())) {
    		CommonValidators.checkNotEmpty(getExpression(), "CrmCriteriaGrouping.type");        	
        }
	}

}
