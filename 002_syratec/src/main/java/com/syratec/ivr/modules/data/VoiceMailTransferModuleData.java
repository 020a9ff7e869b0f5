/*
 * Describes a voicemail transfer step and which voicemail box it targets. The box is either named
 * by a script variable (isBoxDefinedInVariable with vmBoxVariableName) or fixed as a personal or
 * skill box, chosen by vmBoxType. myAfterUnmarshal turns the older single vmBoxName holder into
 * these fields. validate checks that whichever mode is chosen is filled in. restoreExternalObjects
 * resolves only the constant box matching vmBoxType and reports it when it can't be resolved.
 */
package com.syratec.ivr.modules.data;

import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.objects.ObjectsCache;
import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.modules.VoiceMailTransfer;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.util.Pair;
import com.syratec.util.StrUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class VoiceMailTransferModuleData extends ModuleData {

    public static class VmBoxNameNotSpecifiedException extends ModuleDataException {
    }

    /**
     * Thrown by validate when variable mode is on but the variable name is null or blank.
     */
    public static class VmBoxVariableNotSpecifiedException extends ModuleDataException {
    }

    /**
     * Thrown by validate when constant mode is on and the personal or skill box for vmBoxType is
     * null or has a blank name.
     */
    public static class VmBoxConstantNotSpecifiedException extends ModuleDataException {
    }

    public static class SkillVmActionNotSpecifiedException extends ModuleDataException {
    }

    @Override
    public void validate(IVRScript owner) throws ModuleDataException {
        // In variable mode the box fields are ignored, and in constant mode the variable name is
        // ignored; for a box type other than PERSONAL or SKILL nothing is checked.
        if (isBoxDefinedInVariable) {
            if (StrUtils.isBlank(vmBoxVariableName)) {
                throw new VmBoxVariableNotSpecifiedException();
            }
        } else {
            switch (vmBoxType) {
                case PERSONAL:
                    if ((vmPersonalBox == null) || (StrUtils.isBlank(vmPersonalBox.getName()))) {
                        throw new VmBoxConstantNotSpecifiedException();
                    }
                    break;
                case SKILL:
                    if ((vmSkillBox == null) || (StrUtils.isBlank(vmSkillBox.getName()))) {
                        throw new VmBoxConstantNotSpecifiedException();
                    }
                    break;
                default:
                    break;
            }
        }
        // Runs only after the blank check above has passed, so hasVariable is never asked about a
        // blank name; with a null owner the existence check is skipped.
        if ((owner != null) && (isBoxDefinedInVariable) && (!owner.hasVariable(vmBoxVariableName))) {
            throw new VariableDoesNotExistException(vmBoxVariableName);
        }
    }

    @Override
    public Collection<String> getVariablesInUse() {
        // Returns the single variable name only in variable mode; the list from Arrays.asList has
        // a fixed size, and the empty list is immutable.
        if ((isBoxDefinedInVariable) && (vmBoxVariableName != null)) {
            return Arrays.asList(new String[]{vmBoxVariableName});
        }
        return Collections.emptyList();
    }

    public enum VoicemailRecordedFilesActions {
        KEEP_AS_RECORDINGD,
        ADD_TO_VOICEMAIL,
        CREATE_VOICEMAIL
    }

    /**
     * Read only by myAfterUnmarshal and toString, and cleared once it has been converted into the
     * other fields.
     */
    private ValueHolder vmBoxName;
    public ExternalObject vmPersonalBox;
    public ExternalObject vmSkillBox;
    public String vmBoxVariableName;
    public boolean isBoxDefinedInVariable = false;
    public VoiceMailTransfer.VoicemailBoxType vmBoxType = VoiceMailTransfer.VoicemailBoxType.PERSONAL;

    public VoicemailRecordedFilesActions recordedFilesAction;

    /**
     * Both boxes start as empty objects rather than null, so validate fails on the blank-name test
     * instead of the null test.
     */
    public VoiceMailTransferModuleData() {
        dispo = new ExternalObject(Long.valueOf(-20L), "Sent To Voicemail");
        recordedFilesAction = VoicemailRecordedFilesActions.KEEP_AS_RECORDINGD;

        vmPersonalBox = new ExternalObject();
        vmSkillBox = new ExternalObject();
    }

    /**
     * vmBoxName is not carried over.
     */
    public VoiceMailTransferModuleData(VoiceMailTransferModuleData other) {
        super(other);
        vmPersonalBox = new ExternalObject(other.vmPersonalBox);
        vmSkillBox = new ExternalObject(other.vmSkillBox);
        vmBoxVariableName = other.vmBoxVariableName;
        isBoxDefinedInVariable = other.isBoxDefinedInVariable;
        vmBoxType = other.vmBoxType;
        recordedFilesAction = other.recordedFilesAction;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder().append('{');
        sb.append("vmBoxType=").append(vmBoxType);
        sb.append(", vmBoxName=").append(vmBoxName);
        sb.append(", vmPersonalBox=").append(vmPersonalBox);
        sb.append(", vmSkillBox=").append(vmSkillBox);
        sb.append(", vmBoxVariableName=").append(vmBoxVariableName);
        sb.append(", isBoxDefinedInVariable").append(isBoxDefinedInVariable);
        sb.append(", recordedFilesAction=").append(recordedFilesAction);
        return sb.append('}').toString();
    }

    /**
     * In constant mode the value goes into the box for the current vmBoxType, so that type must
     * already be set; with any other type the constant is dropped. Nulling vmBoxName makes a
     * second call do nothing.
     */
    public void myAfterUnmarshal() {
        if (vmBoxName != null) {
            if (vmBoxName.isVariableSelected()) {
                isBoxDefinedInVariable = true;
                vmBoxVariableName = vmBoxName.getVariableName();
            } else {
                isBoxDefinedInVariable = false;
                switch (vmBoxType) {
                    case PERSONAL:
                        vmPersonalBox = new ExternalObject(null, vmBoxName.getConstantValue().convertToString());
                        break;
                    case SKILL:
                        vmSkillBox = new ExternalObject(null, vmBoxName.getConstantValue().convertToString());
                        break;
                }
            }
            vmBoxName = null;
        }
    }

    /**
     * Only the box for vmBoxType is looked up, and only in constant mode. When
     * restoreExternalObject returns false, the box name is added to the list with USER or SKILL as
     * its type.
     */
    @Override
    public Collection<Pair<String, ObjectType>> restoreExternalObjects(ObjectsCache cache, boolean isOriginalDomain) {
        Collection<Pair<String, ObjectType>> result = super.restoreExternalObjects(cache, isOriginalDomain);
        switch (vmBoxType) {
            case PERSONAL:
                if ((!isBoxDefinedInVariable) && (vmPersonalBox != null) && (!restoreExternalObject(cache, ObjectType.USER, vmPersonalBox, isOriginalDomain))) {
                    result = addObjectInfoToListHelper(result, vmPersonalBox.getName(), ObjectType.USER);
                }
                break;
            case SKILL:
                if ((!isBoxDefinedInVariable) && (vmSkillBox != null) && (!restoreExternalObject(cache, ObjectType.SKILL, vmSkillBox, isOriginalDomain))) {
                    result = addObjectInfoToListHelper(result, vmSkillBox.getName(), ObjectType.SKILL);
                }
                break;
        }
        return result;
    }
}
