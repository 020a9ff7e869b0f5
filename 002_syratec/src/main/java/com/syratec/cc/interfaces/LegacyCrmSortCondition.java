/*
 * Mutable sort rule naming one CRM field and its direction, with value equality over both fields
 * and a readable form such as {DESCENDING by name}.
 */
package com.syratec.cc.interfaces;

public class LegacyCrmSortCondition {
    public String crmField = null;
    public boolean descend = false;

    public LegacyCrmSortCondition() {}

    /**
     * Copies both fields; a null argument throws NullPointerException.
     */
    public LegacyCrmSortCondition(LegacyCrmSortCondition other) {
        this.crmField = other.crmField;
        this.descend = other.descend;
    }

    public LegacyCrmSortCondition(String crmField, boolean descend) {
        this.crmField = crmField;
        this.descend = descend;
    }

    @Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result
				+ ((crmField == null) ? 0 : crmField.hashCode());
		// 1231 and 1237 are the same constants Boolean.hashCode uses for true and false.
		result = PRIME * result + (descend ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Comparing exact classes means a subclass instance never equals a plain one.
		if (getClass() != obj.getClass()) {
			return false;
		}
		LegacyCrmSortCondition other = (LegacyCrmSortCondition) obj;
		if (crmField == null) {
			if (other.crmField != null) {
				return false;
			}
		} else if (!crmField.equals(other.crmField)) {
			return false;
		}
		if (descend != other.descend) {
			return false;
		}
		return true;
	}

	@Override
    public String toString() {
        // A null field with descend false prints as "{ASCENDING by null}".
        return (descend ? "{DESCENDING by " : "{ASCENDING by ") + crmField + '}';
    }
}
