/*
 * Supplies the criteria panel for advanced-recordings export, where each new condition is built on
 * a call variable (CAV). createCriteriaCondition collects the fields already used by conditions
 * and picks a starting field. doCreateCriteriaCondition then builds a default condition from that
 * field's data type, and the result goes to the inherited editCriteriaCondition.
 * doEditCriteriaCondition opens the modal ConditionWithCavsDialog. The cavsSelector predicate is
 * used both when listing call variables here and inside that dialog, so both offer the same
 * variables.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings;

import com.syratec.cc.cav.CAVValueUtils;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.FieldSetType;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.QueryCavFieldAlias;
import com.syratec.cc.interfaces.QueryScalar;
import com.syratec.cc.interfaces.QueryTimePeriod;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.admin.crm.CompareOperatorTranslator;
import com.syratec.cc.ui.admin.crm.CriteriaField;
import com.syratec.cc.ui.admin.crm.CriteriaUtils;
import com.syratec.cc.ui.admin.crm.CriteriaValue;
import com.syratec.cc.ui.admin.crm.CriteriaValueTranslator;
import com.syratec.cc.ui.common.criteria.CriteriaCompoundModel;
import com.syratec.cc.ui.common.criteria.CriteriaCompoundPanel;
import com.syratec.cc.ui.common.criteria.CriteriaCondition;
import com.syratec.cc.ui.common.criteria.CriteriaConditionBase;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.ui.UIUtils;
import com.syratec.util.CompareOperator;
import com.syratec.util.Getter;
import com.syratec.util.GetterDefaultable;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections15.Predicate;

/**
 * Criteria panel whose conditions are built on call variables.
 */
public class CriteriaPanelWithCavs extends CriteriaCompoundPanel<CriteriaField, CompareOperator, CriteriaValue> {
    private static final long serialVersionUID = 4546797694178731322L;

    private static final Logger LOG = new Logger(CriteriaPanelWithCavs.class);

    private transient ObjectStorage<CAVFullValue> cavStorage;
    /**
     * Built once in the constructor and shared with every edit dialog this panel opens.
     */
    private final transient Predicate<CAVFullValue> cavsSelector;

    /**
     * Orders fields by CriteriaField's natural order. It is passed to the base panel together with
     * useSorting and reused by getFieldForNewCondition.
     */
    private static final Comparator<CriteriaField> FIELD_COMPARATOR = new Comparator<CriteriaField>() {
        @Override
        public int compare(CriteriaField o1, CriteriaField o2) {
            return o1.compareTo(o2);
        }
    };

    /**
     * Constructor
     * @param criteriaModel criteria model
     * @param useSorting use sorting for criteria columns
     * @param dispositionStorage disposition storage
     * @param crmStorage storage with CRM fields
     * @param cavStorage storage with call variables
     * @param typeSettings type settings e.g. date and time format, number decimal separator
     */
    public CriteriaPanelWithCavs(
            CriteriaCompoundModel<CriteriaField, CompareOperator, CriteriaValue> criteriaModel,
            boolean useSorting, ObjectStorage<PDDispositionFullValue> dispositionStorage,
            ObjectStorage<CRMFieldInfoLight> crmStorage, ObjectStorage<CAVFullValue> cavStorage,
            TypeSettings typeSettings) {
        super(criteriaModel, FIELD_COMPARATOR, useSorting, dispositionStorage, crmStorage, typeSettings);
        LOG.entering("<init>", new Object[] { criteriaModel });

        cavsSelector = new Predicate<CAVFullValue>() {
            @Override
            public boolean evaluate(CAVFullValue cav) {
                // Keeps every variable without a system id, and keeps one with a system id only
                // when its group system id is neither -4 nor -5. The null check short-circuits, so
                // getCAVGroupSystemId is only called for variables that have a system id.
                return (cav.getSystemId() == null) || (CAVValueUtils.getCAVGroupSystemId(cav) != -4 && CAVValueUtils.getCAVGroupSystemId(cav) != -5);
            }
        };
        this.cavStorage = cavStorage;
    }

    @Override
    public boolean save() {
        // The model is saved only after the base panel's save succeeds. On failure the model is
        // left untouched and false is returned.
        if (super.save()) {
            getModel().save();
            return true;
        }
        return false;
    }

    @Override
    protected GetterDefaultable<CriteriaField, String> getFieldGetter() {
        // Shows the field's name, with Strings.TEXT_VARIABLE given as the default text.
        return new GetterDefaultable<>(new Getter<CriteriaField, String>() {
            @Override
            public String get(CriteriaField field) {
                return field.getName();
            }
        }, Strings.TEXT_VARIABLE);
    }

    @Override
    protected Getter<CompareOperator, String> getOperatorGetter() {
        return new GetterDefaultable<>(
                new CompareOperatorTranslator(), com.syratec.cc.ui.i18n.common.Strings.TEXT_OPERATOR);
    }

    @Override
    protected GetterDefaultable<CriteriaValue, String> getValueGetter() {
        // Value text is built from the disposition storage and the number format in the type
        // settings.
        return new GetterDefaultable<>(new CriteriaValueTranslator(getDispositionStorage(),
                getTypeSettings().getNumberFormat()), Strings.TEXT_VALUE);
    }

