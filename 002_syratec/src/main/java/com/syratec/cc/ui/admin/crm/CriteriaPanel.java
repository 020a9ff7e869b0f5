/*
 * Provides the criteria editor for CRM fields: a compound panel whose conditions each pair a
 * field, a compare operator and a value. It gives the base panel a field sort order, the display
 * getters for fields, operators and values, a default condition for a newly chosen field and a
 * modal dialog for editing a condition. The disposition storage, CRM field storage and type
 * settings go to the base class and are read back through its getters. Saving runs the base
 * panel's save first and persists the model only if that succeeds.
 */
package com.syratec.cc.ui.admin.crm;

import com.syratec.cc.interfaces.FieldSetType;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.QueryAlias;
import com.syratec.cc.interfaces.QueryCrmFieldAlias;
import com.syratec.cc.interfaces.QueryCrmNumberFieldAlias;
import com.syratec.cc.interfaces.QueryDbAliasVisitor;
import com.syratec.cc.interfaces.QueryDbFunctionAlias;
import com.syratec.cc.interfaces.QueryMasterFieldAlias;
import com.syratec.cc.interfaces.QueryScalar;
import com.syratec.cc.interfaces.QueryTimePeriod;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.admin.crm.condition.ConditionDialog;
import com.syratec.cc.ui.common.criteria.CriteriaCompoundModel;
import com.syratec.cc.ui.common.criteria.CriteriaCompoundPanel;
import com.syratec.cc.ui.common.criteria.CriteriaCondition;
import com.syratec.cc.ui.common.criteria.CriteriaConditionBase;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.nt.GenericConstants;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.ui.UIUtils;
import com.syratec.util.CompareOperator;
import com.syratec.util.Getter;
import com.syratec.util.GetterDefaultable;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.util.Comparator;

public class CriteriaPanel extends CriteriaCompoundPanel<CriteriaField, CompareOperator, CriteriaValue> {

    private static final Logger LOG = new Logger(CriteriaPanel.class);

    /**
     * Constructor.
     *
     * @param criteriaModel Criteria model.
     */
    public CriteriaPanel(final CriteriaCompoundModel<CriteriaField, CompareOperator, CriteriaValue> criteriaModel,
            final ObjectStorage<PDDispositionFullValue> dispositionStorage,
            final ObjectStorage<CRMFieldInfoLight> crmStorage,
            final TypeSettings typeSettings) {
        // Delegates to the full constructor with field sorting turned on.
        this(criteriaModel, true, dispositionStorage, crmStorage, typeSettings);
    }

    /**
     * Constructor.
     *
     * @param criteriaModel Criteria model.
     * @param useSorting    Whether the panel sorts the criteria fields.
     */
    public CriteriaPanel(final CriteriaCompoundModel<CriteriaField, CompareOperator, CriteriaValue> criteriaModel,
            final boolean useSorting, final ObjectStorage<PDDispositionFullValue> dispositionStorage,
            final ObjectStorage<CRMFieldInfoLight> crmStorage, final TypeSettings typeSettings) {
        // FIELD_COMPARATOR is declared further down, but static initialization finishes before any
        // constructor runs, so it is already set here.
        super(criteriaModel, FIELD_COMPARATOR, useSorting, dispositionStorage, crmStorage, typeSettings);
        LOG.entering("<init>", new Object[]{criteriaModel});
    }

    @Override
    public boolean save() {
        // The model is saved only when the base panel's save returns true; on false the model is
        // left as it is and false goes back to the caller.
        if (super.save()) {
            getModel().save();
            return true;
        }
        return false;
    }

    @Override
    protected GetterDefaultable<CriteriaField, String> getFieldGetter() {
        // FieldNameGetter adds function parameter names to the field name; the contact-field label
        // is given as the default text of the wrapper.
        return new GetterDefaultable<CriteriaField, String>(new FieldNameGetter(getCrmStorage()),
                Strings.TEXT_CRITERIA_CONTACT_FIELD);
    }

    @Override
    protected Getter<CompareOperator, String> getOperatorGetter() {
        return new GetterDefaultable<CompareOperator, String>(new CompareOperatorTranslator(),
                com.syratec.cc.ui.i18n.common.Strings.TEXT_OPERATOR);
    }

    @Override
    protected GetterDefaultable<CriteriaValue, String> getValueGetter() {
        // Values are rendered with the disposition storage and the number format from the type
        // settings.
        return new GetterDefaultable<CriteriaValue, String>(
                new CriteriaValueTranslator(getDispositionStorage(), getTypeSettings().getNumberFormat()),
                Strings.TEXT_VALUE);
    }

