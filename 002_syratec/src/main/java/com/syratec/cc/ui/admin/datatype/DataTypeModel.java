/*
 * Holds and validates the editable settings of a field's data type on an admin screen: numeric
 * precision, date, time and time-period formats, currency, min/max bounds, regular expression,
 * predefined value set and default value. The constructor seeds state from a collection of
 * restriction values, each setter changes one setting and calls notifyListeners so views refresh,
 * and getRestrictions validates the whole state and turns it back into restriction values,
 * throwing TypeException with a user message on the first failure. Digit counts are kept per data
 * type in two maps, so switching types picks up that type's own precision. When a mapped content
 * type other than NONE is set, the effective data type comes from the mapped type and only date
 * and time formats are exposed. The owned PredefinedValuesModel reports its changes back here,
 * which re-picks the view type and forwards the event to this model's listeners.
 */
package com.syratec.cc.ui.admin.datatype;

import com.syratec.cc.datatype.common.FormattedTimeChecker;
import com.syratec.cc.datatype.common.formatter.FormatterFactory;
import com.syratec.cc.datatype.common.validator.NumberValidator;
import com.syratec.cc.datatype.common.validator.ValidatorFactory;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.CurrencyType;
import com.syratec.cc.interfaces.FieldViewType;
import com.syratec.cc.ui.admin.datatype.defaultvalue.DefaultValueModel;
import com.syratec.cc.ui.common.crmfieldtype.DisplayFormatGetter;
import com.syratec.cc.ui.common.crmfieldtype.TypeException;
import com.syratec.cc.ui.common.crmfieldtype.TypeExceptionTranslator;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.common.crmfieldtype.TypedComponentFactory;
import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.CrmMappedContentType;
import com.syratec.ui.mvc.AbstractModel;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.DateUtils;
import com.syratec.util.FieldAppender;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Implements DisplayFormatGetter through getDateFormat, getTimeFormat and getTimePeriodFormat,
 * which after construction never return null because the constructor fills in defaults.
 */
public class DataTypeModel extends AbstractModel implements DisplayFormatGetter {

    private static final Logger LOG = new Logger(DataTypeModel.class);
    private CRMFieldDataType dataType;
    private FieldViewType viewType;
    /**
     * Restriction kinds currently switched on; addRestriction, removeRestriction and setDataType
     * edit it, isAllowed reads it to keep SET/MULTISET apart from REGEXP/MIN/MAX, and
     * createRestrictions iterates it to build output.
     */
    private final Set<CRMFieldRestrictionType> restrictionTypes;
    /**
     * The collection passed in, kept as given and returned by getInitialRestrictions; this class
     * only reads it.
     */
    private final Collection<CRMFieldRestrictionValue> restrictions;
    private CrmMappedContentType mappedType;
    private final boolean editable;
    /**
     * Digits before the decimal point per data type; only CURRENCY, NUMBER and PERCENT get
     * entries. Stored without the scale, so total precision is before plus after.
     */
    private Map<CRMFieldDataType,Integer> numberOfDigitsBeforeForTypes;
    private Map<CRMFieldDataType,Integer> numberOfDigitsAfterForTypes;
    /**
     * Bounds stay as text whose meaning depends on the data type: a number, a length, or a
     * formatted date/time. They are parsed only during validation.
     */
    private String min;
    private String max;
    private String regexp; 
    private String dateFormat;
    private String timeFormat;
    private String timePeriodFormat;
    private DefaultValueModel defaultValueModel;
    private CurrencyType currencyType;
    /**
     * Owned list of allowed values for SET and MULTISET; cleared whenever the data type changes.
     */
    private final PredefinedValuesModel predefinedValuesModel;
    private final TypeSettings typeSettings;

    /**
     * For a mapped field: no view type, no default value model, and predefined values always
     * visible.
     */
    public DataTypeModel(CRMFieldDataType dataType, Collection<CRMFieldRestrictionValue> restrictions, CrmMappedContentType mappedType, boolean editable, TypeSettings typeSettings) {
        this(dataType, null, restrictions, mappedType, editable, false, true, typeSettings);
    }

    /**
     * Unmapped with a default value model; predefined values are visible only when editable is
     * true.
     */
    public DataTypeModel(CRMFieldDataType dataType, Collection<CRMFieldRestrictionValue> restrictions, boolean editable, TypeSettings typeSettings) {
        this(dataType, null, restrictions, CrmMappedContentType.NONE, editable, true, false, typeSettings);
    }

    /**
     * Like the previous constructor but with an initial view type and predefined values always
     * visible.
     */
    public DataTypeModel(CRMFieldDataType dataType, FieldViewType viewType, Collection<CRMFieldRestrictionValue> restrictions, boolean editable, TypeSettings typeSettings) {
        this(dataType, viewType, restrictions, CrmMappedContentType.NONE, editable, true, true, typeSettings);
    }

