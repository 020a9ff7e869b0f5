/*
 * Names a canned report with an optional position index. Instances sort by index, then by name,
 * and validation only requires a name.
 */
package com.syratec.ws.admin.service;

import com.syratec.util.FieldAppender;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class CannedReport implements Validatable, Comparable<CannedReport> {
	String name;
	Integer index;
	
	public CannedReport() {
		name = null;
		index = null;
	}
	
	public CannedReport(String name, Integer index) {
		this.name = name;
		this.index = index;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Integer getIndex() {
		return index;
	}
	/**
	 * Treats a null index as 0, so compareTo places unindexed reports alongside index 0.
	 */
	public int getIntIndex() {
		return index == null ? 0 : index.intValue();
	}
	public void setIndex(Integer index) {
		this.index = index;
	}
	
	@Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

	@Override
	public void validate(ValidationFlags flags) throws ValidationException {
		CommonValidators.checkNotNull(name, "CannedReport.name");
	}

	@Override
	public int compareTo(CannedReport o) {
		// Equal positions fall back to name order, so both names must be non-null, as validate
		// demands. For example, a null index against index 0 with names B and A puts A first.
		if (getIntIndex() == o.getIntIndex()) {
			return getName().compareTo(o.getName());
		} else {
			if (getIntIndex() > o.getIntIndex())
				return 1;
			else
				return -1;
		}
	}
	
}
