/*
 * Holds an editable copy of one system-info criteria condition for the condition dialog. The
 * constructor copies the field, operator and value of the passed condition into a new condition
 * object. The setters change that copy and notify listeners only on a real change, and
 * createNewValue hands the copy back as the result.
 */
package com.syratec.cc.ui.ivr.modules.sysinfo;

import com.syratec.cc.ui.common.criteria.CriteriaCondition;
import com.syratec.cc.ui.common.criteria.CriteriaConditionBase;
import com.syratec.ivr.modules.data.SystemInfoModuleData.SystemInfoAttr;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

class ConditionDialogModel
    extends AbstractValueDialogModel<CriteriaCondition<SystemInfoAttr, CriteriaOperator, CriteriaValue>> {

    /** Initialize logger. */
    private static final Logger LOG = new Logger(ConditionDialogModel.class);

    /** Condition covered by this model. */
    private final CriteriaCondition<SystemInfoAttr, CriteriaOperator, CriteriaValue> condition;

    ConditionDialogModel(final CriteriaCondition<SystemInfoAttr, CriteriaOperator, CriteriaValue> oldValue) {
        super(oldValue);

        // A separate condition object is built so that setter calls change this copy instead of
        // the condition passed in as the old value.
        condition = new CriteriaConditionBase<SystemInfoAttr, CriteriaOperator, CriteriaValue>(oldValue.getField(),
            oldValue.getOperator(), oldValue.getValue());
    }

    @Override
    protected CriteriaCondition<SystemInfoAttr, CriteriaOperator, CriteriaValue> createNewValue()
        throws ModelException {
        return condition;
    }

    SystemInfoAttr getSystemInfoAttr() {
        return condition.getField();
    }

    void setSystemInfoAttr(final SystemInfoAttr attr) {
        LOG.entering("setSystemInfoAttr", new Object[] {attr});
        // attr must not be null, since equals is called on it; choosing the same attribute again
        // leaves operator and value untouched.
        if (!attr.equals(getSystemInfoAttr())) {
            condition.setField(attr);

            // Update operator and value to an valid option for the new field
            condition.setOperator(new CriteriaOperator(attr));
            condition.setValue(new CriteriaValue(attr));

            notifyListeners();
        }
    }

    CriteriaOperator getCriteriaOperator() {
        return condition.getOperator();
    }

    void setCriteriaOperator(final CriteriaOperator operator) {
        LOG.entering("setCriteriaOperator", new Object[] {operator});
        // Comparison goes through CriteriaOperator.equals, so an equal operator counts as no
        // change and sends no notification.
        if (!operator.equals(getCriteriaOperator())) {
            condition.setOperator(operator);

            notifyListeners();
        }
    }

    CriteriaValue getCriteriaValue() {
        return condition.getValue();
    }

    void setCriteriaValue(final CriteriaValue value) {
        LOG.entering("setCriteriaValue", new Object[] {value});
        // CriteriaValue.equals compares both attribute and value holder, so setting an equal value
        // sends no notification.
        if (!value.equals(getCriteriaValue())) {
            condition.setValue(value);

            notifyListeners();
        }
    }
}
