/*
 * Dialog for editing compound CRM lookup criteria. The base class does the editing work, and this
 * class supplies a CriteriaPanel bound to the lookup dialog model. Window bounds are handled by
 * WindowPersistence, keyed on this class.
 */
package com.syratec.cc.ui.ivr.modules.lookupcrm;

import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.common.criteria.CriteriaCompoundModel;
import com.syratec.cc.ui.common.criteria.CriteriaCompoundPanel;
import com.syratec.cc.ui.common.criteria.CriteriaDialogBase;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.util.CompareOperator;

import java.awt.Dialog;

class CriteriaDialog
    extends CriteriaDialogBase <String, CompareOperator, ValueHolder>
{
    
    private final LookupCRMRecordDialogModel dialogModel;

    protected CriteriaDialog( Dialog parent, LookupCRMRecordDialogModel dialogModel,
                              CriteriaCompoundModel<String, CompareOperator, ValueHolder> criteriaModel )
    {
        super( parent, criteriaModel );
        // Assigned before init, because createCriteriaPanel reads dialogModel and would see null
        // if it were called earlier.
        this.dialogModel = dialogModel;
        init();
        setLocationRelativeTo( parent );
        setMinimumSize( getPreferredSize() );
        // The persistence helper is registered with no extra persistent items.
        new WindowPersistence( this, CriteriaDialog.class, new IPersistentItem[0] );
    }

    @Override
    protected CriteriaCompoundPanel<String, CompareOperator, ValueHolder> createCriteriaPanel()
    {
        return new CriteriaPanel( dialogModel, getCriteriaModel() );
    }

}
