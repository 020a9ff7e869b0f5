/*
 * Holds the criteria used to look up CRM contacts plus the contact ID field name, which validation
 * leaves unchecked.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.Collection;

public class CrmLookupCriteria implements Validatable {

	private String contactIdField;
	private Collection<CrmFieldCriterion> criteria;

	public Collection<CrmFieldCriterion> getCriteria() {
		return criteria;
	}

	public void setContactIdField(String contactIdField) {
		this.contactIdField = contactIdField;
	}

	public String getContactIdField() {
		return contactIdField;
	}

	public void setCriteria(Collection<CrmFieldCriterion> criteria) {
		this.criteria = criteria;
	}

	@Override
	public void validate(ValidationFlags flags) throws ValidationException {
		CommonValidators.checkNotEmpty(getCriteria(), "CrmLookupCriteria.criteria");
        // A sole criterion with both field and value null is rejected as empty. With two or more
        // criteria, such blank entries reach only their own validate.
        if (criteria.size() == 1) {
            CrmFieldCriterion criterion = criteria.iterator().next();
            if (criterion.getField() == null && criterion.getValue() == null) {
                throw new ValidationException.EmptyValueException("CrmLookupCriteria.criteria");
            }
        }
		// Each criterion then validates itself with the same flags, and the first failure stops
		// the loop.
		for (CrmFieldCriterion criterion : criteria) {
			criterion.validate(flags);
		}
	}
}
