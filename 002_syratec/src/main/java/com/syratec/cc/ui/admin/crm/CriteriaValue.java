/*
 * Immutable pairing of a QueryConstant with the name shown for it, and the value half of a
 * criteria condition; equality and hashing use both parts.
 */
package com.syratec.cc.ui.admin.crm;

import com.syratec.cc.interfaces.QueryConstant;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.util.FieldAppender;

public final class CriteriaValue implements NamedObject {
    private final QueryConstant constant;
    private final String name;

    public CriteriaValue(final QueryConstant constant, final String name) {
        this.constant = constant;
        this.name = name;
    }

    public QueryConstant getQuery() {
        return constant;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        return constant.hashCode() + name.hashCode();
    }

    @Override
    public boolean equals(final Object other) {
        // The two-way class check, with this class final, accepts only another CriteriaValue.
        if (other == null || !other.getClass().isInstance(this) || !this.getClass().isInstance(other)) {
            return false;
        }
        final CriteriaValue field = (CriteriaValue)other;

        // Two values are equal only when both the constant and the display name match.
        return constant.equals(field.getQuery()) && name.equals(field.getName());
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
