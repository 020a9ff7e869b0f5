/*
 * Numeric value for euro amounts, held as a BigDecimal with scale two, rounded half up. Text is
 * parsed with the euro currency format and, failing that, as a plain decimal. Output is formatted
 * with the same euro format.
 */
package com.syratec.ivr.variables;

import com.syratec.cc.interfaces.CurrencyType;
import com.syratec.inf.SecureValue;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class CurrencyEuroValue extends NumericValue {

    /**
     * required for JAXB
     */
    CurrencyEuroValue() {
        this(false, BigDecimal.ZERO);
    }

    public CurrencyEuroValue(boolean secure, String value) throws OperationException {
        try {
            this.secure = secure;
            // The euro currency format is tried first; if it rejects the text, the fallback parses
            // the trimmed text as a plain decimal, turning 12.345 into 12.35.
            try {
                // it's an acceptable format
                this.value = BigDecimal.valueOf(CurrencyType.EURO.getFormat().parse(value).doubleValue()).setScale(2, RoundingMode.HALF_UP);
            } catch (ParseException e) {
                // make best attempt to cast
                this.value = new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP);
            }
        } catch (NumberFormatException e) {
            // Only the fallback's NumberFormatException is translated into an OperationException.
            throw new OperationException("Value '" + value + "' cannot be casted to BigDecimal", e);
        }
    }

    @Override
    public void accept(ValueVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public Value assign(boolean secure, String text) throws VariableException {
        try {
            // A NumberFormatException from the base assign is reported as a TypeCastException that
            // names currency.
            return super.assign(secure, text);
        } catch (NumberFormatException e) {
            throw new TypeCastException("Cannot convert string " + SecureValue.create(secure, text) + " to currency");
        }
    }

    public CurrencyEuroValue(boolean secure, BigDecimal value) {
        // Rounds to two places, so 1.005 is stored as 1.01.
        super(secure, value.setScale(2, RoundingMode.HALF_UP));
    }

    @Override
    public String convertToString() {
        return CurrencyType.EURO.getFormat().format(value);
    }

    @Override
    public Type getType() {
        return Type.CURRENCY_EURO;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CurrencyEuroValue)) return false;
        final CurrencyEuroValue other = (CurrencyEuroValue) o;
        // canEqual keeps equality symmetric with subclasses that override it; the numeric
        // comparison is left to NumericValue.equals.
        if (!other.canEqual(this)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof CurrencyEuroValue;
    }

    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
