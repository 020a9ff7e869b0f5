/*
 * Turns one criteria value into the text shown for it in a lookup condition. The conversion is
 * chosen from the constant value type that the value's attribute maps to. One shared instance is
 * passed, with the attribute and operator getters, to the condition renderer in the general tab.
 */
package com.syratec.cc.ui.ivr.modules.sysinfo;

import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.admin.node.userprofile.UserPermissionDescription;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.ivr.modules.data.SystemInfoModuleData;
import com.syratec.ivr.variables.IntegerValue;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.util.Getter;

class CriteriaValue2StrGetter implements Getter<CriteriaValue, String> {

    /**
     * Holds no state, so one instance serves all callers; the private constructor keeps it the
     * only one.
     */
    private static final CriteriaValue2StrGetter INSTANCE = new CriteriaValue2StrGetter();

    protected static CriteriaValue2StrGetter getInstance() {
        return INSTANCE;
    }

    public String get(CriteriaValue obj) throws RuntimeException {
        ValueHolder valueHolder = obj.getValueHolder();

        // Each branch below casts the constant to the class it expects, so a holder whose constant
        // is of another class fails with ClassCastException.
        ConstantValueType constantValueType = ConstantValueType.getConstantValueType(obj.getAttr());

        switch (constantValueType) {
            case PERMISSION:
                // The permission code is wrapped in a description with an empty second array only
                // so that its title can be read.
                IntegerValue intValue = (IntegerValue) valueHolder.getConstantValue();
                UserPermissionDescription pd = new UserPermissionDescription(
                        (int) intValue.getValue(),
                        new int[0]);
                return pd.getTitle();
            case ROLE:
                StringValue strValue = (StringValue) valueHolder.getConstantValue();
                UserRoleType userRoleType = UserRoleType.getUserRoleType(strValue.getValue());
                return userRoleType.getUiText();
            case IS_ACTIVE:
                return ((StringValue) valueHolder.getConstantValue()).getValue();
            case SKILL:
                // Skill values, and below time range and plain string values, may name a variable
                // instead of a constant; the variable name is then shown as it is.
                if(valueHolder.isVariableSelected()) {
                    return valueHolder.getVariableName();
                }
                intValue = (IntegerValue) valueHolder.getConstantValue();
                return AdminObjectUtils.getSkillName(intValue.getValue());
            case CAMPAIGN:
                // Campaign values are always read as a constant id, with no check for a selected
                // variable.
                intValue = (IntegerValue) valueHolder.getConstantValue();
                return AdminObjectUtils.getCampaignName(intValue.getValue());
            case SKILL_TRANSFER_MODULE:
                return valueHolder.getConstantValue().convertToString();
            case TIME_RANGE: {
                // valueOf needs the stored text to match an enum constant name exactly, or it
                // throws IllegalArgumentException.
                return valueHolder.isVariableSelected()
                        ? valueHolder.getVariableName()
                        : IVRTranslator.translate(
                                SystemInfoModuleData.StatsTimeRange.valueOf(
                                        valueHolder.getConstantValue().convertToString()));
            }
            case STRING: {
                return valueHolder.isVariableSelected()
                        ? valueHolder.getVariableName()
                        : valueHolder.getConstantValue().convertToString();
            }
        }

        // Reached only for a type that no case above returns for.
        throw new IllegalArgumentException("Unknown ConstantValueType: " + constantValueType);
    }

    private CriteriaValue2StrGetter() {
    }
}