    /**
     * Order of steps matters here: both digit maps and restrictionTypes must exist before
     * initRestriction runs, and the precision correction and format defaults must follow the loop
     * so they see every incoming value.
     */
    private DataTypeModel(CRMFieldDataType dataType, FieldViewType viewType, Collection<CRMFieldRestrictionValue> restrictions, CrmMappedContentType mappedType, boolean editable,
                          boolean hasDefaultValueModel, boolean isPredefinedValuesEditable, TypeSettings typeSettings) {
        LOG.entering("<init>", new Object[]{dataType, restrictions, mappedType, Boolean.valueOf(editable)});
        this.dataType = dataType;
        this.viewType = viewType;
        this.mappedType = mappedType;
        this.editable = editable;
        this.restrictions = restrictions;

        // Predefined values are shown if either the caller asks for it or the whole model is
        // editable.
        final boolean predefinedValuesVisible = isPredefinedValuesEditable || editable;
        predefinedValuesModel = new PredefinedValuesModel(predefinedValuesVisible, restrictions);
        this.typeSettings = typeSettings;
        // Any edit to the predefined values may change which view types are offered, so the view
        // type is re-picked before listeners are told.
        predefinedValuesModel.addListener(new ModelListener() {
            @Override
            public void changed() {
                updateViewType();
                notifyListeners();
            }
        });
        // Defaults go in first so that incoming PRECISION and SCALE values below overwrite only
        // the entry of this data type.
        createDigitsBefore();
        createDigitsAfter();

        restrictionTypes = new HashSet<CRMFieldRestrictionType>();
        for (CRMFieldRestrictionValue r : restrictions) {
            initRestriction(r);
        }

        // Incoming PRECISION is total digits while the map stores digits before the point, so
        // scale is subtracted; e.g. precision 10 with scale 2 gives 8 before and 2 after. Doing it
        // after the loop makes the order of PRECISION and SCALE in the input irrelevant; without a
        // SCALE value the type's default scale is subtracted.
        if (restrictionTypes.contains(CRMFieldRestrictionType.PRECISION)) {
            numberOfDigitsBeforeForTypes.put(dataType, numberOfDigitsBeforeForTypes.get(dataType) - numberOfDigitsAfterForTypes.get(dataType));
        }

        // Each missing format falls back to the first entry of its list, so getters and
        // createRestrictions always have a value.
        if (timeFormat == null) {
            timeFormat = CRMFieldRestrictionType.TIME_FORMATS[0];
        }

        if (dateFormat == null) {
            dateFormat = CRMFieldRestrictionType.DATE_FORMATS[0];
        }

        if (timePeriodFormat == null) {
            timePeriodFormat = CRMFieldRestrictionType.TIME_PERIOD_FORMATS[0];
        }

        // Also reached when the incoming currency id could not be parsed.
        if (currencyType == null) {
            currencyType = CurrencyType.DOLLAR;
        }

        // MULTISET implies SET, so the SET checks and the set values export apply to multi-select
        // fields as well.
        if (restrictionTypes.contains(CRMFieldRestrictionType.MULTISET)) {
            restrictionTypes.add(CRMFieldRestrictionType.SET);
        }
        // Created last, once formats and restrictions are in place, because DefaultValueModel
        // receives this model.
        if (hasDefaultValueModel) {
            defaultValueModel = new DefaultValueModel(this);
        }
    }

    public PredefinedValuesModel getPredefinedValuesModel() {
        return predefinedValuesModel;
    }

    /**
     * An unchanged value returns without notifying listeners.
     */
    public void setMappedType(CrmMappedContentType value) {
        LOG.entering("setMappedType", new Object[]{value});
        if (value == mappedType) {
            return;
        }
        mappedType = value;
        notifyListeners();
    }

    CrmMappedContentType getMappedType() {
        return mappedType;
    }

    /**
     * Mapped fields skip all validation and return only the formats their mapped type accepts.
     * Otherwise the checks run in this order and the first failure throws; only then are values
     * built, and the default value is validated against those very values before being appended.
     */
    public Collection<CRMFieldRestrictionValue> getRestrictions() throws TypeException {
        if (mappedType != CrmMappedContentType.NONE) {
            return createMappedRestrictions();
        }

        validateMinMaxRestrictions();
        validateRegExpRestriction();
        validateSetValues();

        Collection<CRMFieldRestrictionValue> values = createRestrictions();
        updateDefaultValueRestriction(values);

        return values;
    }

    /**
     * Returns the constructor argument unchanged, whatever edits happened since.
     */
    public Collection<CRMFieldRestrictionValue> getInitialRestrictions() {
        return restrictions;
    }

    /**
     * Builds only precision/scale, currency and format values, leaving out bounds, regexp, sets
     * and default value. Precision is written as the total, e.g. 8 before and 2 after give 10,
     * matching what the constructor expects.
     */
    public Collection<CRMFieldRestrictionValue> getPermanentRestrictions() {
        Collection<CRMFieldRestrictionValue> values = new ArrayList<>();
        if (restrictionTypes.contains(CRMFieldRestrictionType.PRECISION)) {
            values.add(CRMFieldRestrictionValue.createPrecision(getTotal()));
            values.add(CRMFieldRestrictionValue.createScale(getAfter()));
        }
        if (restrictionTypes.contains(CRMFieldRestrictionType.CURRENCY_TYPE)) {
            values.add(CRMFieldRestrictionValue.createCurrencyType(currencyType));
        }
        if (restrictionTypes.contains(CRMFieldRestrictionType.DATE_FORMAT)) {
            values.add(CRMFieldRestrictionValue.createDateFormat(dateFormat));
        }
        if (restrictionTypes.contains(CRMFieldRestrictionType.TIME_FORMAT)) {
            values.add(CRMFieldRestrictionValue.createTimeFormat(timeFormat));
        }
        if (restrictionTypes.contains(CRMFieldRestrictionType.TIME_PERIOD_FORMAT)) {
            values.add(CRMFieldRestrictionValue.createTimePeriodFormat(timePeriodFormat));
        }
        return values;
    }

    /**
     * Unmapped fields get the live set, so callers see later edits; mapped fields get a fresh
     * list.
     */
    public Collection<CRMFieldRestrictionType> getRestrictionTypes() {
        if (mappedType != CrmMappedContentType.NONE) {
            return getMappedRestrictionTypes();
        }

        return restrictionTypes;
    }

