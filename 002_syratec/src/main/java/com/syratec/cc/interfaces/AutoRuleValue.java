/*
 * Serializable rule record with an id, name, description, flags and condition and action strings,
 * with accessors and a copy constructor. equals treats identity as required: both objects need a
 * non-null id, and then the ids and every other field must match through isIdentical. hashCode
 * mixes all six fields, so objects that are equal hash alike.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;

import java.io.Serializable;

public class AutoRuleValue extends NamedValue implements Serializable, NamedIdObject<Long> {
    private Long id;
    private String name;
    private String description;
    private long flags;
    private String conditions;
    private String actions;

    public AutoRuleValue() {
    }

    public AutoRuleValue(Long id, String name, String description, long flags, String conditions,
            String actions) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.flags = flags;
        this.conditions = conditions;
        this.actions = actions;
    }

    /**
     * Copies field references one by one. The strings are immutable, so the copy and the original
     * share no state that can change.
     */
    public AutoRuleValue(AutoRuleValue otherValue) {
        this.id = otherValue.id;
        this.name = otherValue.name;
        this.description = otherValue.description;
        this.flags = otherValue.flags;
        this.conditions = otherValue.conditions;
        this.actions = otherValue.actions;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getFlags() {
        return flags;
    }

    public void setFlags(long flags) {
        this.flags = flags;
    }

    public String getConditions() {
        return conditions;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public String getActions() {
        return actions;
    }

    public void setActions(String actions) {
        this.actions = actions;
    }

    @Override
    public String toString() {
        // Produces "{id=.. name=.. description=.. flags=.. conditions=.. actions=..}" with the
        // fields separated by spaces; 256 is only the starting buffer capacity.
        StringBuilder out = new StringBuilder(256);
        out.append('{');
        out.append("id=");
        out.append(getId());
        out.append(" ");
        out.append("name=");
        out.append(getName());
        out.append(" ");
        out.append("description=");
        out.append(getDescription());
        out.append(" ");
        out.append("flags=");
        out.append(getFlags());
        out.append(" ");
        out.append("conditions=");
        out.append(getConditions());
        out.append(" ");
        out.append("actions=");
        out.append(getActions());
        out.append('}');

        return out.toString();
    }

    protected boolean hasIdentity() {
        return (id != null);
    }

    /**
     * Because of the identity rule, two fresh AutoRuleValue objects with null ids are never equal,
     * even when every other field matches. An object with a null id is still equal to itself
     * through the reference check.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!hasIdentity()) {
            return false;
        }

        if (other instanceof AutoRuleValue) {
            AutoRuleValue that = (AutoRuleValue) other;
            if (!that.hasIdentity()) {
                return false;
            }

            boolean lEquals = true;
            if (this.id == null) {
                lEquals = lEquals && (that.id == null);
            } else {
                lEquals = lEquals && this.id.equals(that.id);
            }

            // After the ids match, all remaining fields must match too, so the same id with a
            // different name is not equal.
            lEquals = lEquals && isIdentical(that);

            return lEquals;
        } else {
            return false;
        }
    }

    /**
     * Compares every field except id, null-safely, so it can detect the same content stored under
     * different ids. It returns false for any non-AutoRuleValue, including null.
     */
    public boolean isIdentical(Object other) {
        if (other instanceof AutoRuleValue) {
            AutoRuleValue that = (AutoRuleValue) other;

            boolean lEquals = true;
            if (this.name == null) {
                lEquals = lEquals && (that.name == null);
            } else {
                lEquals = lEquals && this.name.equals(that.name);
            }

            if (this.description == null) {
                lEquals = lEquals && (that.description == null);
            } else {
                lEquals = lEquals && this.description.equals(that.description);
            }

            lEquals = lEquals && (this.flags == that.flags);

            if (this.conditions == null) {
                lEquals = lEquals && (that.conditions == null);
            } else {
                lEquals = lEquals && this.conditions.equals(that.conditions);
            }

            if (this.actions == null) {
                lEquals = lEquals && (that.actions == null);
            } else {
                lEquals = lEquals && this.actions.equals(that.actions);
            }

            return lEquals;
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = 17;
        result = 37 * result + ((id != null) ? id.hashCode() : 0);
        result = 37 * result + ((name != null) ? name.hashCode() : 0);
        result = 37 * result + ((description != null) ? description.hashCode() : 0);
        // Folds the 64-bit flags into an int by XOR-ing the high and low halves.
        result = 37 * result + (int) (flags ^ (flags >>> 32));
        result = 37 * result + ((conditions != null) ? conditions.hashCode() : 0);
        result = 37 * result + ((actions != null) ? actions.hashCode() : 0);

        return result;
    }
}