    @Override
    protected CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue> doCreateCriteriaCondition(
            final CriteriaField field) {

        LOG.entering("doCreateCriteriaCondition", new Object[]{field});

        final CRMFieldDataType type = field.getDataType();
        final FieldSetType fieldType = field.getFieldSetType();
        final CriteriaValue criteriaValue;
        // A field with a field set always starts with an empty scalar value that carries its
        // restrictions, whatever its data type; only NOT_SET fields pick a default by data type.
        if (fieldType != FieldSetType.NOT_SET) {
            criteriaValue = new CriteriaValue(new QueryScalar(type, "", field.getRestrictions()), "");
        } else {
            // Date and date-time fields default to a period of 1 year and time fields to 1 hour;
            // the display text "1" matches the period count.
            if (type == CRMFieldDataType.DATE_TIME || type == CRMFieldDataType.DATE) {
                criteriaValue = new CriteriaValue(
                        new QueryTimePeriod(QueryTimePeriod.PeriodType.YEARS, 1),
                        "1");
            } else if (type == CRMFieldDataType.TIME) {
                criteriaValue = new CriteriaValue(new QueryTimePeriod(QueryTimePeriod.PeriodType.HOURS, 1), "1");
            } else if (type == CRMFieldDataType.BOOLEAN) {
                // Boolean fields default to true, for both the query value and its display text.
                criteriaValue =
                        new CriteriaValue(new QueryScalar(type, Boolean.TRUE.toString()), Boolean.TRUE.toString());
            } else {
                // Any other type gets the same empty, restricted scalar as the field-set case.
                criteriaValue = new CriteriaValue(new QueryScalar(type, "", field.getRestrictions()), "");
            }
        }

        // The first operator of the field becomes the default, so the array must not be empty, or
        // indexing it throws ArrayIndexOutOfBoundsException.
        final CompareOperator[] compareOperators = field.getCompareOperators();
        // The condition holds the field's clone, not the instance passed in.
        return new CriteriaConditionBase<CriteriaField, CompareOperator, CriteriaValue>(
                field.clone(), compareOperators[0], criteriaValue
        );
    }

    @Override
    protected CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue> doEditCriteriaCondition(
            final CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue> condition) {
        LOG.entering("doEditCriteriaCondition", new Object[]{condition});
        // The window holding this panel is cast to Dialog, so the panel must sit inside a Dialog
        // or a ClassCastException is thrown; the model's allowed field types are passed on to the
        // dialog.
        final ConditionDialog dialog = new ConditionDialog((Dialog) UIUtils.getWindowForComponent(this), condition,
                getTypeSettings(), getModel().getAllowedCriteriaFieldTypes()
        );
        // Because the dialog is modal, setVisible blocks until it closes, so getCondition reads
        // the state the user left.
        dialog.setModal(true);
        dialog.setVisible(true);
        return dialog.getCondition();
    }

    /**
     * Comparator for criteria fields.
     */
    private static final Comparator<CriteriaField> FIELD_COMPARATOR = new Comparator<CriteriaField>() {
        @Override
        public int compare(final CriteriaField o1, final CriteriaField o2) {
            // The order is the natural order of CriteriaField.
            return o1.compareTo(o2);
        }
    };

    /**
     * Implementation of {@code Getter} which appends the names of the number field parameters
     * of function fields, in brackets, to the field name.
     */
    private static final class FieldNameGetter implements Getter<CriteriaField, String> {

        /**
         * Used to turn the ids of number-field parameters into field names.
         */
        ObjectStorage<CRMFieldInfoLight> crmStorage;

        public FieldNameGetter(final ObjectStorage<CRMFieldInfoLight> crmStorage) {
            this.crmStorage = crmStorage;
        }


        @Override
        public String get(final CriteriaField field) throws RuntimeException {
            final StringBuilder fieldName = new StringBuilder(field.getName());
            // Only function aliases change the name; the visits for CRM field and master field
            // aliases do nothing, so for them the plain name is returned.
            field.getQuery().accept(new QueryDbAliasVisitor() {

                @Override
                public void visit(final QueryDbFunctionAlias function) {
                    // Example: a function field named F with number-field parameters resolving to
                    // A and B yields F, the open-bracket constant, A, the comma constant, B, then
                    // the close-bracket constant.
                    if (function.getParameters() != null && !function.getParameters().isEmpty()) {
                        final StringBuilder parametes = new StringBuilder();
                        for (QueryAlias parameter : function.getParameters()) {
                            if (parameter instanceof QueryCrmNumberFieldAlias) {
                                // The separator goes only between names, never before the first.
                                if (parametes.length() > 0) {
                                    parametes.append(GenericConstants.CON_COMMA);
                                }
                                Long parameterId = ((QueryCrmNumberFieldAlias) parameter).getFieldId();
                                // Each parameter id is looked up in the CRM storage and that
                                // field's name is appended.
                                parametes.append(crmStorage.findById(parameterId).getName());
                            }
                        }
                        // The brackets are added whenever the parameter list is non-empty, even if
                        // none of the parameters is a number field, in which case nothing appears
                        // between them.
                        fieldName.append(GenericConstants.CON_OPEN_BRACKET);
                        fieldName.append(parametes);
                        fieldName.append(GenericConstants.CON_CLOSE_BRACKET);
                    }
                }

                @Override
                public void visit(QueryCrmFieldAlias function) {
                }

                @Override
                public void visit(QueryMasterFieldAlias function) {
                }
            });

            return fieldName.toString();
        }
    }
}
