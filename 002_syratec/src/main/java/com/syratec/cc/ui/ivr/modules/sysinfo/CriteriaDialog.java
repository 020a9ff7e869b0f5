/*
 * Dialog for editing a compound list of system-info criteria, built on the shared criteria dialog
 * base with a CriteriaPanel as its content. It keeps the module dialog model only to hand it to
 * that panel, then places itself over its parent and registers for window persistence.
 */
package com.syratec.cc.ui.ivr.modules.sysinfo;

import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.common.criteria.CriteriaCompoundModel;
import com.syratec.cc.ui.common.criteria.CriteriaCompoundPanel;
import com.syratec.cc.ui.common.criteria.CriteriaDialogBase;
import com.syratec.ivr.modules.data.SystemInfoModuleData.SystemInfoAttr;

import java.awt.Dialog;

class CriteriaDialog extends CriteriaDialogBase<SystemInfoAttr, CriteriaOperator, CriteriaValue> {

    private final SystemInfoDialogModel moduleDialogModel;

    protected CriteriaDialog(final Dialog parent,
        final CriteriaCompoundModel<SystemInfoAttr, CriteriaOperator, CriteriaValue> criteriaModel,
        final SystemInfoDialogModel moduleDialogModel) {
        super(parent, criteriaModel);

        // Set before init() so the field is already in place if building the dialog reaches
        // createCriteriaPanel.
        this.moduleDialogModel = moduleDialogModel;
        init();

        setLocationRelativeTo(parent);
        new WindowPersistence(this, CriteriaDialog.class, new IPersistentItem[0]);
    }

    @Override
    protected CriteriaCompoundPanel<SystemInfoAttr, CriteriaOperator, CriteriaValue> createCriteriaPanel() {
        return new CriteriaPanel(getCriteriaModel(), moduleDialogModel);
    }
}
