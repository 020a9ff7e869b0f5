/*
 * Pairs a system-info attribute with the value holder it is compared against in a criteria
 * condition. A new value for an attribute starts from a default chosen by the attribute's type.
 * Equality and hashing cover both the attribute and the holder, which the condition dialog model
 * relies on to skip notifications when an equal value is set again.
 */
package com.syratec.cc.ui.ivr.modules.sysinfo;

import com.syratec.ivr.common.IvrModuleSystemError;
import com.syratec.ivr.modules.data.SystemInfoModuleData.SystemInfoAttr;
import com.syratec.ivr.variables.CurrencyEuroValue;
import com.syratec.ivr.variables.CurrencyPoundValue;
import com.syratec.ivr.variables.CurrencyValue;
import com.syratec.ivr.variables.DateValue;
import com.syratec.ivr.variables.ErrorCodeValue;
import com.syratec.ivr.variables.IntegerValue;
import com.syratec.ivr.variables.NumericValue;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.TimeValue;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.ValueHolder;

import java.math.BigDecimal;
import java.util.Calendar;

class CriteriaValue {
    private final SystemInfoAttr attr;
    private final ValueHolder valueHolder;

    CriteriaValue(final SystemInfoAttr attr) {
        // The one-argument constructor wraps the type default from createDefaultValue, so it
        // throws IllegalArgumentException for KVLIST or unhandled types.
        this(attr, new ValueHolder(createDefaultValue(attr)));
    }

    CriteriaValue(final SystemInfoAttr attr, final ValueHolder valueHolder) {
        this.attr = attr;
        this.valueHolder = valueHolder;
    }

    public SystemInfoAttr getAttr() {
        return attr;
    }

    public ValueHolder getValueHolder() {
        return valueHolder;
    }

    public static Value createDefaultValue(final SystemInfoAttr attr) {
        // Numeric and currency types start at zero, dates at the current date and time, error
        // codes at success and times from zero arguments; every value is created with false as its
        // first argument.
        switch (attr.getType()) {
            case CURRENCY:
                return new CurrencyValue(false, BigDecimal.ZERO);

            case CURRENCY_EURO:
                return new CurrencyEuroValue(false, BigDecimal.ZERO);

            case CURRENCY_POUND:
                return new CurrencyPoundValue(false, BigDecimal.ZERO);

            case DATE:
                return new DateValue(false, Calendar.getInstance());

            case ERROR:
                return new ErrorCodeValue(false, IvrModuleSystemError.SUCCESS.getErrorCode());

            case INTEGER:
                return new IntegerValue(false, 0L);

            case NUMERIC:
                return new NumericValue(false, BigDecimal.ZERO);

            case STRING:
                // These special cases apply only when USER_ROLE or USER_IS_ACTIVE has type STRING;
                // they start at "agent" and "true", and any other string attribute starts at an
                // empty string.
                if (attr == SystemInfoAttr.USER_ROLE) {
                    return new StringValue(false, "agent");
                } else if (attr == SystemInfoAttr.USER_IS_ACTIVE) {
                    return new StringValue(false, Boolean.TRUE.toString());
                } else {
                    return new StringValue(false, "");
                }

            case TIME:
                return new TimeValue(false, 0, 0);

            case KVLIST:
                // KVLIST attributes get no default value and fail here.
                throw new IllegalArgumentException("KVLIST isn't supported");

            default:
                throw new IllegalArgumentException("Unknown Type: " + attr.getType());
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Example: with both fields null the hash is 31 * (31 * 1 + 0) + 0 = 961.
        result = prime * result + ((attr == null) ? 0 : attr.hashCode());
        result = prime * result + ((valueHolder == null) ? 0 : valueHolder.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof CriteriaValue)) {
            return false;
        }
        final CriteriaValue other = (CriteriaValue) obj;
        // A null field counts as equal only to a null field.
        if (attr == null) {
            if (other.attr != null) {
                return false;
            }
        } else if (!attr.equals(other.attr)) {
            return false;
        }
        if (valueHolder == null) {
            if (other.valueHolder != null) {
                return false;
            }
        } else if (!valueHolder.equals(other.valueHolder)) {
            return false;
        }
        return true;
    }

}
