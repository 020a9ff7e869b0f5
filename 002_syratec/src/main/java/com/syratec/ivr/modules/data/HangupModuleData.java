/*
 * Holds the settings of a hangup step: whether control returns to the calling module, the error
 * code and description passed back, and whether the disposition is overwritten. Each error value
 * is a ValueHolder that holds either a constant or a variable name. validate checks them only when
 * returnToCallingModule is true, the code first and then the description. getVariablesInUse lists
 * whichever of the two are bound to named variables.
 */
package com.syratec.ivr.modules.data;

import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.IvrModuleUserError;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.variables.IntegerValue;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.ValueHolder;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class HangupModuleData extends ModuleData {
    public boolean returnToCallingModule = true;
    /**
     * The defaults wrap the constant values 0 and an empty string.
     */
    public ValueHolder errCode = new ValueHolder(new IntegerValue(false, 0L));
    public ValueHolder errDescription = new ValueHolder(new StringValue(false, ""));
    public boolean overwriteDisposition = true;

    public HangupModuleData() {
        dispo = new ExternalObject(Long.valueOf(0L), "No Disposition");
    }

    public HangupModuleData( HangupModuleData oth )
    {
        super( oth );
        this.returnToCallingModule = oth.returnToCallingModule;
        this.overwriteDisposition = oth.overwriteDisposition;
        // The copy and the source share the same errCode and errDescription holders, so a change
        // made to a holder through one is visible through the other.
        this.errCode = oth.errCode;
        this.errDescription = oth.errDescription;
    }

  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append('{');
    sb.append("returnToCallingModule=").append(returnToCallingModule);
    sb.append(", errCode=").append(errCode);
    sb.append(", errDescription=").append(errDescription);
    sb.append(", overwriteDisposition=").append(overwriteDisposition);
    sb.append('}');
    return sb.toString();
  }


    // *********** VALIDATION *************************************************************************

    public static class ErrCodeVariableNotSpecifiedException extends ModuleDataException {

        public String getMessage() {
            return("Error code variable is not specified in module " + getModuleName());
        }
    }

    public static class ErrDescriptionVarNotSpecifiedException extends ModuleDataException {

      public String getMessage() {
            return("Error description variable is not specified in module " + getModuleName());
        }
    }

    public static class ErrCodeOutOfRangeException extends ModuleDataException {

  }

    public void validate(IVRScript owner) throws ModuleDataException {

        // With returnToCallingModule false, validation accepts any error code and description,
        // even an out-of-range constant.
        if (!returnToCallingModule) {
            return;
        }

        validateErrorCode(owner);
        validateErrorDescription(owner);

    }

    private void validateErrorCode(IVRScript owner) throws ErrCodeVariableNotSpecifiedException, ErrCodeOutOfRangeException, ModuleData.VariableDoesNotExistException {

        // There are three cases. A variable chosen without a name fails. A constant must pass
        // IvrModuleUserError.isErrorCode, and the cast expects an IntegerValue, as the default
        // holds. A named variable must exist in the owner, checked only when an owner is given.
        if (errCode.isVariableSelected() && errCode.getVariableName() == null) {
            throw new ErrCodeVariableNotSpecifiedException();
        }

        if (!errCode.isVariableSelected()) {
            long errCodeVal = ((IntegerValue)errCode.getConstantValue()).getValue();
            if (!IvrModuleUserError.isErrorCode(errCodeVal)) {
                throw new ErrCodeOutOfRangeException();
            }

        }

        if (owner != null && errCode.isVariableSelected()) {
            if (!owner.hasVariable(errCode.getVariableName())) {
                throw new VariableDoesNotExistException(errCode.getVariableName());
            }
        }

    }

    private void validateErrorDescription(IVRScript owner) throws ErrDescriptionVarNotSpecifiedException, VariableDoesNotExistException {

        // The description has no range rule: constant text of any kind is accepted. Only a
        // selected variable is checked, first for a name and then, with an owner, for existence.
        if (errDescription.isVariableSelected() && errDescription.getVariableName() == null) {
            throw new ErrDescriptionVarNotSpecifiedException();
    }

        if (owner != null && errDescription.isVariableSelected()) {
            if (!owner.hasVariable(errDescription.getVariableName())) {
                throw new VariableDoesNotExistException(errDescription.getVariableName());
            }
        }

    }

    // *********** METADATA **************

    public Collection<String> getVariablesInUse() {
        // Lists the code variable first, then the description variable, skipping either when it is
        // a constant or unnamed; a code bound to ec with a constant description gives [ec]. Lists
        // from Arrays.asList are fixed size and emptyList is immutable, so callers cannot add to
        // the result.
        if (errCode != null && errCode.isVariableSelected() && errCode.getVariableName() != null) {
            if (errDescription != null && errDescription.isVariableSelected() && errDescription.getVariableName() != null) {
                return Arrays.asList(errCode.getVariableName(), errDescription.getVariableName());
            }
            return Arrays.asList(errCode.getVariableName());
        }

        if (errDescription != null && errDescription.isVariableSelected() && errDescription.getVariableName() != null) {
            return Arrays.asList(errDescription.getVariableName());
        }

        return Collections.emptyList();

    }
}
