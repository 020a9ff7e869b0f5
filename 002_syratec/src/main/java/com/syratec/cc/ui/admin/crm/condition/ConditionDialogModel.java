/*
 * Backs a dialog that edits one criteria condition made of a field, a compare operator and a
 * value. The constructor unpacks the old condition through query visitors into editable state: the
 * kind of field, the chosen function parameters, a constant string, a period length and unit, and
 * a predefined item id. Setters change one piece of that state, re-derive what depends on it
 * (parameter lists, operator, cleared constant) and notify listeners only when something changed.
 * createNewValue then copies the old condition and builds the new value, either as a relative time
 * period or through validation and formatting of the constant.
 */
package com.syratec.cc.ui.admin.crm.condition;

import com.syratec.cc.datatype.common.formatter.DefaultValueFormatter;
import com.syratec.cc.datatype.common.formatter.FormatterFactory;
import com.syratec.cc.datatype.common.formatter.FormatterUtils;
import com.syratec.cc.datatype.common.validator.ValidatorFactory;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.FieldSetType;
import com.syratec.cc.interfaces.QueryAlias;
import com.syratec.cc.interfaces.QueryConstant;
import com.syratec.cc.interfaces.QueryConstantVisitor;
import com.syratec.cc.interfaces.QueryCrmFieldAlias;
import com.syratec.cc.interfaces.QueryCrmNumberFieldAlias;
import com.syratec.cc.interfaces.QueryDbAliasVisitor;
import com.syratec.cc.interfaces.QueryDbFunctionAlias;
import com.syratec.cc.interfaces.QueryDispositionId;
import com.syratec.cc.interfaces.QueryLastNumberIndex;
import com.syratec.cc.interfaces.QueryMasterFieldAlias;
import com.syratec.cc.interfaces.QueryScalar;
import com.syratec.cc.interfaces.QueryTimePeriod;
import com.syratec.cc.ui.admin.crm.CriteriaField;
import com.syratec.cc.ui.admin.crm.CriteriaUtils;
import com.syratec.cc.ui.admin.crm.CriteriaValue;
import com.syratec.cc.ui.common.criteria.CriteriaCondition;
import com.syratec.cc.ui.common.crmfieldtype.TypeExceptionTranslator;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.common.expression.ExpressionTranslator;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.CompareOperator;
import com.syratec.util.Logger;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ConditionDialogModel extends AbstractValueDialogModel<CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue>>
        implements ConstantValueModel {

    /**
     * Kind of alias behind the selected field's query; it decides which list getFields returns and
     * is first set by the constructor's visitor.
     */
    static enum CRITERIA_FIELD_TYPE {
        CRM_FIELD, MASTER_FIELD, FUNCTION
    }

    private static final Logger LOG = new Logger(ConditionDialogModel.class);
    /**
     * Period units offered for each temporal data type; the first entry of each array is the
     * fallback used by updateConstanValue, and types without an entry make getPeriodTypes return
     * null.
     */
    private static final Map<CRMFieldDataType, QueryTimePeriod.PeriodType[]> PERIOD_TYPES;

    static {
        PERIOD_TYPES = new HashMap<>();
        PERIOD_TYPES.put(CRMFieldDataType.DATE_TIME, new QueryTimePeriod.PeriodType[]{QueryTimePeriod.PeriodType.YEARS, QueryTimePeriod.PeriodType.MONTHS, QueryTimePeriod.PeriodType.DAYS, QueryTimePeriod.PeriodType.HOURS});
        PERIOD_TYPES.put(CRMFieldDataType.DATE, new QueryTimePeriod.PeriodType[]{QueryTimePeriod.PeriodType.YEARS, QueryTimePeriod.PeriodType.MONTHS, QueryTimePeriod.PeriodType.DAYS});
        PERIOD_TYPES.put(CRMFieldDataType.TIME, new QueryTimePeriod.PeriodType[]{QueryTimePeriod.PeriodType.HOURS});
    }

    private CRITERIA_FIELD_TYPE criteriaFieldType;
    private CRITERIA_VALUE_TYPE criteriaValueType;
    /**
     * The field being edited; setSelectedParameter changes this object's query in place rather
     * than replacing it.
     */
    private CriteriaField selectedField;
    /**
     * Candidate fields for each function parameter index, filled by updateParams from the selected
     * field.
     */
    private final Map<Long, List<CriteriaField>> params = new HashMap();
    /**
     * The chosen candidate for each parameter index; an index with an empty candidate list has no
     * entry here.
     */
    private final Map<Long, CriteriaField> selectedParams = new HashMap();
    private CompareOperator operator;
    private String constantString = "";
    private int constantNumber = 1;
    private QueryTimePeriod.PeriodType constantPeriodType = QueryTimePeriod.PeriodType.YEARS;
    /**
     * Id of a disposition, number index or other predefined value; it stays null until the old
     * value or setPredefinedItem supplies one.
     */
    private Long predefinedItem;
    private final TypeSettings typeSettings;

    protected ConditionDialogModel(CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue> oldValue, TypeSettings typeSettings) {
        super(oldValue);

        this.typeSettings = typeSettings;

        operator = oldValue.getOperator();

        selectedField = oldValue.getField();

        // Fills params and defaults each parameter to its first candidate; for function fields the
        // visitor below clears these defaults and rebuilds them from the old query.
        updateParams();

        selectedField.getQuery().accept(new QueryDbAliasVisitor() {
            @Override
            public void visit(QueryDbFunctionAlias function) {
                criteriaFieldType = CRITERIA_FIELD_TYPE.FUNCTION;
                selectedParams.clear();

                // Each number-field parameter is matched to a candidate with the same field id in
                // the list at the current index, and the index grows only on a match. For
                // parameters with ids 5 and 7, a match of 5 in list 0 stores key 0 and then 7 is
                // looked up in list 1; if 5 has no match, 7 is looked up in list 0.
                List<QueryAlias> functionParameters = function.getParameters();
                Long index = 0L;
                for (QueryAlias p : functionParameters) {
                    if (p != null && p instanceof QueryCrmNumberFieldAlias) {
                        for (CriteriaField field : selectedField.getParams().get(index)) {
                            if (field != null && field.getQuery() != null
                                    && field.getQuery() instanceof QueryCrmNumberFieldAlias
                                    && ((QueryCrmNumberFieldAlias) field.getQuery()).getFieldId() == ((QueryCrmNumberFieldAlias) p).getFieldId()) {
                                selectedParams.put(index++, field);
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void visit(QueryCrmFieldAlias crm) {
                criteriaFieldType = CRITERIA_FIELD_TYPE.CRM_FIELD;
            }

            @Override
            public void visit(QueryMasterFieldAlias master) {
                criteriaFieldType = CRITERIA_FIELD_TYPE.MASTER_FIELD;
            }
        });

        // Copies the old constant into the editable state that matches its kind; anything not
        // covered keeps its field default.
        oldValue.getValue().getQuery().accept(new QueryConstantVisitor() {
            @Override
            public void visit(QueryScalar scalar) {
                // Values of set or multiset fields are kept exactly as stored.
                if (scalar.getFieldSetType() != FieldSetType.NOT_SET) {
                    constantString = scalar.getValue();
                } else if (selectedField.getDataType() == CRMFieldDataType.NUMBER && criteriaFieldType == CRITERIA_FIELD_TYPE.FUNCTION) {
                    try {
                        predefinedItem = Long.valueOf(scalar.getValue());
                        constantString = Long.valueOf(scalar.getValue()).toString();
                    } catch (NumberFormatException e) {
                        LOG.warn("Couldn't format predefined numeric: " + scalar.getValue());
                    }
                } else {
                    // Numeric values are re-rendered by the SCALE restriction: with scale 2, "3"
                    // becomes "3.0"; with scale 0, "3" stays "3". If the scale or the value fails
                    // to parse (such as "3.5" with scale 0), the raw string set just above is
                    // kept.
                    constantString = scalar.getValue();
                    if ((selectedField.getDataType() == CRMFieldDataType.CURRENCY) ||
                            (selectedField.getDataType() == CRMFieldDataType.PERCENT) ||
                            (selectedField.getDataType() == CRMFieldDataType.NUMBER)) {
                        try {
                            int precision = Integer.parseInt(CRMFieldRestrictionValue.getValueByType(selectedField.getRestrictions(), CRMFieldRestrictionType.SCALE));
                            constantString = precision > 0 ? Double.valueOf(scalar.getValue()).toString() : Integer.valueOf(scalar.getValue()).toString();
                        } catch (NumberFormatException e) {
                            LOG.warn("Couldn't format numeric: " + scalar.getValue());
                        }
                    }
                }
            }

            @Override
            public void visit(QueryTimePeriod period) {
                constantPeriodType = period.getType();
                constantNumber = period.getLength();

            }

            @Override
            public void visit(QueryDispositionId dispositionId) {
                predefinedItem = dispositionId.getId();
            }

            @Override
            public void visit(QueryLastNumberIndex index) {
                // The int index is widened so that all predefined ids share one Long field.
                predefinedItem = (long) index.getIndex();
            }
        });

        // Decided last, from the old value alone, after both visitors have run.
        criteriaValueType = CriteriaUtils.isCriteriaValueDynamic(oldValue.getValue()) ? CRITERIA_VALUE_TYPE.DYNAMIC : CRITERIA_VALUE_TYPE.CONSTANT;
    }

    @Override
    protected CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue> createNewValue() throws ModelException {
        // Starting from a copy means the condition's other properties are left as getCopy produced
        // them; only field, operator and value are replaced here.
        CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue> condition = getOldValue().getCopy();

        condition.setField(selectedField);
        condition.setOperator(operator);

        CRMFieldDataType type = selectedField.getDataType();
        // Only a dynamic value on a date, date-time or time field becomes a relative period; a
        // dynamic value on any other type still goes through createCriteriaValue.
        if (criteriaValueType == CRITERIA_VALUE_TYPE.DYNAMIC && (type == CRMFieldDataType.DATE || type == CRMFieldDataType.DATE_TIME || type == CRMFieldDataType.TIME)) {
            condition.setValue(createTimePeriodCriteriaValue());
        } else {
            condition.setValue(createCriteriaValue());
        }

        return condition;
    }

    @Override
    public TypeSettings getTypeSettings() {
        return typeSettings;
    }

    public CRITERIA_FIELD_TYPE getCriteriaFieldType() {
        return criteriaFieldType;
    }

    public void setCriteriaFieldType(CRITERIA_FIELD_TYPE value) {
        LOG.entering("setCriteriaFieldType", value);

        // An unchanged kind returns early, so listeners are not notified.
        if (criteriaFieldType == value) {
            return;
        }

        criteriaFieldType = value;

        // The kind must already be updated here because getFields reads it; the selection then
        // resets to the first field of the new list, which must not be empty, and the constant is
        // cleared only if that field's data type differs.
        if (selectedField.getDataType() != getFields().get(0).getDataType()) {
            updateConstanValue(getFields().get(0).getDataType());
        }
        selectedField = getFields().get(0);

        // Runs after selectedField is replaced so the operator is checked against the new field's
        // operators.
        updateOperator();
        updateParams();

        notifyListeners();
    }

    @Override
    public CRITERIA_VALUE_TYPE getCriteriaValueType() {
        return criteriaValueType;
    }


    @Override
    public void setCriteriaValueType(CRITERIA_VALUE_TYPE value) {
        LOG.entering("setCriteriaValueType", value);

        if (criteriaValueType == value) {
            return;
        }

        criteriaValueType = value;

        notifyListeners();
    }

    @Override
    public CriteriaField getSelectedField() {
        return selectedField;
    }

    public void setSelectedField(CriteriaField value) {
        LOG.entering("setSelectedField", value);

        // A null value or the field already selected is ignored without notification.
        if (value == null || selectedField.equals(value)) {
            return;
        }

        // The set type is read from the field being left: the constant is cleared when the data
        // type changes or when the old field was a set or multiset, so a value chosen from the old
        // field's set is not carried over.
        FieldSetType fieldSetType = FieldSetType.getFieldSetType(selectedField.getRestrictions());
        if (selectedField.getDataType() != value.getDataType() || fieldSetType != FieldSetType.NOT_SET) updateConstanValue(value.getDataType());
        selectedField = value;

        updateParams();
        updateOperator();

        notifyListeners();
    }

    public CriteriaField getSelectedParameter(Long index) {
        // Returns null for an index that has no chosen parameter.
        return selectedParams.containsKey(index) ? selectedParams.get(index) : null;
    }

    public void setSelectedParameter(Long index, CriteriaField value) {
        LOG.entering("setSelectedParameter", index, value);

        // An index with no current selection is ignored, as is re-choosing the same field.
        if (!selectedParams.containsKey(index) || selectedParams.get(index).equals(value)) {
            return;
        }

        // The new value must be one of the candidates offered for that index.
        if (!params.get(index).contains(value)) {
            throw new IllegalArgumentException("There is no such parameter in params list");
        }

        selectedParams.put(index, value);

        // For function fields the function alias is rebuilt from the chosen parameters' queries
        // and written back into selectedField; CRM and master fields need nothing further.
        selectedField.getQuery().accept(new QueryDbAliasVisitor() {

            @Override
            public void visit(QueryDbFunctionAlias function) {
                List<QueryAlias> newParams = new ArrayList<>(selectedParams.size());
                // Indexes are walked from 0 to size minus 1, so the new alias lists the parameter
                // queries in index order.
                for (int i = 0; i < selectedParams.size(); i++) {
                    Long index = (long) i;
                    if (selectedParams.containsKey(index)) {
                        newParams.add(selectedParams.get(index).getQuery());
                    }
                }
                selectedField.setQuery(new QueryDbFunctionAlias(function.getName(), newParams));
            }

            @Override
            public void visit(QueryCrmFieldAlias crm) {
            }

            @Override
            public void visit(QueryMasterFieldAlias master) {
            }
        });

        notifyListeners();
    }

    @Override
    public CompareOperator getOperator() {
        return operator;
    }

    public void setOperator(CompareOperator o) {
        LOG.entering("setOperator", o);

        if (operator == o) {
            return;
        }

        operator = o;
        FieldSetType fieldSetType = FieldSetType.getFieldSetType(selectedField.getRestrictions());
        // Null checks on a set field compare against no value, so any chosen set entry is dropped.
        if (fieldSetType != FieldSetType.NOT_SET && (operator == CompareOperator.IS_NULL || operator == CompareOperator.IS_NOT_NULL)) {
            constantString = "";
        }

        notifyListeners();
    }

    /**
     * Picks the editor translator: SET gives VIEW_SET, MULTUSET gives VIEW_MULTISET, a non-set
     * temporal field gives TIME_APPROXIMATE when dynamic or TIME when constant, and every other
     * non-set field gives LONG.
     */
    public ExpressionTranslator.TYPE getTranslatorType() {

        FieldSetType fieldSetType = FieldSetType.getFieldSetType(selectedField.getRestrictions());

        switch (fieldSetType) {
            case SET:
                return ExpressionTranslator.TYPE.VIEW_SET;
            case MULTUSET:
                return ExpressionTranslator.TYPE.VIEW_MULTISET;
            case NOT_SET: {
                CRMFieldDataType type = selectedField.getDataType();
                if (type == CRMFieldDataType.DATE_TIME || type == CRMFieldDataType.DATE || type == CRMFieldDataType.TIME) {
                    if (criteriaValueType == CRITERIA_VALUE_TYPE.DYNAMIC) {
                        return ExpressionTranslator.TYPE.TIME_APPROXIMATE;
                    }
                    return ExpressionTranslator.TYPE.TIME;
                } else {
                    return ExpressionTranslator.TYPE.LONG;
                }
            }
            default:
                throw new IllegalStateException("Unknown FieldSetType: " + fieldSetType);

        }
    }

    @Override
    public void setConstantString(String text) {
        LOG.entering("setConstantString", text);

        // A null text is stored as the empty string, so this setter never leaves constantString
        // null.
        String newValue = text != null ? text : "";

        if (constantString != null && constantString.equals(newValue)) {
            return;
        }

        constantString = newValue;

        notifyListeners();
    }

    @Override
    public String getConstantString() {
        return constantString;
    }

    @Override
    public void setConstantPeriodNumber(int number) {
        LOG.entering("setConstantNumber", number);

        if (constantNumber == number) {
            return;
        }

        constantNumber = number;

        notifyListeners();
    }

    @Override
    public Integer getConstantPeriodNumber() {
        return constantNumber;
    }

    @Override
    public void setConstantPeriodType(QueryTimePeriod.PeriodType type) {
        LOG.entering("setConstantType", type);

        if (constantPeriodType == type) {
            return;
        }

        constantPeriodType = type;

        notifyListeners();
    }

    @Override
    public QueryTimePeriod.PeriodType getConstantPeriodType() {
        return constantPeriodType;
    }

    @Override
    public QueryTimePeriod.PeriodType[] getPeriodTypes() {
        // Non-temporal types have no entry, so null is returned rather than an empty array.
        if (PERIOD_TYPES.containsKey(selectedField.getDataType())) {
            return PERIOD_TYPES.get(selectedField.getDataType());
        } else {
            return null;
        }
    }

    /**
     * Any kind other than FUNCTION or CRM_FIELD, null included, falls through to the master field
     * list.
     */
    public List<CriteriaField> getFields() {
        if (criteriaFieldType == CRITERIA_FIELD_TYPE.FUNCTION) {
            return CriteriaUtils.getFunctionCriteriaFields();
        } else if (criteriaFieldType == CRITERIA_FIELD_TYPE.CRM_FIELD) {
            return CriteriaUtils.getCRMCriteriaFields();
        } else {
            return CriteriaUtils.getMasterCriteriaFields();
        }
    }

    /**
     * Returns the live map that updateParams clears and refills, so callers see later changes.
     */
    public Map<Long, List<CriteriaField>> getParams() {
        return params;
    }

    public CompareOperator[] getComparationTypes() {
        return selectedField.getCompareOperators();
    }

    /**
     * @return the predefinedItem
     */
    @Override
    public Long getPredefinedItem() {
        return predefinedItem;
    }

    /**
     * @param id the predefined Item Id to set
     */
    @Override
    public void setPredefinedItem(Long id) {
        LOG.entering("setPredefinedItem", id);

        // The id must not be null, since equals is called on it; an unchanged id returns without
        // notification.
        if (id.equals(predefinedItem)) {
            return;
        }

        predefinedItem = id;

        notifyListeners();
    }

    /**
     * @return the predefinedItems
     */
    @Override
    public Collection<NamedIdObject<Long>> getPredefinedValues() {
        // Returns null when the field offers no predefined values.
        if (selectedField.hasPredefinedValues()) {
            return selectedField.getPredefinedValues();
        }
        return null;
    }

    /**
     * Both maps are rebuilt from the current selectedField; a non-function field leaves them
     * empty, and each index with candidates defaults to its first one.
     */
    private void updateParams() {
        params.clear();
        selectedParams.clear();

        if (selectedField.isFunction()) {
            params.putAll(selectedField.getParams());
            for (Long id : params.keySet()) {
                if (!params.get(id).isEmpty()) selectedParams.put(id, params.get(id).get(0));
            }
        }
    }

    private void updateOperator() {
        // A supported operator is kept; otherwise it falls back to the field's first operator, so
        // each field must offer at least one.
        if (!Arrays.asList(getComparationTypes()).contains(operator)) {
            operator = getComparationTypes()[0];
        }
    }

    private void updateConstanValue(CRMFieldDataType type) {
        // The constant is always cleared; for a temporal type the unit is kept if allowed,
        // otherwise replaced by the first one, so MONTHS becomes HOURS on a switch to TIME. For
        // other types the unit is left untouched.
        constantString = "";
        if ((type == CRMFieldDataType.DATE_TIME || type == CRMFieldDataType.DATE || type == CRMFieldDataType.TIME) && !Arrays.asList(PERIOD_TYPES.get(type)).contains(constantPeriodType)) {
            constantPeriodType = PERIOD_TYPES.get(type)[0];
        }
    }

    /**
     * The field validates the constant itself, and any exception is handed to
     * ConstantValueExceptionTranslator.translate to be turned into the caller's error.
     */
    private void validateConstantValue() throws ModelException {
        try {
            selectedField.validate(constantString);
        } catch (Exception e) {
            ConstantValueExceptionTranslator.translate(e);
        }
    }

    /**
     * Temporal constants are also checked by a type validator with no restrictions and the user's
     * number format; a ValidateException becomes a ModelException with a translated message. Other
     * types are not checked here.
     */
    private void validatePeriodConstantValue() throws ModelException {
        CRMFieldDataType type = selectedField.getDataType();
        if (type == CRMFieldDataType.DATE_TIME || type == CRMFieldDataType.DATE || type == CRMFieldDataType.TIME) {
            try {
                ValidatorFactory.create(type, Collections.emptyList(), typeSettings.getNumberFormat()).validate(constantString);
            } catch (ValidateException e) {
                throw new ModelException(TypeExceptionTranslator.translate(e));
            }
        }
    }

    /*
     * Method assumes that PeriodNumber and PeriodType are valid
     */
    private CriteriaValue createTimePeriodCriteriaValue() {
        // The display name joins length, unit name and the "ago" text: length 3 with MONTHS gives
        // "3", the month field name and TEXT_AGO separated by spaces.
        QueryTimePeriod period = new QueryTimePeriod(constantPeriodType, constantNumber);
        String constantName = String.valueOf(constantNumber) + " " + DefaultValueFormatter.FIELD_NAMES.get(constantPeriodType.getGregorianType())
                + " " + Strings.TEXT_AGO;
        return new CriteriaValue(period, constantName);
    }

    /**
     * Builds a formatter from the field's data type, restrictions and number format and converts
     * the entered text to its stored form; a parse failure becomes a ModelException.
     */
    private String formatNumeric() throws ModelException {
        try {
            return FormatterUtils.convertFromUIToDB(FormatterFactory.create(selectedField.getDataType(),
                    selectedField.getRestrictions(),
                    typeSettings.getNumberFormat()), constantString);
        } catch (ValidateException e) {
            throw new ModelException(TypeExceptionTranslator.translate(e));
        }
    }

    private CriteriaValue createCriteriaValue() throws ModelException {
        // One-element arrays let the anonymous visitor pass its results back to this method.
        final CriteriaValue[] criteriaValue = {null};
        final Boolean[] numericValue = {false};
        final Boolean[] missingPredefinedItem = {false};

        selectedField.getQuery().accept(new QueryDbAliasVisitor() {

            @Override
            public void visit(QueryDbFunctionAlias function) {
                // A missing predefinedItem is reported as a validation message after accept
                // returns.
                if (predefinedItem == null && (function.getName().equals("getLastDisposition")
                        || function.getName().equals("getLastAttemptedNumberIndex"))) {
                    missingPredefinedItem[0] = true;
                    return;
                }
                // Each known function name wraps the predefined id in its own constant type; any
                // other function name leaves criteriaValue null, so the scalar path below handles
                // it.
                if (function.getName().equals("getLastDisposition")) {
                    criteriaValue[0] = new CriteriaValue(new QueryDispositionId(predefinedItem.longValue()), String.valueOf(predefinedItem));
                } else if (function.getName().equals("getLastAttemptedNumberIndex")) {
                    criteriaValue[0] = new CriteriaValue(new QueryLastNumberIndex(predefinedItem.intValue()), String.valueOf(predefinedItem));
                } else if (function.getName().equals("getTimeZoneGmtOffset")) {
                    criteriaValue[0] = new CriteriaValue(new QueryScalar(CRMFieldDataType.NUMBER, String.valueOf(predefinedItem)),
                            String.valueOf(predefinedItem));
                }
            }

            @Override
            public void visit(QueryCrmFieldAlias crm) {
                // Only a plain, non-set CRM field of currency, number or percent type has its
                // constant converted to its stored numeric form; master fields keep the raw text.
                if (selectedField.getFieldSetType() == FieldSetType.NOT_SET &&
                        (selectedField.getDataType() == CRMFieldDataType.CURRENCY ||
                                selectedField.getDataType() == CRMFieldDataType.NUMBER ||
                                selectedField.getDataType() == CRMFieldDataType.PERCENT)) {
                    numericValue[0] = true;
                }
            }

            @Override
            public void visit(QueryMasterFieldAlias master) {
            }

        });

        if (missingPredefinedItem[0]) {
            throw new ModelException(MessageFormat.format(Messages.ERR_MISSED_VALUE, Strings.TEXT_VALUE));
        }

        // No function-specific value was built, so the constant is validated both ways before a
        // scalar is made.
        if (criteriaValue[0] == null) {
            validateConstantValue();
            validatePeriodConstantValue();

            String scalarCriteriaValue = numericValue[0] ? formatNumeric() : constantString;

            FieldSetType fieldType = selectedField.getFieldSetType();

            QueryConstant query;

            // Set and multiset fields store the raw constant, while non-set fields store the
            // converted numeric text when one was produced.
            switch (fieldType) {
                case SET:
                case MULTUSET:
                    query = new QueryScalar(selectedField.getDataType(), constantString, selectedField.getRestrictions());
                    break;
                case NOT_SET:
                    query = new QueryScalar(selectedField.getDataType(), scalarCriteriaValue, selectedField.getRestrictions());
                    break;
                default:
                    throw new IllegalArgumentException("Unknown FieldType: " + fieldType);
            }

            // The display text is always the raw constant as entered, even when the query holds
            // the converted form.
            criteriaValue[0] = new CriteriaValue(query, constantString);
        }
        return criteriaValue[0];
    }
}
