/*
 * Backs a dialog that edits one criteria condition whose field is picked from custom attribute
 * values (CAVs), with a comparison operator and either a typed constant or a relative time period.
 * The constructor copies field, operator and constant from the old condition into mutable state,
 * and each setter changes that state and notifies listeners so the view can refresh.
 * createNewValue turns the current state back into a condition, validating and converting the
 * constant on the way. A listener on the CAV storage keeps the offered fields in step with
 * removals and updates while the dialog is open.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings;

import com.syratec.cc.datatype.common.formatter.DefaultValueFormatter;
import com.syratec.cc.datatype.common.formatter.FormatterFactory;
import com.syratec.cc.datatype.common.formatter.FormatterUtils;
import com.syratec.cc.datatype.common.validator.ValidatorFactory;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.FieldSetType;
import com.syratec.cc.interfaces.QueryCavFieldAlias;
import com.syratec.cc.interfaces.QueryConstant;
import com.syratec.cc.interfaces.QueryConstantVisitor;
import com.syratec.cc.interfaces.QueryDbAlias;
import com.syratec.cc.interfaces.QueryDispositionId;
import com.syratec.cc.interfaces.QueryLastNumberIndex;
import com.syratec.cc.interfaces.QueryRecordingFieldAlias;
import com.syratec.cc.interfaces.QueryScalar;
import com.syratec.cc.interfaces.QueryTimePeriod;
import com.syratec.cc.interfaces.QueryTimePeriod.PeriodType;
import com.syratec.cc.interfaces.RecordingPathMatterId;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.ui.admin.crm.CriteriaField;
import com.syratec.cc.ui.admin.crm.CriteriaUtils;
import com.syratec.cc.ui.admin.crm.CriteriaValue;
import com.syratec.cc.ui.admin.crm.condition.ConstantValueExceptionTranslator;
import com.syratec.cc.ui.admin.crm.condition.ConstantValueModel;
import com.syratec.cc.ui.common.criteria.CriteriaCondition;
import com.syratec.cc.ui.common.crmfieldtype.TypeExceptionTranslator;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.common.expression.ExpressionTranslator;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.CompareOperator;
import com.syratec.util.Logger;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections15.Predicate;

public class ConditionWithCavsDialogModel
    extends AbstractValueDialogModel<CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue>>
    implements ConstantValueModel
{
    private final static Logger LOG = new Logger(ConditionWithCavsDialogModel.class);

    public static final int MIN_PERIOD_NUMBER = 1;

    /**
     * Period units offered per temporal data type; the first entry of each array is the fallback
     * used when the current unit is not allowed for a newly chosen type.
     */
    private static final Map<CRMFieldDataType, PeriodType[]> PERIOD_TYPES = new HashMap<CRMFieldDataType, PeriodType[]>();
    static
    {
        PERIOD_TYPES.put(CRMFieldDataType.DATE_TIME, new PeriodType[]{PeriodType.YEARS, PeriodType.MONTHS, PeriodType.DAYS, PeriodType.HOURS });
        PERIOD_TYPES.put(CRMFieldDataType.DATE, new PeriodType[]{PeriodType.YEARS, PeriodType.MONTHS, PeriodType.DAYS });
        PERIOD_TYPES.put(CRMFieldDataType.TIME, new PeriodType[]{PeriodType.HOURS });
    }

    private CriteriaField selectedField;
    private CompareOperator operator;
    private final TypeSettings typeSettings;
    private String constantString = "";
    private int constantNumber = MIN_PERIOD_NUMBER;
    private PeriodType constantPeriodType = PeriodType.YEARS;
    /**
     * Chooses between a CONSTANT value and a DYNAMIC one; for temporal fields DYNAMIC means a
     * relative period built from constantNumber and constantPeriodType.
     */
    private CRITERIA_VALUE_TYPE criteriaValueType;
    private Long predefinedItem;
    /**
     * Selected CAVs keyed by id; ids above zero are attribute fields, while zero and negative ids
     * stand for recording path entries (see getCriteriaFieldByCavValue).
     */
    private Map<Long, CAVFullValue> cavs = new HashMap<Long, CAVFullValue>();
    private Predicate<CAVFullValue> cavsSelector;
    private ObjectStorageChangeListener<NamedIdObject<Long>> listener;

    public ConditionWithCavsDialogModel(CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue> oldValue,
                                        ObjectStorage<CAVFullValue> cavStorage, Predicate<CAVFullValue> cavsSelector,
                                        TypeSettings typeSettings)
    {
        super(oldValue);
        this.cavsSelector = cavsSelector;
        this.typeSettings = typeSettings;
        // Cavs must be filled before the first field is chosen below; if the selector accepts no
        // CAV, iterator().next() throws NoSuchElementException.
        initializeCavs(cavStorage);
        operator = oldValue.getOperator();

        selectedField = oldValue.getField();

        // The first CAV in map order becomes the field only when the old condition carries none,
        // so selectedField is non-null from here on, which later setters rely on.
        CriteriaField firstValue = getCriteriaFieldByCavValue(cavs.values().iterator().next());
        if (selectedField == null)
        {
            selectedField = firstValue;
        }

        // The visitor reads selectedField's data type to normalise numbers, so it must run after
        // the field is set; it loads either constantString or the period number and unit from the
        // old value.
        oldValue.getValue().getQuery().accept(new QueryConstantVisitorImpl());
        criteriaValueType = CriteriaUtils.isCriteriaValueDynamic(oldValue.getValue()) ? CRITERIA_VALUE_TYPE.DYNAMIC : CRITERIA_VALUE_TYPE.CONSTANT;

        // Runs after the field is known, replacing an old operator that the field does not offer.
        updateOperator();
        notifyListeners();
    }

    private void initializeCavs(ObjectStorage<CAVFullValue> cavStorage)
    {
        for (CAVFullValue cav : cavStorage.getValues())
        {
            if (cavsSelector.evaluate(cav))
            {
                cavs.put(cav.getId(), cav);
            }
        }
        // The listener is kept in a field; the storage registration is named weak, so this
        // reference keeps it reachable as long as the model lives.
        listener = new ObjectStorageChangeListenerImpl();
        cavStorage.addWeakListener(listener);
    }


    /**
     * Starts from a copy of the old condition and overwrites field and operator; only a DYNAMIC
     * value on a DATE, DATE_TIME or TIME field becomes a time period, while every other
     * combination goes through createCriteriaValue and its validation, which may throw
     * ModelException.
     */
    protected CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue> createNewValue() throws ModelException
    {
        CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue> condition = getOldValue().getCopy();
        condition.setField(selectedField);
        condition.setOperator(operator);

        CRMFieldDataType type = selectedField.getDataType();
        if (criteriaValueType == CRITERIA_VALUE_TYPE.DYNAMIC
            && (type == CRMFieldDataType.DATE || type == CRMFieldDataType.DATE_TIME || type == CRMFieldDataType.TIME))
        {
            condition.setValue(createTimePeriodCriteriaValue());
        }
        else
        {
            condition.setValue(createCriteriaValue());
        }

        return condition;
    }

    private CriteriaValue createTimePeriodCriteriaValue()
    {
        QueryTimePeriod period = new QueryTimePeriod(constantPeriodType, constantNumber);
        // Display name is the count, the unit name looked up by the unit's Gregorian field, and
        // the localized "ago" text, e.g. 3 with DAYS gives "3", the day unit name and the ago text
        // joined by spaces.
        String constantName = String.valueOf(constantNumber) + " "
                              + DefaultValueFormatter.FIELD_NAMES.get(constantPeriodType.getGregorianType())
                              + " " + Strings.TEXT_AGO;
        return new CriteriaValue(period, constantName);
    }

    private CriteriaValue createCriteriaValue() throws ModelException
    {
        QueryDbAlias alias = selectedField.getQuery();
        // Only unset, non-set-valued attribute fields of CURRENCY, NUMBER or PERCENT type are
        // converted from UI format to DB format; recording path fields and all other types keep
        // the raw string.
        boolean isNumericValue = (alias instanceof QueryCavFieldAlias)
                         && (selectedField.getFieldSetType() == FieldSetType.NOT_SET)
                         && ((selectedField.getDataType() == CRMFieldDataType.CURRENCY)
                             || ((selectedField.getDataType() == CRMFieldDataType.NUMBER))
                             || (selectedField.getDataType() == CRMFieldDataType.PERCENT));

        // Both checks run before conversion, so an invalid string fails with a ModelException
        // rather than reaching the formatter.
        validateConstantValue();
        validatePeriodConstantValue();

        // For NOT_SET numeric fields the stored scalar holds the DB form while the CriteriaValue
        // name below keeps the string as typed.
        String scalarCriteriaValue = isNumericValue ? formatNumeric() : constantString;

        FieldSetType fieldType = selectedField.getFieldSetType();
        final QueryConstant query;
        switch (fieldType)
        {
            case NOT_SET:
                query = new QueryScalar(selectedField.getDataType(), scalarCriteriaValue, selectedField.getRestrictions());
                break;
            case SET:
            // Set-valued fields store the raw constant string unchanged.
            case MULTUSET:
                query = new QueryScalar(selectedField.getDataType(),
                                        constantString,
                                        selectedField.getRestrictions());
                break;
            default:
                throw new IllegalArgumentException("Unknown FieldType: " + fieldType);
        }
        return new CriteriaValue(query, constantString);
    }

    private void validateConstantValue() throws ModelException
    {
        try
        {
            // Any exception from the field's own validation is handed to the translator, which is
            // expected to rethrow it as a ModelException.
            selectedField.validate(constantString);
        }
        catch (Exception ex)
        {
            ConstantValueExceptionTranslator.translate(ex);
        }
    }

    private void validatePeriodConstantValue() throws ModelException
    {
        CRMFieldDataType type = selectedField.getDataType();
        // Temporal fields get a second check of the constant string against a validator for their
        // type with no restrictions, using the number format from the type settings.
        if (type == CRMFieldDataType.DATE_TIME || type == CRMFieldDataType.DATE || type == CRMFieldDataType.TIME)
        {
            try
            {

                ValidatorFactory.create(type, Collections.emptyList(), typeSettings.getNumberFormat()).validate(constantString);
            }
            catch (ValidateException ex)
            {
                throw new ModelException(TypeExceptionTranslator.translate(ex));
            }
        }
    }

    private String formatNumeric() throws ModelException
    {
        try
        {
            // Builds a formatter from the field's type, restrictions and number format, then
            // converts the user-entered string to its DB form; a ValidateException is translated
            // into a ModelException message.
            return FormatterUtils.convertFromUIToDB(FormatterFactory.create(selectedField.getDataType(),
                                                                            selectedField.getRestrictions(),
                                                                            typeSettings.getNumberFormat()),
                                                    constantString);
        }
        catch (ValidateException ex)
        {
            throw new ModelException(TypeExceptionTranslator.translate(ex));
        }
    }

    private static CriteriaField getCriteriaFieldByCavValue(CAVFullValue cav)
    {
        long cavId = cav.getId();
        // Positive ids map to a CAV field alias; zero or negative ids index RecordingPathMatterId
        // by their negation, e.g. id -2 picks values()[2] and id 0 picks values()[0].
        // getSelectedCAV reverses this mapping.
        return new CriteriaField(
            cavId > 0 ? new QueryCavFieldAlias(cavId) : new QueryRecordingFieldAlias(RecordingPathMatterId.values()[(-1) * (int)cavId].name()),
            cav.getFullName(), cav.getType(), cav.getFieldRestrictions(), CriteriaUtils.getCompareOperators(cav)
        );
    }

    public CompareOperator[] getComparationTypes()
    {
        return selectedField.getCompareOperators();
    }

    public CompareOperator getOperator()
    {
        return operator;
    }

    private void updateOperator()
    {
        // Falls back to the first offered operator when the current one is not allowed, so the
        // field must offer at least one operator.
        if (!Arrays.asList(getComparationTypes()).contains(operator))
        {
            operator = getComparationTypes()[0];
        }
    }

    public CriteriaField getSelectedField()
    {
        return selectedField;
    }

    public void setSelectedField(CriteriaField value)
    {
        LOG.entering("setSelectedField", new Object[] { value != null ? value.getName() : "null" });
        // Null or an equal field changes nothing and sends no notification.
        if (value != null && !selectedField.equals(value))
        {
            // The set type is taken from the field being replaced: the constant is kept only when
            // the old field is NOT_SET and the new field has the same data type, otherwise it is
            // cleared and the period unit adjusted.
            FieldSetType fieldSetType = FieldSetType.getFieldSetType(selectedField.getRestrictions());
            if (!(selectedField.getDataType() == value.getDataType() && fieldSetType == FieldSetType.NOT_SET))
            {
                updateConstanValue(value.getDataType());
            }

            selectedField = value;
            updateOperator();
            notifyListeners();
        }
    }

    public void setOperator(CompareOperator o)
    {
        LOG.entering("setOperator", new Object[] {o});
        if (operator == o)
        {
            return;
        }

        operator = o;
        // The operator is checked against the field's list after assignment, so a value the field
        // does not offer is replaced by its first operator.
        updateOperator();

        FieldSetType fieldSetType = FieldSetType.getFieldSetType(selectedField.getRestrictions());
        // IS_NULL and IS_NOT_NULL take no operand, so set-valued fields drop any chosen constant
        // for them.
        if (fieldSetType != FieldSetType.NOT_SET &&
            (operator == CompareOperator.IS_NULL || operator == CompareOperator.IS_NOT_NULL))
        {
            constantString = "";
        }

        notifyListeners();
    }

    public ExpressionTranslator.TYPE getTranslatorType()
    {
        // NOT_SET temporal fields map to TIME_APPROXIMATE when DYNAMIC and TIME when CONSTANT;
        // other NOT_SET fields map to LONG, and SET and MULTUSET to their view translators.
        FieldSetType fieldSetType = FieldSetType.getFieldSetType(selectedField.getRestrictions());
        switch (fieldSetType)
        {
            case NOT_SET:
                CRMFieldDataType type = selectedField.getDataType();
                if (type == CRMFieldDataType.DATE_TIME || type == CRMFieldDataType.DATE || type == CRMFieldDataType.TIME)
                {
                    if (criteriaValueType == CRITERIA_VALUE_TYPE.DYNAMIC)
                    {
                        return ExpressionTranslator.TYPE.TIME_APPROXIMATE;
                    }
                    return ExpressionTranslator.TYPE.TIME;
                }
                return ExpressionTranslator.TYPE.LONG;
            case SET:
                return ExpressionTranslator.TYPE.VIEW_SET;
            case MULTUSET:
                return ExpressionTranslator.TYPE.VIEW_MULTISET;
        }
        throw new IllegalStateException("Unknown FieldSetType: " + fieldSetType);
    }


    private void updateConstanValue(CRMFieldDataType type)
    {
        //reset constant string
        constantString = "";

        //keep the period type only if the new type supports it
        if (type == CRMFieldDataType.DATE_TIME || type == CRMFieldDataType.DATE || type == CRMFieldDataType.TIME)
        {
            // Keeps the unit if the new type allows it, else takes the type's first unit, e.g.
            // HOURS on DATE_TIME switching to DATE becomes YEARS, and any unit switching to TIME
            // becomes HOURS.
            if (!Arrays.asList(PERIOD_TYPES.get(type)).contains(constantPeriodType))
            {
                constantPeriodType = PERIOD_TYPES.get(type)[0];
            }
        }
    }

    public CRITERIA_VALUE_TYPE getCriteriaValueType()
    {
        return criteriaValueType;
    }

    public void setCriteriaValueType(CRITERIA_VALUE_TYPE value)
    {
        LOG.entering("setCriteriaValueType", new Object[]{value});
        if (criteriaValueType == value)
        {
            return;
        }
        criteriaValueType = value;
        notifyListeners();
    }

    public TypeSettings getTypeSettings()
    {
        return typeSettings;
    }

    public String getConstantString()
    {
        return constantString;
    }

    public void setConstantString(String string)
    {
        LOG.entering("setConstantString", new Object[]{string});
        // Null is stored as the empty string, so constantString is never null after this setter.
        String newValue = string != null ? string : "";
        if ((constantString != null) && constantString.equals(newValue))
        {
            return;
        }

        constantString = newValue;
        notifyListeners();
    }

    public Collection<NamedIdObject<Long>> getPredefinedValues()
    {
        // Returns null when the field has no predefined values.
        return selectedField.hasPredefinedValues() ? selectedField.getPredefinedValues() : null;
    }

    public Long getPredefinedItem()
    {
        return predefinedItem;
    }

    public void setPredefinedItem(Long id)
    {
        LOG.entering("setPredefinedItem", new Object[]{ id });
        // The id must be non-null, since equals is called on it.
        if (id.equals(predefinedItem))
        {
            return;
        }
        predefinedItem = id;
        notifyListeners();
    }

    public Integer getConstantPeriodNumber()
    {
        return constantNumber;
    }

    public void setConstantPeriodNumber(int number)
    {
        LOG.entering("setConstantNumber", new Object[]{number});
        if (constantNumber == number)
        {
            return;
        }
        constantNumber = number;
        notifyListeners();
    }

    public PeriodType[] getPeriodTypes()
    {
        // Null for data types without period units, i.e. anything other than DATE_TIME, DATE and
        // TIME.
        return PERIOD_TYPES.containsKey(selectedField.getDataType()) ? PERIOD_TYPES.get(selectedField.getDataType()) : null;
    }

    public PeriodType getConstantPeriodType()
    {
        return constantPeriodType;
    }

    public void setConstantPeriodType(PeriodType type)
    {
        LOG.entering("setConstantType", new Object[]{type});
        if (constantPeriodType == type)
        {
            return;
        }
        constantPeriodType = type;
        notifyListeners();
    }

    public Collection<CAVFullValue> getCavFields()
    {
        return cavs.values();
    }

    /**
     * Looks up the CAV for the current field by reversing getCriteriaFieldByCavValue: a recording
     * alias name gives its enum ordinal, whose negation is the key, e.g. ordinal 2 gives key -2;
     * returns null if the entry has since been removed or the alias is of another kind.
     */
    public CAVFullValue getSelectedCAV()
    {
        if (selectedField == null)
        {
            return null;
        }

        if (selectedField.getQuery() instanceof QueryRecordingFieldAlias)
        {
            QueryRecordingFieldAlias recordingField = (QueryRecordingFieldAlias) selectedField.getQuery();
            RecordingPathMatterId id = RecordingPathMatterId.valueOf(recordingField.getName());
            return cavs.get(-1L * Long.valueOf(id.ordinal()));
        }
        else if (selectedField.getQuery() instanceof QueryCavFieldAlias)
        {
            QueryCavFieldAlias cavField = (QueryCavFieldAlias)selectedField.getQuery();
            return cavs.get(cavField.getFieldId());
        }
        return null;
    }

    public void setSelectedCAV(CAVFullValue selectedItem)
    {
        if (selectedItem != null)
        {
            // Goes through setSelectedField, so the constant reset and operator check apply here
            // too.
            setSelectedField(getCriteriaFieldByCavValue(selectedItem));
        }
    }

    private final class QueryConstantVisitorImpl implements QueryConstantVisitor
    {
        public void visit(QueryScalar scalar)
        {
            // Both branches start from the stored value; only unset numeric fields are then
            // reformatted.
            if (scalar.getFieldSetType() != FieldSetType.NOT_SET)
            {
                constantString = scalar.getValue();
            }
            else
            {
                constantString = scalar.getValue();
                // normalize numeric values according to the field's scale
                if (selectedField.getDataType() == CRMFieldDataType.CURRENCY ||
                    selectedField.getDataType() == CRMFieldDataType.PERCENT ||
                    selectedField.getDataType() == CRMFieldDataType.NUMBER)
                {
                    try
                    {
                        // Uses the field's SCALE restriction: a positive scale reformats as a
                        // double, e.g. "5" becomes "5.0", while a scale of 0 or less parses as an
                        // integer, e.g. "5" stays "5"; a value such as "5.5" with scale 0 throws
                        // NumberFormatException, which is logged and the raw string kept.
                        String restriction = CRMFieldRestrictionValue.getValueByType(selectedField.getRestrictions(), CRMFieldRestrictionType.SCALE);
                        int precision = Integer.parseInt(restriction);
                        constantString = (precision > 0)
                                             ? Double.valueOf(scalar.getValue()).toString()
                                             : Integer.valueOf(scalar.getValue()).toString();
                    }
                    catch (NumberFormatException ex)
                    {
                        LOG.warn("Couldn't format numeric: "+scalar.getValue());
                    }
                }
            }

        }

        public void visit(QueryTimePeriod period)
        {
            // A period value loads the number and unit only; criteriaValueType is decided
            // separately by the constructor.
            constantPeriodType = period.getType();
            constantNumber = period.getLength();
        }

        /**
         * Disposition ids and last-number indexes leave the dialog state at its defaults.
         */
        public void visit(QueryDispositionId dispositionId)
        {
        }

        public void visit(QueryLastNumberIndex index)
        {
        }
    }

    private final class ObjectStorageChangeListenerImpl implements ObjectStorageChangeListener<NamedIdObject<Long>>
    {
        public void onObjectStorageChanged(ObjectStorageChangeEvent<NamedIdObject<Long>> event)
        {
            // Removed ids are dropped from the offered fields; the selected field itself is left
            // unchanged, so getSelectedCAV may then return null.
            if (event.getAction() == ObjectStorageChangeEvent.Action.REMOVE)
            {
                for (Long id : event.getIds())
                {
                    cavs.remove(id);
                }
                notifyListeners();
            }
            if (event.getAction() == ObjectStorageChangeEvent.Action.UPDATE)
            {
                for (NamedIdObject<Long> value : event.getValues())
                {
                    // Updated values are re-evaluated: accepted ones are added or replaced, while
                    // values the selector now rejects are not removed from the map.
                    if (cavsSelector.evaluate((CAVFullValue)value))
                    {
                        cavs.put(value.getId(), (CAVFullValue)value);
                        // When the updated CAV is the selected one, its field is rebuilt so name,
                        // type, restrictions and operators follow the change; setSelectedField
                        // ignores it if the rebuilt field is equal.
                        if (getSelectedCAV() != null && getSelectedCAV().getId().equals(value.getId()))
                        {
                            setSelectedField(getCriteriaFieldByCavValue((CAVFullValue)value));
                        }
                    }
                }
                // Listeners are notified once per UPDATE event, after all values are processed.
                notifyListeners();
            }
        }
    }
}
