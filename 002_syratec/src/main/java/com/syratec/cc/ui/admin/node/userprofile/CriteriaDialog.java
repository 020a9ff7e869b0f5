/*
 * Modal dialog for editing CRM lookup criteria. execute() wraps the caller's CriteriaManager in a
 * CriteriaCompoundModel limited to the CONSTANT field type, shows the dialog modally, and after it
 * closes returns whether the user saved. createCriteriaPanel builds the editing panel from the
 * stored disposition storage, CRM field storage and type settings.
 */
package com.syratec.cc.ui.admin.node.userprofile;

import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.crm.CriteriaField;
import com.syratec.cc.ui.admin.crm.CriteriaFieldType;
import com.syratec.cc.ui.admin.crm.CriteriaManager;
import com.syratec.cc.ui.admin.crm.CriteriaPanel;
import com.syratec.cc.ui.admin.crm.CriteriaValue;
import com.syratec.cc.ui.common.criteria.CriteriaCompoundModel;
import com.syratec.cc.ui.common.criteria.CriteriaCompoundPanel;
import com.syratec.cc.ui.common.criteria.CriteriaDialogBase;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.util.CompareOperator;

import java.awt.Dialog;
import java.util.EnumSet;

final class CriteriaDialog extends CriteriaDialogBase<CriteriaField, CompareOperator, CriteriaValue> {
    private final ObjectStorage<PDDispositionFullValue> dispositionStorage;
    private final ObjectStorage<CRMFieldInfoLight> crmStorage;
    private final TypeSettings typeSettings;

    static boolean execute(
            Dialog parent,
            CriteriaManager criteriaManager,
            ObjectStorage<PDDispositionFullValue> dispositionStorage,
            ObjectStorage<CRMFieldInfoLight> crmStorage,
            TypeSettings typeSettings) {
        // Only CriteriaFieldType.CONSTANT is passed as the allowed field type set for this
        // compound model.
        CriteriaDialog dialog = new CriteriaDialog(parent, CriteriaCompoundModel.create(criteriaManager,
                EnumSet.of(CriteriaFieldType.CONSTANT)), dispositionStorage, crmStorage, typeSettings);
        // Setting modal before setVisible makes setVisible block until the dialog closes, so
        // isSaved() is read only after the user has finished.
        dialog.setModal(true);
        dialog.setVisible(true);
        return dialog.isSaved();
    }

    private CriteriaDialog(
            Dialog parent,
            CriteriaCompoundModel<CriteriaField, CompareOperator, CriteriaValue> criteriaModel,
            ObjectStorage<PDDispositionFullValue> dispositionStorage,
            ObjectStorage<CRMFieldInfoLight> crmStorage,
            TypeSettings typeSettings) {
        super(parent, criteriaModel);
        this.dispositionStorage = dispositionStorage;
        this.crmStorage = crmStorage;
        this.typeSettings = typeSettings;
        // The storages and type settings are assigned first because createCriteriaPanel reads
        // them. They must be set before anything in init() can call it.
        init();
        // Uses the preferred size of the built layout as the floor, so the dialog cannot be shrunk
        // below its initial layout.
        setMinimumSize(getPreferredSize());
        setLocationRelativeTo(parent);
        new WindowPersistence(this, CriteriaDialog.class, new IPersistentItem[0]);
    }

    @Override
    protected CriteriaCompoundPanel<CriteriaField, CompareOperator, CriteriaValue> createCriteriaPanel() {
        // The panel edits the same compound model the dialog saves and draws dispositions and CRM
        // fields from the given storages.
        return new CriteriaPanel(
                getCriteriaModel(),
                false,
                dispositionStorage,
                crmStorage,
                typeSettings);
    }
}
