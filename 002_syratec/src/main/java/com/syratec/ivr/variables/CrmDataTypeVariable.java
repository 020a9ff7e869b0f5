/*
 * Abstract base for variables whose value a subclass stores as CRM database-format text through
 * getCrmDataValue and saveCrmDataValue. Reading converts that text to an IVR Value with TypeUtils,
 * using the CRM data type, the restrictions and the phone number format, and then optionally
 * passes it through a TypePreserver. Assigning converts the other way and validates against the
 * restrictions before saving. Subclasses that keep the value in the CDR session need setCdrSession
 * first and call checkCdrSession.
 */
package com.syratec.ivr.variables;

import com.syratec.cc.datatype.common.validator.ValidatorFactory;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.helper.Validator;
import com.syratec.inf.SecureValue;
import com.syratec.inf.cdr.interfaces.CDRSession;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.ivr.common.IvrExecutionException;
import com.syratec.ivr.common.IvrModuleSystemError;

import java.util.Arrays;
import java.util.Collection;

import org.jboss.logging.Logger;

public abstract class CrmDataTypeVariable extends Variable {

    private static final Logger log = Logger.getLogger(CrmDataTypeVariable.class);

    protected CrmDataTypeVariable() {
    }

    protected CrmDataTypeVariable(String name, String description, Type type, int attributes,
                                  PhoneUtils.NumberFormat nmf) {
        // The base Variable receives an empty value of the derived type; convertFromSecureValue
        // uses it to parse text, while the real value goes through the subclass storage.
        super(name, description, type.createEmptyValue(), attributes);
        this.nmf = nmf;
    }

    protected CDRSession session;

    public void setCdrSession(CDRSession session) {
        this.session = session;
    }

    protected void checkCdrSession() {
        if (session == null) {
            throw new IllegalStateException("Variable " + name + ": CDR session is not initialized yet");
        }
    }

    @Override
    public boolean isNull() {
        // Nullness is decided from the stored CRM text; the base class's value field is not
        // consulted.
        return SecureValue.isNull(getCrmDataValue());
    }

    @Override
    public void assignNull() {
        saveCrmDataValue(null);
    }

    @Override
    public Value getValue() {
        try {
            // Returns Java null rather than a Value when the stored data counts as null.
            if (isNull()) {
                return null;
            }
            Value val = TypeUtils
                    .convertCrmDbDataToIvrData(getCrmDataType(), getCrmRestrictions(), getCrmDataValue(), nmf);
            if (typePreserver == null) {
                return val;
            } else {
                // A TypePreserver, when set, reshapes the converted value and also overrides
                // getType, so the two stay consistent.
                return typePreserver.convertValue(val);
            }
        } catch (VariableException e) {
            throw new IvrExecutionException(IvrModuleSystemError.DATA_RESTRICTION_VIOLATION,
                    "Variable " + name + ": Can not assign new value. '" + getCrmDataValue() + "' is invalid value", e);
        }
    }

    @Override
    public Type getType() {
        if (typePreserver != null) {
            return typePreserver.getType();
        } else {
            return super.getType();
        }
    }

    @Override
    public void convertFromSecureValue(SecureValue arg) throws VariableException {

        if (arg == null) {
            throw new VariableException("Variable " + name + ": Argument can not be NULL");
        }
        // The result is secure if either this variable or the argument is secure; the empty
        // template value parses the text, and the result is stored through assign.
        assign(value.assign(isSecure() || SecureValue.isSecure(arg),
                SecureValue.extract(arg)));
    }

    public void assignCrmDbValue(String crmDbFormattedValue) {
        saveCrmDataValue(crmDbFormattedValue);
    }

    @Override
    public void assign(Value arg) throws VariableException {

        String newValDbFormatted = TypeUtils.convertIvrDataToCrmDbData(getCrmDataType(), getCrmRestrictions(), arg, nmf);
        // A null conversion result clears the storage through assignNull and skips validation.
        if (newValDbFormatted == null) {
            // in case null was specified - just ensure that VALUE is null and return
            assignNull();
        } else {
            // The secure flag follows the argument; a null argument is treated as not secure.
            SecureValue secureValue = SecureValue.create(arg != null ? arg.isSecure() : false, newValDbFormatted);
            // validate if newValue is valid according to "restrictions"
            saveCrmDataValue(getDbFormattedValue(getCrmDataType(), getCrmRestrictions(), secureValue));
        }
    }

    @Override
    public String toString() {
        try {
            // If base formatting fails with IvrExecutionException, for example when getValue meets
            // invalid stored data, a raw dump of name, type, data type, stored text and
            // restrictions is returned instead.
            String result = super.toString();
            return result;
        } catch (IvrExecutionException e) {
            log.warn(e);
            StringBuilder sb = new StringBuilder();
            sb.append("{{name=");
            sb.append(getName());
            sb.append("}, {type=");
            sb.append(getType());
            sb.append("}, {dataType=");
            sb.append(getCrmDataType());
            sb.append("}, {dbValue=");
            sb.append(getCrmDataValue());
            sb.append("}, {restrictions=");
            sb.append(Arrays.deepToString(getCrmRestrictions().toArray()));
            sb.append("}}");
            return sb.toString();
        }
    }

    /**
     * {@inheritDoc}
     * <p>Delegates to the superclass implementation.
     *
     * @param o the Object to be compared with this object.
     * @see java.lang.Object#hashCode()
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    /**
     * {@inheritDoc}
     * <p>Delegates to the superclass implementation.
     *
     * @return a hash code value for this object.
     * @see Object#equals(Object)
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public abstract CRMFieldDataType getCrmDataType();

    protected abstract Collection<CRMFieldRestrictionValue> getCrmRestrictions();

    protected abstract SecureValue getCrmDataValue();

    protected abstract void saveCrmDataValue(String newValue);

    private String getDbFormattedValue(CRMFieldDataType crmType, Collection<CRMFieldRestrictionValue> rest,
                                       SecureValue newValInDbFormat) throws IvrExecutionException {
        // The validator is built from the CRM type, restrictions and number format; on success the
        // raw text is returned unchanged, otherwise a DATA_RESTRICTION_VIOLATION is raised.
        Validator<String, ValidateException> validator = ValidatorFactory.create(crmType, rest, nmf);
        try {
            String secureString = SecureValue.extract(newValInDbFormat);
            validator.validate(secureString);
            return secureString;
        } catch (ValidateException ve) {
            throw new IvrExecutionException(IvrModuleSystemError.DATA_RESTRICTION_VIOLATION,
                    "Variable " + name + ": Can not assign new value. '" + newValInDbFormat + "' is invalid value", ve);
        }

    }

    /**
     * Optional hook that remaps both the value returned by getValue and the type reported by
     * getType.
     */
    public abstract static class TypePreserver {

        public abstract Value convertValue(Value original);

        public abstract Type getType();
    }

    protected TypePreserver typePreserver;

    /**
     * Number format passed to the TypeUtils conversions and to the validator.
     */
    protected PhoneUtils.NumberFormat nmf;

    public void setTypePreserver(TypePreserver typePreserver) {
        this.typePreserver = typePreserver;
    }

    public PhoneUtils.NumberFormat getNumberFormat() {
        return this.nmf;
    }

    public void setNumberFormat(PhoneUtils.NumberFormat nmf) {
        this.nmf = nmf;
    }

}