    public CRMFieldDataType getDataType() {
        return (mappedType.equals(CrmMappedContentType.NONE) ? dataType : mappedType.getDataType());
    }

    public FieldViewType getViewType() {
        return viewType;
    }

    public DefaultValueModel getDefaultValueModel() {
        return defaultValueModel;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    /**
     * Ignored while a mapped type is set. Otherwise drops restrictions the new type does not
     * accept, clears the predefined values, and switches on precision/scale, every format and
     * currency that the new type accepts.
     */
    void setDataType(CRMFieldDataType value) {
        LOG.entering("setDataType", new Object[]{value});

        if (dataType.equals(value)) {
            return;
        }

        if (!mappedType.equals(CrmMappedContentType.NONE)) {
            return;
        }

        dataType = value;

        // Iterator.remove is needed because removing from the HashSet inside a for-each would
        // throw ConcurrentModificationException.
        for (Iterator<CRMFieldRestrictionType> iter = restrictionTypes.iterator(); iter.hasNext();) {
            if (!dataType.isValidRestriction(iter.next())) {
                iter.remove();
            }
        }

        predefinedValuesModel.removeAllValues();

        // Precision and scale are added as a pair and only when precision is missing, so a pair
        // already present is kept.
        if (dataType.isValidRestriction(CRMFieldRestrictionType.PRECISION)
                && !restrictionTypes.contains(CRMFieldRestrictionType.PRECISION)) {
            restrictionTypes.add(CRMFieldRestrictionType.PRECISION);
            restrictionTypes.add(CRMFieldRestrictionType.SCALE);
        }

        if (dataType.isValidRestriction(CRMFieldRestrictionType.DATE_FORMAT)) {
            restrictionTypes.add(CRMFieldRestrictionType.DATE_FORMAT);
        }

        if (dataType.isValidRestriction(CRMFieldRestrictionType.TIME_FORMAT)) {
            restrictionTypes.add(CRMFieldRestrictionType.TIME_FORMAT);
        }

        if (dataType.isValidRestriction(CRMFieldRestrictionType.TIME_PERIOD_FORMAT)) {
            restrictionTypes.add(CRMFieldRestrictionType.TIME_PERIOD_FORMAT);
        }

        if (dataType.isValidRestriction(CRMFieldRestrictionType.CURRENCY_TYPE)) {
            restrictionTypes.add(CRMFieldRestrictionType.CURRENCY_TYPE);
        }

        // If the current view type is not offered for the new type and restrictions, the first
        // offered one is taken; a null view type stays null here.
        final Collection<FieldViewType> allowedFieldViewTypes = TypedComponentFactory.getViewTypes(dataType, restrictionTypes);
        if (viewType != null && !allowedFieldViewTypes.contains(viewType)) {
            viewType = allowedFieldViewTypes.iterator().next();
        }
        
        // Bounds are cleared because their text form depends on the data type.
        min = null;
        max = null;
        
        notifyListeners();
    }

    /**
     * Accepts only a different value that TypedComponentFactory offers for the current data type
     * and restrictions; anything else is ignored without notification.
     */
    void setViewType(FieldViewType value) {
        LOG.entering("setViewType", new Object[]{value});
        if (viewType != null && !viewType.equals(value)
                || viewType == null && value != null) {
            if (TypedComponentFactory.getViewTypes(dataType, restrictionTypes).contains(value)) {
                viewType = value;
                notifyListeners();
            }
        }
    }
    
    /**
     * Takes the first offered view type when the current one, null included, is not offered. Uses
     * the mapped-aware data type and does not notify; its callers do.
     */
    void updateViewType(){
        final Collection<FieldViewType> viewTypes = TypedComponentFactory.getViewTypes(getDataType(), restrictionTypes);
        if (!viewTypes.contains(viewType)){
            viewType = viewTypes.iterator().next();
        }
        
    }

    /**
     * For unmapped fields visibility follows the data type; mapped fields show only the date and
     * time formats their mapped type accepts.
     */
    boolean isRestrictionVisible(CRMFieldRestrictionType type) {
        if (mappedType.equals(CrmMappedContentType.NONE)) {
            return dataType.isValidRestriction(type);
        }
        return isValidRestrictionForMappedType(type);
    }

    /**
     * Enabled needs the model editable, the restriction visible, and no conflict with restrictions
     * already on, as decided by isAllowed.
     */
    boolean isRestrictionEnable(CRMFieldRestrictionType type) {
        return isEditableForType(type) && isRestrictionVisible(type) && isAllowed(type);
    }

    boolean isRestrictionAdded(CRMFieldRestrictionType type) {
        if (restrictionTypes.contains(type)) {
            return true;
        }
        return false;
    }

    /**
     * Adds only if the data type accepts it and isAllowed permits it; listeners are notified
     * either way.
     */
    void addRestriction(CRMFieldRestrictionType value) {
        LOG.entering("addRestriction", new Object[]{value});

        if (dataType.isValidRestriction(value) && isAllowed(value)) {
            restrictionTypes.add(value);
            updateViewType();
        }
        notifyListeners();
    }

    void removeRestriction(CRMFieldRestrictionType value) {
        LOG.entering("removeRestriction", new Object[]{value});
        restrictionTypes.remove(value);
        // Removing SET also removes MULTISET, since MULTISET is only allowed alongside SET, and
        // the view type may need to change.
        if (value.equals(CRMFieldRestrictionType.SET)){
            restrictionTypes.remove(CRMFieldRestrictionType.MULTISET);
            updateViewType();
        }
        notifyListeners();
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Currently ignores the type and returns the model-wide flag.
     */
    boolean isEditableForType(CRMFieldRestrictionType type) {
        return isEditable();
    }

    /**
     * Before plus after may not exceed 16 digits; e.g. with 2 after, 14 before is accepted and 15
     * throws DataTypeException reporting total 17. An unchanged value returns early.
     */
    void setDigitsBefore(int before) throws DataTypeException {
        LOG.entering("setDigitsBefore", new Object[]{before});
        if (numberOfDigitsBeforeForTypes.get(dataType) == before) {
            return;
        }

        int total = before + numberOfDigitsAfterForTypes.get(dataType);

        if (total > 16) {
            throw new DataTypeException("Total: " + total + " ,after: " + numberOfDigitsAfterForTypes.get(dataType));
        }
        numberOfDigitsBeforeForTypes.put(dataType, before);
        notifyListeners();
    }

    int getDigitsBefore() {
        return numberOfDigitsBeforeForTypes.get(dataType);
    }

    /**
     * Same 16-digit limit as setDigitsBefore; e.g. with 5 before, an after of 12 throws with total
     * 17.
     */
    void setDigitsAfter(int after) throws DataTypeException {
        LOG.entering("setDigitsAfter", new Object[]{after});
        if (numberOfDigitsAfterForTypes.get(dataType) == after) {
            return;
        }

        int total = numberOfDigitsBeforeForTypes.get(dataType) + after;

        if (total > 16) {
            throw new DataTypeException("Total: " + total + " ,after: " + after);
        }
        numberOfDigitsAfterForTypes.put(dataType, after);
        notifyListeners();
    }

    int getDigitsAfter() {
        return numberOfDigitsAfterForTypes.get(dataType);
    }

    /**
     * Null-aware equality check; a real change is refitted for DATE fields by updateMinValue
     * before listeners hear of it.
     */
    void setMin(String min) {
        LOG.entering("setMin", new Object[]{min});

        if ((min == null && this.min == null) || (min != null && min.equals(this.min))) {
            return;
        }

        this.min = min;
        updateMinValue();
        notifyListeners();
    }

    String getMin() {
        return min;
    }

    /**
     * Mirror of setMin for the upper bound.
     */
    void setMax(String max) {
        LOG.entering("setMax", new Object[]{max});

        if ((max == null && this.max == null) || (max != null && max.equals(this.max))) {
            return;
        }

        this.max = max;
        updateMaxValue();
        notifyListeners();
    }

    String getMax() {
        return max;
    }

    void setRegexp(String regexp) {
        LOG.entering("setRegexp", new Object[]{regexp});

        if ((regexp == null && this.regexp == null) || (regexp != null && regexp.equals(this.regexp))) {
            return;
        }

        this.regexp = regexp;
        notifyListeners();
    }

    String getRegexp() {
        return regexp;
    }

    /**
     * The format must not be null, since equals is called on it. A new date format refits both
     * date bounds to it.
     */
    void setDateFormat(String format) {
        LOG.entering("setDateFormat", new Object[]{format});
        if (format.equals(dateFormat)) {
            return;
        }
        dateFormat = format;
        updateMinMaxValues();
        notifyListeners();
    }

    /**
     * When min/max default date are edited, original date value should be
     * changed
     */
    private void updateMinMaxValues() {
        updateMinValue();
        updateMaxValue();
    }

    /**
     * Only for DATE fields with a non-empty date format: parses min with the default
     * local-time-zone date format, lets DateUtils.adjustMinBound fit it to dateFormat, and writes
     * it back in the same default format. Any failure is logged and min keeps its old text.
     */
    private void updateMinValue() {
        LOG.entering("updateMinValue", new Object[]{min});
        if (min == null || getDataType() != CRMFieldDataType.DATE || StrUtils.isEmpty(dateFormat)) {
            return;
        }
        DateFormat df = FormatterFactory.getDefaultDateFormatLocalTz();
        try {
            min = df.format(DateUtils.adjustMinBound(df.parse(min), dateFormat));
        } catch (Exception e) {
            LOG.warn("updateMinValue failed", e);
        }
    }

    /**
     * Same as updateMinValue for the upper bound, through DateUtils.adjustMaxBound.
     */
    private void updateMaxValue() {
        LOG.entering("updateMaxValue", new Object[]{max});
        if (max == null || getDataType() != CRMFieldDataType.DATE || StrUtils.isEmpty(dateFormat)) {
            return;
        }
        DateFormat df = FormatterFactory.getDefaultDateFormatLocalTz();
        try {
            max = df.format(DateUtils.adjustMaxBound(df.parse(max), dateFormat));
        } catch (Exception e) {
            LOG.warn("updateMaxValue failed", e);
        }
    }

    @Override
    public String getDateFormat() {
        return dateFormat;
    }

    /**
     * The format must not be null. Unlike setDateFormat, no bounds are refitted.
     */
    void setTimeFormat(String format) {
        LOG.entering("setTimeFormat", new Object[]{format});
        if (format.equals(timeFormat)) {
            return;
        }
        timeFormat = format;
        notifyListeners();
    }

    @Override
    public String getTimeFormat() {
        return timeFormat;
    }

    /**
     * The format must not be null; bounds are left as they are.
     */
    void setTimePeriodFormat(String format) {
        LOG.entering("setTimePeriodFormat", new Object[]{format});
        if (format.equals(timePeriodFormat)) {
            return;
        }
        timePeriodFormat = format;
        notifyListeners();
    }

    @Override
    public String getTimePeriodFormat() {
        return timePeriodFormat;
    }

    void setCurrencyType(CurrencyType type) {
        LOG.entering("setCurrencyType", new Object[]{type});
        // Enum constants are compared by identity.
        if (currencyType == type) {
            return;
        }
        currencyType = type;
        notifyListeners();
    }

    CurrencyType getCurrencyType() {
        return currencyType;
    }

    /**
     * Default digits before the point: CURRENCY 3, NUMBER 5, PERCENT 3. Other data types get no
     * entry.
     */
    private void createDigitsBefore() {
        numberOfDigitsBeforeForTypes = new HashMap<>();
        numberOfDigitsBeforeForTypes.put(CRMFieldDataType.CURRENCY, 3);
        numberOfDigitsBeforeForTypes.put(CRMFieldDataType.NUMBER, 5);
        numberOfDigitsBeforeForTypes.put(CRMFieldDataType.PERCENT, 3);

    }

    /**
     * Default scale: CURRENCY 2, NUMBER and PERCENT 0, so default CURRENCY has precision 3 + 2 =
     * 5.
     */
    private void createDigitsAfter() {
        numberOfDigitsAfterForTypes = new HashMap<>();
        numberOfDigitsAfterForTypes.put(CRMFieldDataType.CURRENCY, 2);
        numberOfDigitsAfterForTypes.put(CRMFieldDataType.NUMBER, 0);
        numberOfDigitsAfterForTypes.put(CRMFieldDataType.PERCENT, 0);
    }

    /**
     * Compatibility rules against restrictions already on: SET excludes REGEXP, MIN and MAX and
     * the other way round, and MULTISET also needs SET. Formats, precision, scale, currency and
     * REQUIRED are always allowed; DEFAULT_VALUE and any other type are not.
     */
    private boolean isAllowed(CRMFieldRestrictionType type) {
        switch (type) {
            case PRECISION:
            case SCALE:
            case TIME_FORMAT:
            case DATE_FORMAT:
            case TIME_PERIOD_FORMAT:
            case CURRENCY_TYPE:
                return true;
            case MULTISET:
                if (restrictionTypes.contains(CRMFieldRestrictionType.SET)
                        && !restrictionTypes.contains(CRMFieldRestrictionType.REGEXP)
                        && !restrictionTypes.contains(CRMFieldRestrictionType.MIN)
                        && !restrictionTypes.contains(CRMFieldRestrictionType.MAX)) {
                    return true;
                }
                return false;
            case SET:
                if (!restrictionTypes.contains(CRMFieldRestrictionType.REGEXP)
                        && !restrictionTypes.contains(CRMFieldRestrictionType.MIN)
                        && !restrictionTypes.contains(CRMFieldRestrictionType.MAX)) {
                    return true;
                }
                return false;
            case REGEXP:
                if (!restrictionTypes.contains(CRMFieldRestrictionType.SET)
                        && !restrictionTypes.contains(CRMFieldRestrictionType.MULTISET)) {
                    return true;
                }
                return false;
            case REQUIRED:
                return true;
            case MAX:
                if (!restrictionTypes.contains(CRMFieldRestrictionType.SET)
                        && !restrictionTypes.contains(CRMFieldRestrictionType.MULTISET)) {
                    return true;
                }
                return false;
            case MIN:
                if (!restrictionTypes.contains(CRMFieldRestrictionType.SET)
                        && !restrictionTypes.contains(CRMFieldRestrictionType.MULTISET)) {
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Marks the type active and copies its text into the matching field. PRECISION and SCALE use
     * Integer.parseInt, so non-numeric text throws NumberFormatException out of the constructor; a
     * bad currency id is only logged, leaving currency unset for the constructor's DOLLAR
     * fallback.
     */
    private void initRestriction(CRMFieldRestrictionValue restrictionValue) {
        LOG.entering("initRestriction", new Object[]{restrictionValue});

        CRMFieldRestrictionType type = restrictionValue.getRestrictionType();
        String value = restrictionValue.getValue();

        //add restriction type to active list.
        restrictionTypes.add(type);

        switch (type) {

            case PRECISION:
                numberOfDigitsBeforeForTypes.put(dataType, Integer.parseInt(value));
                break;

            case SCALE:
                numberOfDigitsAfterForTypes.put(dataType, Integer.parseInt(value));
                break;

            case SET:
                //ignore as not needed for types
                break;
            case TIME_FORMAT:
                timeFormat = value;
                break;
            case DATE_FORMAT:
                dateFormat = value;
                break;
            case TIME_PERIOD_FORMAT:
                timePeriodFormat = value;
                break;
            case CURRENCY_TYPE:
                try {
                    currencyType = CurrencyType.getCurrencyTypeById(Integer.parseInt(value));
                } catch (NumberFormatException e) {
                    LOG.warn("Currency type id is illegal: " + value);
                }
                break;
            case MULTISET:
                break;
            case DEFAULT_VALUE:
                break;
            case REQUIRED:
                // ignore REQUIRED restriction as for now just need its existence
                break;
            case REGEXP:
                regexp = value;
                break;
            case MAX:
                max = value;
                break;
            case MIN:
                min = value;
                break;
            default:
                throw new IllegalArgumentException("Unknown CRMFieldRestrictionType");
        }
    }

    /**
     * Rebuilds restriction values from the active set. PRECISION is written as total digits, the
     * inverse of the constructor's subtraction, so reading the output back yields the same
     * before/after split. SET and MULTISET produce nothing in the loop; their values come from the
     * predefined values model afterwards, and DEFAULT_VALUE is added by
     * updateDefaultValueRestriction. Order follows HashSet iteration.
     */
    private Collection<CRMFieldRestrictionValue> createRestrictions() {
        Collection<CRMFieldRestrictionValue> values = new ArrayList<>();

        for (CRMFieldRestrictionType t : restrictionTypes) {
            switch (t) {
                case PRECISION:
                    values.add(CRMFieldRestrictionValue.unsafeCreate(null, t, String.valueOf(getTotal())));
                    break;
                case SCALE:
                    values.add(CRMFieldRestrictionValue.unsafeCreate(null, t, String.valueOf(getAfter())));
                    break;
                case SET:
                    //ignore as not needed for types
                    break;
                case MULTISET:
                    //ignore as not needed for types
                    break;
                case TIME_FORMAT:
                    values.add(CRMFieldRestrictionValue.unsafeCreate(null, t, timeFormat));
                    break;
                case DATE_FORMAT:
                    values.add(CRMFieldRestrictionValue.unsafeCreate(null, t, dateFormat));
                    break;
                case TIME_PERIOD_FORMAT:
                    values.add(CRMFieldRestrictionValue.unsafeCreate(null, t, timePeriodFormat));
                    break;
                case CURRENCY_TYPE:
                    values.add(CRMFieldRestrictionValue.unsafeCreate(null, t, String.valueOf(currencyType.getId())));
                    break;
                case DEFAULT_VALUE:
                    //see further
                    break;
                case REGEXP:
                    values.add(CRMFieldRestrictionValue.unsafeCreate(null, t, regexp));
                    break;
                case REQUIRED:
                    // REQUIRED carries an empty value; only its presence matters.
                    values.add(CRMFieldRestrictionValue.unsafeCreate(null, t, ""));
                    break;
                case MAX:
                    values.add(CRMFieldRestrictionValue.unsafeCreate(null, t, max));
                    break;
                case MIN:
                    values.add(CRMFieldRestrictionValue.unsafeCreate(null, t, min));
                    break;
                default:
                    throw new IllegalArgumentException("Unknown CRMFieldRestrictionType");
            }
        }

        if (restrictionTypes.contains(CRMFieldRestrictionType.SET)) {
            // The flag tells the predefined values model whether several values may be chosen.
            values.addAll(predefinedValuesModel.getSetRestrictions(restrictionTypes.contains(CRMFieldRestrictionType.MULTISET)));
        }
        return values;
    }

    /**
     * Only the date and time formats the mapped type accepts are emitted, using this model's
     * current format strings.
     */
    private Collection<CRMFieldRestrictionValue> createMappedRestrictions() {
        Collection<CRMFieldRestrictionValue> values = new ArrayList<CRMFieldRestrictionValue>();
        
        if (mappedType.getDataType().isValidRestriction(CRMFieldRestrictionType.DATE_FORMAT)) {
            values.add(CRMFieldRestrictionValue.createDateFormat(dateFormat));
        }
        
        if (mappedType.getDataType().isValidRestriction(CRMFieldRestrictionType.TIME_FORMAT)) {
            values.add(CRMFieldRestrictionValue.createTimeFormat(timeFormat));
        }
        
        return values;
    }

    /**
     * Fresh list, so callers cannot alter restrictionTypes through it.
     */
    private Collection<CRMFieldRestrictionType> getMappedRestrictionTypes() {
        Collection<CRMFieldRestrictionType> values = new ArrayList<CRMFieldRestrictionType>();
        
        if (mappedType.getDataType().isValidRestriction(CRMFieldRestrictionType.DATE_FORMAT)) {
            values.add(CRMFieldRestrictionType.DATE_FORMAT);
        }
        
        if (mappedType.getDataType().isValidRestriction(CRMFieldRestrictionType.TIME_FORMAT)) {
            values.add(CRMFieldRestrictionType.TIME_FORMAT);
        }
        
        return values;
    }

    /**
     * Only when a default value model exists. Validation runs against the freshly built values, so
     * the default value is checked against the restrictions being saved, then any DEFAULT_VALUE
     * entry is replaced by the current one.
     */
    private void updateDefaultValueRestriction(Collection<CRMFieldRestrictionValue> values) throws TypeException {
        if (defaultValueModel != null) {
            if (isRestrictionAdded(CRMFieldRestrictionType.REQUIRED)) {
                validateDefaultValueNotEmpty();
            }
            validateDefaultValueSatisfyFormat(values);
            removeOldDefaultValue(values);
            addNewDefaultValue(values);
        }
    }

    /**
     * Throws when no default value is selected or its text is blank; called only when REQUIRED is
     * on.
     */
    private void validateDefaultValueNotEmpty() throws TypeException {
        if ((defaultValueModel.getSelectedValue() == DefaultValueModel.VALUE.UNDEFINED) || StrUtils.isBlank(defaultValueModel.getValue())) {
            throw new TypeException(Messages.WARN_DEFAULT_VALUE_EMPTY);
        }
    }

    /**
     * Blank values pass. For a simple value, a validator built from the data type, the
     * restrictions and the number format checks it, then the time or time-period format is
     * checked; other selections are not checked here.
     */
    private void validateDefaultValueSatisfyFormat(Collection<CRMFieldRestrictionValue> values) throws TypeException {
        String value = defaultValueModel.getValue();
        if (StrUtils.isBlank(value)) {
            return;
        }

        if (defaultValueModel.getSelectedValue() == DefaultValueModel.VALUE.SIMPLE_VALUE) {
            try {
                ValidatorFactory.create(getDataType(), values, typeSettings.getNumberFormat()).validate(defaultValueModel.getValue());
            } catch (ValidateException e) {
                throw new TypeException(Messages.WARN_DEFAULT_VALUE_WRONG + TypeExceptionTranslator.translate(e), e);
            }

            if (!FormattedTimeChecker.isFormatSatisfied(dataType, getFormat(), value)) {
                throw new TypeException(MessageFormat.format(Messages.WARN_DEFAULT_VALUE_NOT_PASS_FORMAT, getFormat()));
            }
        }
    }

    /**
     * TIME_PERIOD fields use the time-period format; all other types get the time format.
     */
    private String getFormat(){
        if (dataType == CRMFieldDataType.TIME_PERIOD ){
            return timePeriodFormat;
        }else{
            return timeFormat;
        }
    }

    /**
     * Removes at most one DEFAULT_VALUE entry; breaking right after remove keeps the loop from
     * advancing the iterator over the changed collection.
     */
    private static void removeOldDefaultValue(Collection<CRMFieldRestrictionValue> values) {
        for (CRMFieldRestrictionValue v : values) {
            if (v.getRestrictionType() == CRMFieldRestrictionType.DEFAULT_VALUE) {
                values.remove(v);
                break;
            }
        }
    }

    /**
     * Blank default values are not written at all.
     */
    private void addNewDefaultValue(Collection<CRMFieldRestrictionValue> values) {
        if (StrUtils.isBlank(defaultValueModel.getValue())) {
            return;
        }

        values.add(CRMFieldRestrictionValue.createDefaultValue(defaultValueModel.getValue()));
    }

    /**
     * Each bound is checked on its own first, so the comparison only runs on non-blank values that
     * passed their own checks.
     */
    private void validateMinMaxRestrictions() throws TypeException {
        validateMinRestriction();
        validateMaxRestriction();
        validateMaxGreaterThanMin();
    }

    /**
     * Builds the expected-format message for DATE, TIME and DATE_TIME, the last joining date and
     * time formats with a space; other types get null and callers then omit the suffix.
     */
    private String getInvalidFormatMessage(){
        switch (getDataType()){
            case DATE:
                return MessageFormat.format(Messages.WARN_VALUE_FORMAT, dateFormat);
            case TIME:
                return MessageFormat.format(Messages.WARN_VALUE_FORMAT, timeFormat);
            case DATE_TIME:
                final String format = dateFormat + " " + timeFormat;
                return MessageFormat.format(Messages.WARN_VALUE_FORMAT, format);

        }
        return null;
    }

    /**
     * Skipped unless MIN is on. Blank throws; numeric types must fit the current precision and
     * scale; other types throw a format message when min equals the fixed marker string; finally
     * the value must satisfy the time or time-period format.
     */
    private void validateMinRestriction() throws TypeException {

        if (!isRestrictionAdded(CRMFieldRestrictionType.MIN)) {
            return;
        }

        if (StrUtils.isBlank(min)) {
            throw new TypeException(Messages.WAR_MIN_VALUE_INVALID + " " + Messages.WARN_EMPTY_VALUE);
        }

        if (dataType == CRMFieldDataType.CURRENCY
                || dataType == CRMFieldDataType.NUMBER
                || dataType == CRMFieldDataType.PERCENT) {
            // Double.valueOf throws NumberFormatException rather than TypeException on non-numeric
            // text.
            validateNumberFormat(Double.valueOf(min), Messages.WAR_MIN_VALUE_INVALID);
        }else{
            if (min.equals("7c26c097-fddf-4cdb-8c87-ab7670ade991-WRONG_VALUE-1f786a87-6bca-47f0-a92f-0daf805898fc")){
                String message = getInvalidFormatMessage();
                throw new TypeException(Messages.WAR_MIN_VALUE_INVALID + (message == null ? "" : " " + message));
            }
        }

        //check format satisfies
        if (! FormattedTimeChecker.isFormatSatisfied(dataType, getFormat(), min) ){
            throw new TypeException(MessageFormat.format(Messages.WARN_MIN_VALUE_NOT_PASS_FORMAT, getFormat()));
        }
    }

    /**
     * Mirror of validateMinRestriction for MAX, with the max-specific messages.
     */
    private void validateMaxRestriction() throws TypeException {
        if (!isRestrictionAdded(CRMFieldRestrictionType.MAX)) {
            return;
        }

        if (StrUtils.isBlank(max)) {
            throw new TypeException(Messages.WAR_MAX_VALUE_INVALID + " " + Messages.WARN_EMPTY_VALUE);
        }

        if (dataType == CRMFieldDataType.CURRENCY
                || dataType == CRMFieldDataType.NUMBER
                || dataType == CRMFieldDataType.PERCENT) {
            validateNumberFormat(Double.valueOf(max), Messages.WAR_MAX_VALUE_INVALID);
        }else{
            if (max.equals("7c26c097-fddf-4cdb-8c87-ab7670ade991-WRONG_VALUE-1f786a87-6bca-47f0-a92f-0daf805898fc")){
                String message = getInvalidFormatMessage();
                throw new TypeException(Messages.WAR_MAX_VALUE_INVALID + (message == null ? "" : " " + message));
            }
        }
        //check format satisfies
        if (! FormattedTimeChecker.isFormatSatisfied(dataType, getFormat(), max) ){
            throw new TypeException(MessageFormat.format(Messages.WARN_MAX_VALUE_NOT_PASS_FORMAT, getFormat()));
        }
    }

    /**
     * NumberValidator gets total digits and scale, e.g. 5 and 2 for default CURRENCY; a failure is
     * translated into user text after the given prefix.
     */
    private void validateNumberFormat(Double number, String errorMessage) throws TypeException {
        NumberValidator validator = new NumberValidator(getTotal(), getAfter());
        try {
            validator.validate(number);
        } catch (ValidateException e) {
            throw new TypeException(errorMessage + " " + TypeExceptionTranslator.translate(e));
        }
    }

    /**
     * Runs only when both bounds are on. Numeric types compare as doubles, STRING/EMAIL/URL bounds
     * are lengths compared as longs, TIME_PERIOD compares as longs, and date and time types parse
     * with the default formats. Equal bounds pass in every branch.
     */
    private void validateMaxGreaterThanMin() throws TypeException {
        if (!isRestrictionAdded(CRMFieldRestrictionType.MIN)
                || !isRestrictionAdded(CRMFieldRestrictionType.MAX)) {
            return;
        }

        if (dataType == CRMFieldDataType.CURRENCY
                || dataType == CRMFieldDataType.NUMBER
                || dataType == CRMFieldDataType.PERCENT) {
            if (Double.parseDouble(min) > Double.parseDouble(max)) {
                throw new TypeException(Messages.WAR_MIN_VALUE_GREATER);
            }
        } else if (dataType == CRMFieldDataType.STRING
                || dataType == CRMFieldDataType.EMAIL
                || dataType == CRMFieldDataType.URL) {
            // Long.parseLong throws NumberFormatException on non-integer text, which is not turned
            // into a TypeException.
            if (Long.parseLong(min) > Long.parseLong(max)) {
                throw new TypeException(Messages.WAR_MIN_LENGTH_GREATER);
            }
        } else if (dataType == CRMFieldDataType.TIME_PERIOD) {
            if (Long.parseLong(min) > Long.parseLong(max)) {
                throw new TypeException(Messages.WAR_MIN_VALUE_GREATER);
            }
        } else if (dataType == CRMFieldDataType.DATE_TIME) {
            // Dates and times are parsed with the default formats, matching how updateMinValue
            // stores DATE bounds.
            validateMinMaxDates(FormatterFactory.getDefaultDateTimeFormat());
        } else if (dataType == CRMFieldDataType.DATE) {
            validateMinMaxDates(FormatterFactory.getDefaultDateFormat());
        } else if (dataType == CRMFieldDataType.TIME) {
            validateMinMaxTimes(FormatterFactory.getDefaultTimeFormat());
        }
    }

    /**
     * Either bound failing to parse becomes WARN_DATE_INVALID; equal dates pass because after is
     * strict.
     */
    private void validateMinMaxDates(DateFormat format) throws TypeException {
        try {
            if (format.parse(min).after(format.parse(max))) {
                throw new TypeException(Messages.WAR_MIN_VALUE_LATER);
            }
        } catch (ParseException e) {
            throw new TypeException(Messages.WARN_DATE_INVALID);
        }
    }

    /**
     * Checks that the min time is not later than the max time, comparing both on the same day of month.
     */
    private void validateMinMaxTimes(DateFormat format) throws TypeException {
        try {
            Calendar minTime = Calendar.getInstance();
            minTime.setTime(format.parse(min));
            minTime.set(Calendar.DAY_OF_MONTH, 1);

            Calendar maxTime = Calendar.getInstance();
            maxTime.setTime(format.parse(max));
            maxTime.set(Calendar.DAY_OF_MONTH, 1);

            if (minTime.after(maxTime)) {
                throw new TypeException(Messages.WAR_MIN_VALUE_LATER);
            }
        } catch (ParseException e) {
            throw new TypeException(Messages.WARN_DATE_INVALID);
        }
    }

    /**
     * Only when REGEXP is on: blank patterns are rejected, and Pattern.compile checks the syntax
     * without the result being kept.
     */
    private void validateRegExpRestriction() throws TypeException {
        if (isRestrictionAdded(CRMFieldRestrictionType.REGEXP)) {

            if (StrUtils.isBlank(regexp)) {

                throw new TypeException(Messages.WAR_REGEXP_EMPTY);
            }

            try {
                Pattern.compile(regexp);
            } catch (PatternSyntaxException e) {
                throw new TypeException(Messages.WAR_REGEXP_INVALID);
            }

        }
    }

    /**
     * SET needs at least one predefined value; for numeric types each value is also checked
     * against the current total digits and scale.
     */
    private void validateSetValues() throws TypeException {
        if (!restrictionTypes.contains(CRMFieldRestrictionType.SET)) {
            return;
        }

        if (predefinedValuesModel.isEmpty()) {
            throw new TypeException(Messages.WAR_PREDEFINED_LIST_EMPTY);
        }

        if (dataType == CRMFieldDataType.CURRENCY
                || dataType == CRMFieldDataType.NUMBER
                || dataType == CRMFieldDataType.PERCENT) {
            predefinedValuesModel.validateSetValues(getTotal(), getAfter());
        }
    }

    /**
     * Only the two format restrictions can apply to a mapped field, and only if its data type
     * accepts them.
     */
    private boolean isValidRestrictionForMappedType(CRMFieldRestrictionType type) {
        if (type != CRMFieldRestrictionType.TIME_FORMAT && type != CRMFieldRestrictionType.DATE_FORMAT) {
            return false;
        }
        
        return mappedType.getDataType().isValidRestriction(type);
    }

    /**
     * Total precision, e.g. default NUMBER gives 0 + 5 = 5. Only meaningful for CURRENCY, NUMBER
     * and PERCENT; other types have no map entry and unboxing would throw NullPointerException.
     */
    private int getTotal() {
        return numberOfDigitsAfterForTypes.get(dataType) + numberOfDigitsBeforeForTypes.get(dataType);
    }

    /**
     * Scale of the current data type, with the same precondition as getTotal.
     */
    private int getAfter() {
        return numberOfDigitsAfterForTypes.get(dataType);
    }

    public TypeSettings getTypeSettings() {
        return typeSettings;
    }

}