    @Override
    protected CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue> doCreateCriteriaCondition(
            CriteriaField field) {
        LOG.entering("doCreateCriteriaCondition", new Object[] { field });

        CRMFieldDataType type = field.getDataType();
        FieldSetType fieldType = field.getFieldSetType();
        CriteriaValue criteriaValue;

        // A field with a field set type always starts with an empty scalar carrying its
        // restrictions. This check comes before the data-type checks, so, for example, a set-typed
        // DATE field does not get a time period.
        if (fieldType != FieldSetType.NOT_SET) {
            criteriaValue = new CriteriaValue(new QueryScalar(type, "", field.getRestrictions()), "");
        } else if (type == CRMFieldDataType.DATE_TIME || type == CRMFieldDataType.DATE) {
            // Date and date-time fields default to a period of 1 year with display text "1"; TIME
            // fields below default to 1 hour.
            criteriaValue = new CriteriaValue(new QueryTimePeriod(QueryTimePeriod.PeriodType.YEARS, 1), "1");
        } else if (type == CRMFieldDataType.TIME) {
            criteriaValue = new CriteriaValue(new QueryTimePeriod(QueryTimePeriod.PeriodType.HOURS, 1), "1");
        } else if (type == CRMFieldDataType.BOOLEAN) {
            // Booleans default to true, both as the query value and as the text "true".
            criteriaValue = new CriteriaValue(
                    new QueryScalar(type, Boolean.TRUE.toString()), Boolean.TRUE.toString());
        } else {
            criteriaValue = new CriteriaValue(new QueryScalar(type, "", field.getRestrictions()), "");
        }

        // The first operator the field offers becomes the default, so the field must offer at
        // least one. The condition receives field.clone() rather than the passed-in instance.
        CompareOperator[] compareOperators = field.getCompareOperators();
        return new CriteriaConditionBase<CriteriaField, CompareOperator, CriteriaValue>(
                field.clone(), compareOperators[0], criteriaValue);
    }

    @Override
    protected CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue> doEditCriteriaCondition(
            CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue> condition) {
        LOG.entering("doEditCriteriaCondition", new Object[] { condition });
        // The window holding this panel is cast to Dialog, so the panel must sit inside a Dialog.
        // Because the dialog is modal, setVisible blocks until it closes, and only then is its
        // condition read and returned.
        ConditionWithCavsDialog dialog = new ConditionWithCavsDialog(
                (Dialog) UIUtils.getWindowForComponent(this), condition, cavStorage, cavsSelector, getTypeSettings());
        dialog.setTitle(Strings.TEXT_FILTER_CRITERIA);
        dialog.setModal(true);
        dialog.setVisible(true);
        return dialog.getCondition();
    }

    /**
     * Creates new criteria condition
     *
     * @return new CriteriaCondition
     */
    @Override
    public CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue> createCriteriaCondition() {
        LOG.entering("createCriteriaCondition", new Object[] { });

        Set<CriteriaField> set = getConditionFields();

        CriteriaField crmField = getFieldForNewCondition(set);
        return editCriteriaCondition(doCreateCriteriaCondition(crmField));
    }

    /**
     * obtains list of fields already used for conditions in this condition set
     *
     * @return set of fields already used for conditions
     */
    private Set<CriteriaField> getConditionFields() {
        // A HashSet keeps a field used by several conditions only once; this depends on
        // CriteriaField's equals and hashCode.
        Set<CriteriaField> set = new HashSet<CriteriaField>();
        List<? extends CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue>>
            list = getConditionModel().getCriteriaConditions();
        for (CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue> criteriaCondition : list) {
            set.add(criteriaCondition.getField());
        }
        return set;
    }

    private List<CriteriaField> getCavCriteriaFields() {
        List<CriteriaField> cavCriteriaFields = new ArrayList<CriteriaField>();

        for (CAVFullValue cav : cavStorage.getValues()) {
            if (cavsSelector.evaluate(cav)) {
                // Each selected call variable becomes a field aliased by its numeric id and named
                // by its full name. It also carries the variable's type, restrictions and compare
                // operators.
                cavCriteriaFields.add(new CriteriaField(new QueryCavFieldAlias(cav.getId().longValue()), cav.getFullName(),
                        cav.getType(), cav.getFieldRestrictions(), CriteriaUtils.getCompareOperators(cav)));
            }
        }
        Collections.sort(cavCriteriaFields, NamedObjectComparator.getInstance());
        return cavCriteriaFields;
    }

    /**
     * Picks the field for a new condition: the first selectable call variable
     * when no condition exists yet, otherwise the first of the fields already used.
     *
     * @return CriteriaField for the new condition
     */
    private CriteriaField getFieldForNewCondition(Set<CriteriaField> usedFields) {
        // With no conditions yet, the selectable call variables are used. Otherwise the used
        // fields are copied into a list, because a set has no index. In both cases the sort by
        // FIELD_COMPARATOR decides which field comes first, and get(0) needs at least one field in
        // the list.
        List<CriteriaField> fields =
            usedFields.isEmpty() ? getCavCriteriaFields() : new ArrayList<CriteriaField>(usedFields);
        Collections.sort(fields, FIELD_COMPARATOR);
        return fields.get(0);
    }
}
