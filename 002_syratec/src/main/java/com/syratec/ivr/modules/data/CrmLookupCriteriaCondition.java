/*
 * Holds one CRM lookup condition whose comparison value is kept in the inherited string field
 * value, either as a variable name or as a constant's string form. isVariableSelected records
 * which of the two it is. Constructors and setValueHolder flatten a ValueHolder into that pair;
 * getValueHolder builds a new one from it. equals and hashCode add the flag to the superclass
 * versions, so a variable named "x" and the constant "x" do not compare equal.
 */
package com.syratec.ivr.modules.data;

import com.syratec.cc.interfaces.LegacyCrmCriteriaCondition;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.util.CompareOperator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Container for CRM lookup condition
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CrmLookupCriteriaCondition extends LegacyCrmCriteriaCondition {

	private boolean isVariableSelected = false;

	public CrmLookupCriteriaCondition() {
	}

	/**
	 * Reads orig through getValueHolder, so the stored string and flag are rebuilt through the
	 * same variable or constant split used by the other constructor.
	 */
	public CrmLookupCriteriaCondition(CrmLookupCriteriaCondition orig) {
		super(
			orig.crmField, 
			orig.operator, 
			orig.getValueHolder().isVariableSelected() ? orig.getValueHolder().getVariableName()
				: orig.getValueHolder().getConstantValue().convertToString());
		this.isVariableSelected = orig.getValueHolder().isVariableSelected();
	}
	
	public CrmLookupCriteriaCondition(String crmField, CompareOperator operator, ValueHolder vh) {
		super(
			crmField, 
			operator, 
			vh.isVariableSelected() ? vh.getVariableName() : vh.getConstantValue().convertToString());
		this.isVariableSelected = vh.isVariableSelected();
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append('{');
		sb.append("isVariableSelected=").append(isVariableSelected);
		sb.append(", ").append(super.toStringWithoutBraces());
		sb.append('}');
		return sb.toString();
	}

	public ValueHolder getValueHolder() {
		// Builds a new holder on each call, so changing the result has no effect here. A constant
		// always comes back as a StringValue: a numeric constant 42 set through setValueHolder is
		// stored as "42" and returned as a string value.
		return isVariableSelected ? new ValueHolder(value) : new ValueHolder(new StringValue(false, value));
	}

	public void setValueHolder(ValueHolder value) {
		isVariableSelected = value.isVariableSelected();
		// The flag is set first because it decides whether value receives the variable name or the
		// constant converted to a string.
		this.value = isVariableSelected ? value.getVariableName() : value.getConstantValue().convertToString();
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// Mixes the flag into the superclass hash with the usual multiplier 31, using 1231 for
		// true and 1237 for false.
		result = PRIME * result + (isVariableSelected ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if(this == obj)
			return true;
		// Field comparison is left to the superclass; only the class check and the flag are added
		// here.
		if(!super.equals(obj))
			return false;
		if(getClass() != obj.getClass())
			return false;
		final CrmLookupCriteriaCondition other = (CrmLookupCriteriaCondition) obj;
		if(isVariableSelected != other.isVariableSelected)
			return false;
		return true;
	}
	
	

}
