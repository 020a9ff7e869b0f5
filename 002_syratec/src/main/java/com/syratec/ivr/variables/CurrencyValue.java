/*
 * Holds a dollar amount as a numeric value fixed at two decimal places, taken from text or from a
 * BigDecimal and shown through the dollar currency format. Text is tried against the currency
 * format first and then as a plain decimal. assign hands parsing to the parent and turns its
 * NumberFormatException into a TypeCastException. Because equality checks for this exact type, a
 * pound value with the same number is not equal to it.
 */
package com.syratec.ivr.variables;

import com.syratec.cc.interfaces.CurrencyType;
import com.syratec.inf.SecureValue;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class CurrencyValue extends NumericValue {

	CurrencyValue() {
		this(false, BigDecimal.ZERO);
	}

	public CurrencyValue(boolean secure, String value) throws OperationException {
		try {
			try {
				this.secure = secure;
				// Going through double and then rounding half up to two places turns, for example,
				// 0.125 into 0.13.
				this.value = BigDecimal.valueOf(CurrencyType.DOLLAR.getFormat().parse(value).doubleValue()).setScale(2, RoundingMode.HALF_UP);
			} catch (ParseException ex) {
				// not in currency format, fall back to a plain decimal number
				this.value = new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP);
			}
		} catch (NumberFormatException ex) {
			// Reached only from the plain-decimal fallback, because the currency-format path
			// signals failure with ParseException instead.
			throw new OperationException("Value '" + value + "' cannot be casted to BigDecimal", ex);
		}
	}

    @Override
    public void accept(ValueVisitor visitor) {
        visitor.visit(this);
    }

	@Override
	public Value assign(boolean secure, String strValue) throws VariableException {
		try {
			return super.assign(secure, strValue);
		} catch (NumberFormatException e) {
			throw new TypeCastException("Cannot convert string " + SecureValue.create(secure, strValue) + " to currency");
		}
	}

	public CurrencyValue(boolean secure, BigDecimal value) {
		// Rounding here keeps the two-place invariant for values that skip string parsing, so 5 is
		// stored as 5.00.
		super(secure, value.setScale(2, RoundingMode.HALF_UP));
	}

	public String convertToString() {
		return CurrencyType.DOLLAR.getFormat().format(value);
	}

	public Type getType() {
		return Type.CURRENCY;
	}

	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof CurrencyValue)) return false;
		CurrencyValue other = (CurrencyValue) o;
		if (!other.canEqual(this)) return false;
		if (!super.equals(o)) return false;
		return true;
	}

	protected boolean canEqual(Object other) {
		return other instanceof CurrencyValue;
	}

	public int hashCode() {
		int result = super.hashCode();
		return result;
	}
}
