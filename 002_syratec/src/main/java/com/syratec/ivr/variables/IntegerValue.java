/*
 * Holds a signed 64-bit integer variable together with a secure flag. Values are assigned from
 * other values or decimal strings and compared with integer or numeric values. Static helpers
 * build sums, differences, products and quotients whose result is secure when any input is.
 * Equality and the hash use only the number and ignore the secure flag.
 */
package com.syratec.ivr.variables;

import com.syratec.inf.SecureValue;

import java.math.BigDecimal;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class IntegerValue extends Value {

    protected long value;

    /**
     * Создает экземпляр с несекьюрным значением, равным нулю
     */
    IntegerValue() {
        this(false);
    }

    /**
     *  Создает экземпляр с указанным режимом секьюрности, значение равно нулю
     *
     * @param secure    режим секьюрности
     */
    IntegerValue(boolean secure) {
        this(secure, 0L);
    }

    /**
     * Создает экземпляр с указанным режимом секьюрности и указанным значением
     *
     * @param secure    режим секьюрности
     * @param value     значение
     */
    public IntegerValue(boolean secure, long value) {
        this.secure = secure;
        this.value = value;
    }


    @Override
    public void accept(ValueVisitor visitor) {
        visitor.visit(this);
    }


    @Override
    public Value assign(Value newValue) throws VariableException {
        // The secure flag is copied from the source. toLong decides whether the source can be read
        // as a whole number and throws otherwise.
        secure = newValue.isSecure();
        value = newValue.toLong();
        return this;
    }


    @Override
    public Value assign(boolean secure, String strValue) throws VariableException {
        try {
            this.secure = secure;
            // parseLong takes an optional sign and digits only, so "-12" works but "1.5" or " 7"
            // fails. The message wraps the text in SecureValue using the given flag.
            this.value = Long.parseLong(strValue);
            return this;
        } catch (NumberFormatException e) {
            throw new TypeCastException("Cannot convert string " + SecureValue.create(secure, strValue) + " to long");
        }
    }


    @Override
    public int compareTo(Value value2) throws VariableException {
        if (value2 instanceof NumericValue) {
            // The comparison is delegated to the numeric value and its sign flipped. signum limits
            // the result to -1, 0 or 1, so negating it cannot overflow.
            return -Integer.signum(((NumericValue) value2).compareTo(this));
        }
        try {
            // Any other type fails this cast and is reported as a TypeCastException.
            long toCompare = ((IntegerValue) value2).value;
            return (value > toCompare) ? 1 : (value < toCompare) ? -1 : 0;
        } catch (ClassCastException e) {
            throw new TypeCastException("Variable to compare must be of IntegerValue type", e);
        }
    }


    public long getValue() {
        return value;
    }

    @Override
    protected long toLong() throws TypeCastException {
        return value;
    }

    @Override
    protected BigDecimal toBigDecimal() throws TypeCastException {
        return new BigDecimal(value);
    }

    @Override
    public String convertToString() {
        return Long.toString(value);
    }

    @Override
    public Type getType() {
        return Type.INTEGER;
    }


    public static IntegerValue getSum(Collection<Value> args) throws VariableException {
        // An empty collection gives 0. Sums beyond the long range wrap around, as Java long
        // addition does.
        long value = 0;
        boolean secure = false;
        for (Value v : args) {
            value += v.toLong();
            secure |= v.isSecure();
        }
        return new IntegerValue(secure, value);
    }

    public static IntegerValue getDifference(Value arg1, Value arg2) throws VariableException {
        return new IntegerValue(
                arg1.isSecure() || arg2.isSecure(),
                arg1.toLong() - arg2.toLong());
    }

    public static IntegerValue getProduct(Collection<Value> args) throws VariableException {
        // An empty collection gives 1, the neutral value for multiplication.
        long value = 1;
        boolean secure = false;
        for (Value v : args) {
            value *= v.toLong();
            secure |= v.isSecure();
        }
        return new IntegerValue(secure, value);
    }

    public static IntegerValue getQuotation(Value arg1, Value arg2) throws VariableException {
        try {
            // Long division truncates toward zero, so 7/2 is 3 and -7/2 is -3. Dividing by zero
            // raises ArithmeticException, which is rethrown as VariableException.
            return new IntegerValue(
                    arg1.isSecure() || arg2.isSecure(),
                    arg1.toLong() / arg2.toLong());
        } catch (ArithmeticException e) {
            throw new VariableException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof IntegerValue)) return false;
        final IntegerValue other = (IntegerValue) o;
        // canEqual is asked of the other side so that the equality check stays symmetric with
        // subclasses that override it.
        if (!other.canEqual(this)) return false;
        if (this.getValue() != other.getValue()) return false;
        return true;
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof IntegerValue;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final long $value = this.getValue();
        // Folds the high and low 32 bits together. For the value 5 the result is 1*59 + 5 = 64.
        result = result * PRIME + (int) ($value >>> 32 ^ $value);
        return result;
    }
}
