/*
 * Configures the compound criteria panel for CRM lookups, with String fields, CompareOperator
 * operators and ValueHolder values. It supplies text getters paired with column label texts and
 * sorts fields in natural String order. New conditions default to EQUALS with an empty constant.
 * Each condition is edited in a modal CriteriaConditionDialog that returns null when not saved.
 */
package com.syratec.cc.ui.ivr.modules.lookupcrm;

import com.syratec.cc.ui.common.criteria.CriteriaCompoundModel;
import com.syratec.cc.ui.common.criteria.CriteriaCompoundPanel;
import com.syratec.cc.ui.common.criteria.CriteriaCondition;
import com.syratec.cc.ui.common.criteria.CriteriaConditionBase;
import com.syratec.cc.ui.common.expression.ExpressionTranslator;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.ui.UIUtils;
import com.syratec.util.CompareOperator;
import com.syratec.util.Getter;
import com.syratec.util.GetterDefaultable;

import java.awt.Dialog;
import java.util.Comparator;

class CriteriaPanel
    extends CriteriaCompoundPanel<String, CompareOperator, ValueHolder>
{

    private final LookupCRMRecordDialogModel model;

    CriteriaPanel( LookupCRMRecordDialogModel model,
                   CriteriaCompoundModel<String, CompareOperator, ValueHolder> criteriaModel )
    {
        // The lookup model's type settings are passed to the base panel along with the field
        // comparator.
        super( criteriaModel, STRING_COMPARATOR, model.getTypeSettings() );
        this.model = model;
    }

    @Override
    protected GetterDefaultable<String, String> getFieldGetter()
    {
        // Field names are shown as they are, paired with the contact-field label text.
        return new GetterDefaultable( FIELD_GETTER, Strings.TEXT_CRITERIA_CONTACT_FIELD );
    }

    @Override
    protected GetterDefaultable<CompareOperator, String> getOperatorGetter()
    {
        return new GetterDefaultable( OPERATOR_GETTER, com.syratec.cc.ui.i18n.common.Strings.TEXT_OPERATOR );
    }

    @Override
    protected GetterDefaultable<ValueHolder, String> getValueGetter()
    {
        return new GetterDefaultable( VALUE_GETTER, Strings.TEXT_VALUE );
    }

    @Override
    protected CriteriaCondition<String, CompareOperator, ValueHolder> doEditCriteriaCondition(
        CriteriaCondition<String, CompareOperator, ValueHolder> condition )
    {
        // The window holding this panel must be a Dialog, or this cast fails.
        CriteriaConditionDialog dialog = new CriteriaConditionDialog( (Dialog) UIUtils.getWindowForComponent( this ),
            model, getConditionModel(), condition );
        dialog.setModal( true );
        dialog.setVisible( true );
        // setVisible blocks until the modal dialog closes; null means the edit was not saved.
        return dialog.isSaved() ? dialog.getCondition() : null;
    }

    @Override
    protected CriteriaCondition<String, CompareOperator, ValueHolder> doCreateCriteriaCondition( String field )
    {
        // New conditions start as the given field EQUALS an empty constant string.
        return new CriteriaConditionBase<String, CompareOperator, ValueHolder>( field, CompareOperator.EQUALS, new ValueHolder( new StringValue(
                false, "" ) ) );
    }

    private final static Comparator<String> STRING_COMPARATOR = new Comparator<String>()
    {
        @Override
        public int compare( String o1, String o2 )
        {
            // Natural, case-sensitive String order. For example, "Zeta" sorts before "alpha",
            // because upper-case letters come first.
            return o1.compareTo( o2 );
        }
    };

    private final static Getter<String, String> FIELD_GETTER = new Getter<String, String>()
    {
        public String get( String obj ) throws RuntimeException
        {
            return obj;
        }
    };

    private final static Getter<CompareOperator, String> OPERATOR_GETTER = new Getter<CompareOperator, String>()
    {
        @Override
        public String get( CompareOperator obj ) throws RuntimeException
        {
            // Operators are shown as the text produced by ExpressionTranslator.translateType.
            return ExpressionTranslator.translateType( obj );
        }
    };

    /**
     * One ValueHolderGetter instance, shared by all panels through getValueGetter.
     */
    private static final ValueHolderGetter VALUE_GETTER = new ValueHolderGetter();
}
