/*
 * Panel that lists and edits the conditions of a system-info criteria compound. A new condition
 * gets the chosen attribute with that attribute's default operator and value. Editing opens a
 * modal ConditionDialog on a copy of the condition. The three getters turn attribute, operator and
 * value into display text with fallback labels, and the module's system-info type decides whether
 * rows are sorted by the attribute comparator.
 */
package com.syratec.cc.ui.ivr.modules.sysinfo;

import com.syratec.cc.ui.common.criteria.CriteriaCompoundModel;
import com.syratec.cc.ui.common.criteria.CriteriaCompoundPanel;
import com.syratec.cc.ui.common.criteria.CriteriaCondition;
import com.syratec.cc.ui.common.criteria.CriteriaConditionBase;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.ivr.modules.data.SystemInfoModuleData.SystemInfoAttr;
import com.syratec.ivr.modules.data.SystemInfoModuleData.SystemInfoType;
import com.syratec.util.GetterDefaultable;
import com.syratec.util.Logger;

import java.awt.Dialog;

class CriteriaPanel extends CriteriaCompoundPanel<SystemInfoAttr, CriteriaOperator, CriteriaValue> {

    private static final Logger LOG = new Logger(CriteriaPanel.class);

    private final SystemInfoDialogModel moduleDialogModel;

    protected CriteriaPanel(
        final CriteriaCompoundModel<SystemInfoAttr, CriteriaOperator, CriteriaValue> criteriaModel,
        final SystemInfoDialogModel moduleDialogModel) {
        // The sorting flag and type settings are read from the module dialog model once, so the
        // panel follows the system-info type selected when it is constructed.
        super(criteriaModel, SystemInfoAttrComparator.getInstance(),
            isSortingApplicable(moduleDialogModel.getSystemInfoType()), moduleDialogModel.getTypeSettings());
        LOG.entering("<init>", new Object[] {criteriaModel});

        this.moduleDialogModel = moduleDialogModel;
    }

    private static boolean isSortingApplicable(final SystemInfoType systemInfoType) {
        // Sorting is turned off for the skill transfer, ACD statistics and campaign statistics
        // types and on for all other types.
        return systemInfoType != SystemInfoType.SKILL_TRANSFER && systemInfoType != SystemInfoType.ACD_STATS
            && systemInfoType != SystemInfoType.CAMPAIGN_STATS;
    }

    @Override
    protected CriteriaCondition<SystemInfoAttr, CriteriaOperator, CriteriaValue> doCreateCriteriaCondition(
        final SystemInfoAttr field) {
        return new CriteriaConditionBase<SystemInfoAttr, CriteriaOperator, CriteriaValue>(field,
            new CriteriaOperator(field), new CriteriaValue(field));
    }

    @Override
    protected CriteriaCondition<SystemInfoAttr, CriteriaOperator, CriteriaValue> doEditCriteriaCondition(
        final CriteriaCondition<SystemInfoAttr, CriteriaOperator, CriteriaValue> condition) {
        LOG.entering("doEditCriteriaCondition", new Object[] {condition});

        final ConditionDialogModel dialogModel = new ConditionDialogModel(condition);
        // The top-level ancestor must be a Dialog, otherwise the cast throws ClassCastException.
        final ConditionDialog dialog =
            new ConditionDialog((Dialog) getTopLevelAncestor(), dialogModel, getModel(), moduleDialogModel);
        // setVisible on a modal dialog blocks until the dialog is closed, so getNewValue is read
        // only after the user has finished editing.
        dialog.setModal(true);
        dialog.setVisible(true);

        return dialogModel.getNewValue();
    }

    @Override
    protected GetterDefaultable<SystemInfoAttr, String> getFieldGetter() {
        return new GetterDefaultable<SystemInfoAttr, String>(SystemInfoAttr2StrGetter.getInstance(),
            Strings.TEXT_ATTRIBUTE);
    }

    @Override
    protected GetterDefaultable<CriteriaOperator, String> getOperatorGetter() {
        return new GetterDefaultable<CriteriaOperator, String>(CriteriaOperator2StrGetter.getInstance(),
            Strings.TEXT_OPERATOR);
    }

    @Override
    protected GetterDefaultable<CriteriaValue, String> getValueGetter() {
        return new GetterDefaultable<CriteriaValue, String>(CriteriaValue2StrGetter.getInstance(), Strings.TEXT_VALUE);
    }

}
