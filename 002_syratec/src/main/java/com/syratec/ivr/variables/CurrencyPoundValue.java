/*
 * Holds a pound amount as a numeric value kept at two decimal places, built from text or from a
 * BigDecimal and printed back through the pound currency format. The string constructor tries the
 * currency format first and falls back to a plain decimal number, while assign leaves parsing to
 * the parent and only rewraps its number errors. Equality requires both sides to be this type, so
 * it never matches a dollar value holding the same number.
 */
package com.syratec.ivr.variables;

import com.syratec.cc.interfaces.CurrencyType;
import com.syratec.inf.SecureValue;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class CurrencyPoundValue extends NumericValue {

	CurrencyPoundValue() {
		this(false, BigDecimal.ZERO);
	}

	public CurrencyPoundValue(boolean secure, String value) throws OperationException {
		try {
			try {
				this.secure = secure;
				// The parsed number passes through double before BigDecimal.valueOf and is then
				// rounded half up to two places, so 12.345 becomes 12.35.
				this.value = BigDecimal.valueOf(CurrencyType.POUND.getFormat().parse(value).doubleValue()).setScale(2, RoundingMode.HALF_UP);
			} catch (ParseException ex) {
				// not in currency format, fall back to a plain decimal number
				this.value = new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP);
			}
		} catch (NumberFormatException ex) {
			// Only the plain-decimal fallback throws NumberFormatException, so text that neither
			// the format nor BigDecimal accepts ends here as an OperationException quoting the raw
			// string.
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
			// The string is wrapped by SecureValue.create with the caller's secure flag before it
			// goes into the message.
			throw new TypeCastException("Cannot convert string " + SecureValue.create(secure, strValue) + " to currency");
		}
	}

	public CurrencyPoundValue(boolean secure, BigDecimal value) {
		super(secure, value.setScale(2, RoundingMode.HALF_UP));
	}

	public String convertToString() {
		return CurrencyType.POUND.getFormat().format(value);
	}

	public Type getType() {
		return Type.CURRENCY_POUND;
	}

	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof CurrencyPoundValue)) return false;
		CurrencyPoundValue other = (CurrencyPoundValue) o;
		if (!other.canEqual(this)) return false;
		if (!super.equals(o)) return false;
		return true;
	}

	protected boolean canEqual(Object other) {
		return other instanceof CurrencyPoundValue;
	}

	public int hashCode() {
		int result = super.hashCode();
		return result;
	}
}
