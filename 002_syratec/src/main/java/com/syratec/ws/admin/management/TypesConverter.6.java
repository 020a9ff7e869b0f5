package com.syratec.ws.admin.management;

import com.syratec.cc.campaign.interfaces.AsapQueryOrder;
import com.syratec.cc.crm.CrmCriteriaImpl;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CAVGroupValue;
import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.CrmCriteriaCondition;
import com.syratec.cc.interfaces.CrmSortCondition;
import com.syratec.cc.interfaces.CurrencyType;
import com.syratec.cc.interfaces.DialProfileAttributes;
import com.syratec.cc.interfaces.DialProfileFullValue;
import com.syratec.cc.interfaces.DispositionCCFFullValue;
import com.syratec.cc.interfaces.IvrScriptValue;
import com.syratec.cc.interfaces.QueryConstant;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.IVRSerializer;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.service.CallVariable;
import com.syratec.ws.admin.service.CallVariableRestriction;
import com.syratec.ws.admin.service.CallVariablesGroup;
import com.syratec.ws.admin.service.CampaignDialingSchedule;
import com.syratec.ws.admin.service.CampaignFilterCriterion;
import com.syratec.ws.admin.service.CampaignNumberSchedule;
import com.syratec.ws.admin.service.CampaignProfileFilter;
import com.syratec.ws.admin.service.CampaignProfileInfo;
import com.syratec.ws.admin.service.CrmCriteriaGrouping;
import com.syratec.ws.admin.service.CrmCriteriaGroupingType;
import com.syratec.ws.admin.service.IvrScriptDef;
import com.syratec.ws.admin.service.OrderByField;
import com.syratec.ws.admin.service.TimePeriod;
import com.syratec.ws.admin.service.Timer;
import com.syratec.ws.admin.utils.CrmCriteriaUtils;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServerExceptionFactory;
import com.syratec.ws.utils.CommonUtils;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import javax.xml.bind.JAXBException;

/**
 * Conversion helpers that map campaign, dial profile, IVR script, call variable and CRM field types
 * to and from their service-side counterparts.
 */
public class TypesConverter {

    // dial profile flag bits of the additional numbers that may be included in dialing
    private static int NumberIncludeBits[] = {
            23,
            24,
            25,
    };

    private static String getConditionRightValue(final QueryConstant rightValue, final CrmCriteriaUtils.QueryConstantVisitorImpl queryVisitor) throws ServerException {
        // A missing right value is a programming error here, whereas failing to resolve one is
        // reported as a server fault.
        if (rightValue == null) {
            throw new NullPointerException("rightValue is null");
        }

        final String value = queryVisitor.getCriteriaValue(rightValue);

        if (value == null) {
            throw ServerExceptionFactory.internalFault("Failed to get rightValue");
        }
        return value;
    }

    public static CampaignProfileFilter toCampaignProfileFilter(final DialProfileFullValue profile, final CampaignProfileFilter profileFilter, final AdminSessionHelper helper) throws ServerException {
        final String crmCriteriaXml = profile.getCRMCriteria();
        final CrmCriteriaImpl crmCriteria = new CrmCriteriaImpl();
        try {
            crmCriteria.unmarshall(crmCriteriaXml);
        } catch (final Exception ex) {
            throw ServerExceptionFactory.internalFault(ex);
        }

        profileFilter.setGrouping(toCrmCriteriaGrouping(crmCriteria));
        profileFilter.setCrmCriteria(toCampaignFilterCriterions(helper, crmCriteria.getConditions()));

        final Collection<OrderByField> orderByFields = new ArrayList<OrderByField>(crmCriteria.getSortConditions().size());
        int orderNumber = 0;
        final Map<Long, String> fieldsMap = helper.getCrmFieldNames();
        for (final CrmSortCondition sortCondition : crmCriteria.getSortConditions()) {
            final OrderByField orderByField = new OrderByField();

            orderByField.setDescending(sortCondition.descend);

            // A field id missing from the session's field names gives a null field name rather
            // than an error.
            final String fieldName = fieldsMap.get(sortCondition.sortValue.getFieldId());
            orderByField.setFieldName(fieldName);

            // Ranks start at 1 and follow the stored order of the sort conditions.
            orderByField.setRank(++orderNumber);
            orderByFields.add(orderByField);
        }

        profileFilter.setOrderByFields(orderByFields);

        return profileFilter;
    }

    private static List<CampaignFilterCriterion> toCampaignFilterCriterions(final AdminSessionHelper helper, final List<CrmCriteriaCondition> list) throws ServerException {
        final List<CampaignFilterCriterion> result = new ArrayList<CampaignFilterCriterion>(list.size());
        for (final CrmCriteriaCondition condition : list) {
            final CampaignFilterCriterion filterCriterion = new CampaignFilterCriterion();

            filterCriterion.setCompareOperator(EnumTypesConverter.toCustomType(condition.operator));
            // A fresh pair of visitors is created for each condition.
            filterCriterion.setLeftValue(getConditionLeftValue(condition.leftValue, helper.createQueryAliasVisitorImpl()));
            filterCriterion.setRightValue(getConditionRightValue(condition.rightValue, helper.createQueryConstantVisitor()));
            result.add(filterCriterion);
        }

        return result;
    }

    private static CrmCriteriaGrouping toCrmCriteriaGrouping(final CrmCriteriaImpl crmCriteria) {
        final CrmCriteriaGrouping result = new CrmCriteriaGrouping();
        result.setType(EnumTypesConverter.toCustomType(crmCriteria.getGroupingType()));

        // The filter expression is only copied for Custom grouping. Other grouping types leave it
        // unset even if stored.
        if (CrmCriteriaGroupingType.Custom.equals(result.getType())) {
            result.setExpression(crmCriteria.getFilterExpression());
        }

        return result;
    }

    private static CampaignDialingSchedule toCampaignDialingSchedule(final DialProfileFullValue profile, final CampaignDialingSchedule result) {
        final TimePeriod dialASAPTimeoutPeriod = TimePeriod.getPeriod(profile.getMaxAsapTime());
        result.setDialASAPTimeoutPeriod(dialASAPTimeoutPeriod);
        result.setDialASAPTimeout(TimePeriod.getPeriodValue(profile.getMaxAsapTime(), dialASAPTimeoutPeriod));

        final AsapQueryOrder asapQueryOrder = DialProfileAttributes.AsapQueryOrderHelper.getFromFlags(profile.getFlags());
        result.setDialASAPSortOrder(EnumTypesConverter.toCustomType(asapQueryOrder));

        final DialProfileAttributes.DialingOrder dialingOrder = DialProfileAttributes.DialingOrder.getDialingOrder(profile.getFlags());
        result.setDialingOrder(EnumTypesConverter.toCustomType(dialingOrder));

        result.setIncludeNumbers(new LinkedList<CampaignNumberSchedule.CampaignDialNumber>());
        final Collection<CampaignNumberSchedule.CampaignDialNumber> includeNumbers = result.getIncludeNumbers();
        // Each dial profile flag bit in NumberIncludeBits that is set adds its number to the
        // include list, in array order.
        for (final int element : NumberIncludeBits) {
            if (FlagsUtil.isSet(profile.getFlags(), element)) {
                includeNumbers.add(CampaignNumberSchedule.CampaignDialNumber.bitToNumber(element));
            }
        }

        result.setDialingSchedules(new ArrayList<CampaignNumberSchedule>());

        // Exactly three schedules are always produced, Primary, Alt1 and Alt2, in that order,
        // whether or not the numbers are included.
        CampaignNumberSchedule schedule = new CampaignNumberSchedule();
        schedule.setNumber(CampaignNumberSchedule.CampaignDialNumber.Primary);
        schedule.setStartTime(Timer.toTimer(profile.getStartTime1()));
        schedule.setStopTime(Timer.toTimer(profile.getStopTime1()));
        result.getDialingSchedules().add(schedule);

        schedule = new CampaignNumberSchedule();
        schedule.setNumber(CampaignNumberSchedule.CampaignDialNumber.Alt1);
        schedule.setStartTime(Timer.toTimer(profile.getStartTime2()));
        schedule.setStopTime(Timer.toTimer(profile.getStopTime2()));
        result.getDialingSchedules().add(schedule);

        schedule = new CampaignNumberSchedule();
        schedule.setNumber(CampaignNumberSchedule.CampaignDialNumber.Alt2);
        schedule.setStartTime(Timer.toTimer(profile.getStartTime3()));
        schedule.setStopTime(Timer.toTimer(profile.getStopTime3()));
        result.getDialingSchedules().add(schedule);

        return result;
    }

    public static CampaignProfileInfo toCampaignProfile(final DialProfileFullValue profile, final CampaignProfileInfo result) {
        result.setName(profile.getName());
        result.setDescription(profile.getDescription());
        // The default ANI is trimmed. This assumes getAnisForOutbound is non-null.
        result.setANI(profile.getAnisForOutbound().getDefaultANI() != null ? profile.getAnisForOutbound().getDefaultANI().trim() : null);

        result.setMaxCharges(profile.getMaxCharges());
        result.setNumberOfAttempts(profile.getMaxRedials());
        result.setInitialCallPriority(profile.getCallPriority());

        // getMaxDialTime returns time in milliseconds
        result.setDialingTimeout(profile.getMaxDialTime() / 1000);

        result.setDialingSchedule(toCampaignDialingSchedule(profile, new CampaignDialingSchedule()));

        return result;
    }

    public static IvrScriptDef toIvrScriptDef(final IvrScriptValue value) {
        final IvrScriptDef result = new IvrScriptDef();
        result.setName(value.getName());
        result.setDescription(value.getDescription());
        result.setXmlDefinition(value.getData1());
        return result;
    }

    public static IvrScriptValue toIvrScriptValue(final IvrScriptDef args, final IvrScriptValue result) throws IncorrectArgumentException {

        // Parsing and re-marshalling the script rejects invalid XML and normalizes the definition
        // before it is stored. Note that this also overwrites the definition in args.
        try {
            final IVRScript script = IVRSerializer.getInstance().unmarshall(args.getXmlDefinition());
            args.setXmlDefinition(IVRSerializer.marshalScript(script));
        } catch (final JAXBException e) {
            throw new IncorrectArgumentException("Invalid script xml definition");
        }

        result.setName(updateValue(result.getName(), args.getName()));
        result.setDescription(updateValue(result.getDescription(), args.getDescription()));
        result.setData1(updateValue(result.getData1(), args.getXmlDefinition()));

        return result;
    }

    public static CallVariablesGroup toCallVariableGroup(final CAVGroupValue value, final CallVariablesGroup result) {
        result.setName(value.getName());
        result.setDescription(value.getDescription());
        return result;
    }

    public static CallVariable toCallVariable(final CAVFullValue value, final CallVariable result, final Map<Long, String> disposionsIdValues) throws ServerException {
        result.setName(value.getName());
        result.setDescription(value.getDescription());

        result.setApplyToAllDispositions(value.getApplyToAllDispositions());
        result.setReporting(value.isCCF());
        result.setGroup(value.getCavGroup().getName());
        result.setType(EnumTypesConverter.toCustomType(value.getType()));
        result.setSensitiveData(value.isSecure());

        result.setDispositions(new LinkedList<String>());
        for (final DispositionCCFFullValue dispositionCNF : value.getDispositionCCFs()) {
            // A disposition id missing from the map adds a null entry rather than being skipped,
            // so the list keeps one entry per disposition.
            result.getDispositions().add(disposionsIdValues.get(dispositionCNF.getDispositionId()));
        }

        final Collection<CallVariableRestriction> callVariableRestrictions = new LinkedList<CallVariableRestriction>();

        String defaultValue = null;
        String timePeriodFormat = "hh:mm:ss.SSS";

        // DEFAULT_VALUE and TIME_PERIOD_FORMAT are returned through their own fields rather than
        // as restrictions. If either one appears more than once, the last one wins.
        for (final CRMFieldRestrictionValue valueRestriction : value.getFieldRestrictions()) {
            switch (valueRestriction.getRestrictionType()) {
                case DEFAULT_VALUE:
                    defaultValue = valueRestriction.getValue();
                    break;
                case TIME_PERIOD_FORMAT:
                    timePeriodFormat = valueRestriction.getValue();
                    break;
                default:
                    callVariableRestrictions.add(toCallVariableRestriction(valueRestriction, new CallVariableRestriction()));
                    break;
            }
        }

        // The stored default and the min and max values of a TIME_PERIOD variable are
        // milliseconds. They are formatted back with the format restriction, or with
        // "hh:mm:ss.SSS" when the variable has none. This must wait until the loop above has found
        // the format, whatever its position in the list.
        if (CRMFieldDataType.TIME_PERIOD.equals(value.getType())) {
            defaultValue = CommonUtils.msecToFormatedTimePeriod(defaultValue, timePeriodFormat);

            for (final CallVariableRestriction fieldRestriction : callVariableRestrictions) {
                switch (fieldRestriction.getType()) {
                    case MaxValue:
                    case MinValue:
                        fieldRestriction.setValue(CommonUtils.msecToFormatedTimePeriod(fieldRestriction.getValue(), timePeriodFormat));
                        break;
                }
            }
        }

        result.setRestrictions(callVariableRestrictions);

        // A default found in the restrictions takes precedence over the value's own default. When
        // both are null, the result keeps whatever default it already had.
        defaultValue = defaultValue == null ? value.getDefaultValue() : defaultValue;
        if (defaultValue != null) {
            result.setDefaultValue(defaultValue);
        }

        return result;
    }

    private static String getCallVariableRestrictionValue(final CRMFieldRestrictionValue value) throws ServerException {
        final String result;
        switch (value.getRestrictionType()) {
            case CURRENCY_TYPE:
                result = toCallVariableCurrencyType(value.getValue());
                break;
            case MULTISET:
            case SET:
                // The pattern is a regex matching one backslash, the separator of the stored
                // "index\index\text" format. For "2\2\Red" this returns "Red". Text that itself
                // contains a backslash is cut at the third part, and a value with no separator is
                // returned unchanged through the last element.
                final String[] splitted = value.getValue().split("\\\\");
                // With fewer than three parts, the last part is used, so a value stored without
                // the index prefix still comes through.
                if (splitted.length >= 3) {
                    result = splitted[2];
                } else {
                    result = splitted[splitted.length - 1];
                }
                break;
            default:
                result = value.getValue();
                break;
        }
        return result;
    }

    private static CallVariableRestriction toCallVariableRestriction(final CRMFieldRestrictionValue value, final CallVariableRestriction result) throws ServerException {
        result.setType(EnumTypesConverter.toCustomType(value.getRestrictionType()));
        result.setValue(getCallVariableRestrictionValue(value));
        return result;
    }

    private static int toCAVCurrencyType(final String currencySign) throws IncorrectArgumentException {
        for (final CurrencyType currency : CurrencyType.values()) {
            if (currency.getCurrencySign().equals(currencySign)) {
                return currency.getId();
            }
        }

        throw new IncorrectArgumentException("Invalid currency sign: \"" + currencySign + "\".");
    }

    private static String toCallVariableCurrencyType(final String currencyValue) throws ServerException {
        try {
            // The reverse mapping: a stored id is turned back into its sign. A non-numeric or
            // unknown id is treated as a server-side fault, not as bad input.
            final int currencyType = Integer.parseInt(currencyValue);

            for (final CurrencyType currency : CurrencyType.values()) {
                if (currency.getId() == currencyType) {
                    return currency.getCurrencySign();
                }
            }

            throw ServerExceptionFactory.internalFault("Unknown currency type: " + currencyType);
        } catch (final NumberFormatException ex) {
            throw ServerExceptionFactory.internalFault(ex, "Can't parse number " + '"' + currencyValue + '"');
        }
    }

    private static String toTimePeriodMSec(final String timeFormat, final String value, final String valueName) throws IncorrectArgumentException {
        // A null value or format passes through untouched, so a missing min or max stays null
        // instead of failing.
        if (value != null && timeFormat != null) {
            final SimpleDateFormat formatter = new SimpleDateFormat(timeFormat);
            try {
                final Date timePeriod = formatter.parse(value);
                // Date.getTime counts from the epoch in UTC, while SimpleDateFormat parses in the
                // default time zone. The stored number therefore only equals the period length
                // when that zone has no offset; the read path reverses it through CommonUtils.
                return String.valueOf(timePeriod.getTime());
            } catch (final ParseException ex) {
                throw new IncorrectArgumentException(String.format("%s (\"%s\") doesn't satisfy time format \"%s\"", valueName, value, timeFormat));
            }

        }
        return value;
    }

    private static CRMFieldRestrictionValue createCRMFieldRestriction(final CRMFieldRestrictionType restrictionType, final String value) {
        return CRMFieldRestrictionValue.unsafeCreate(null, restrictionType, value);
    }

    /**
     * Adds default restrictions for the data type where they are not defined yet
     * and converts restriction values from the request to their stored format.
     */
    public static void correctCRMFieldRestrictions(final CRMFieldDataType type, final Collection<CRMFieldRestrictionValue> restrictions, final Collection<CRMFieldRestrictionType> hasRestrictions) throws IncorrectArgumentException {

        switch (type) {
            case NUMBER:
                if (!hasRestrictions.contains(CRMFieldRestrictionType.SCALE)) {
                    restrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.SCALE, String.valueOf(0)));
                }
                if (!hasRestrictions.contains(CRMFieldRestrictionType.PRECISION)) {
                    restrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.PRECISION, String.valueOf(5)));
                }
                break;
            case PERCENT:
                if (!hasRestrictions.contains(CRMFieldRestrictionType.SCALE)) {
                    restrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.SCALE, String.valueOf(0)));
                }
                if (!hasRestrictions.contains(CRMFieldRestrictionType.PRECISION)) {
                    restrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.PRECISION, String.valueOf(3)));
                }
                break;
            case CURRENCY:
                if (!hasRestrictions.contains(CRMFieldRestrictionType.SCALE)) {
                    restrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.SCALE, String.valueOf(2)));
                }
                if (!hasRestrictions.contains(CRMFieldRestrictionType.PRECISION)) {
                    restrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.PRECISION, String.valueOf(3)));
                }
                if (!hasRestrictions.contains(CRMFieldRestrictionType.CURRENCY_TYPE)) {
                    restrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.CURRENCY_TYPE, String.valueOf(CurrencyType.DOLLAR.getCurrencySign())));
                }
                break;
            case DATE:
                if (!hasRestrictions.contains(CRMFieldRestrictionType.DATE_FORMAT)) {
                    restrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.DATE_FORMAT, "yyyy-MM-dd"));
                }
                break;
            case TIME:
                if (!hasRestrictions.contains(CRMFieldRestrictionType.TIME_FORMAT)) {
                    restrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.TIME_FORMAT, "HH:mm:ss.SSS"));
                }
                break;
            case DATE_TIME:
                if (!hasRestrictions.contains(CRMFieldRestrictionType.DATE_FORMAT)) {
                    restrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.DATE_FORMAT, "yyyy-MM-dd"));
                }
                if (!hasRestrictions.contains(CRMFieldRestrictionType.TIME_FORMAT)) {
                    restrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.TIME_FORMAT, "HH:mm:ss.SSS"));
                }
                break;
            case TIME_PERIOD:
                if (!hasRestrictions.contains(CRMFieldRestrictionType.TIME_PERIOD_FORMAT)) {
                    restrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.TIME_PERIOD_FORMAT, "hh:mm:ss.SSS"));
                }
                break;
        }

        int setLastIndex = -1;
        int multiSetLastIndex = -1;
        CRMFieldRestrictionValue timePeriodFormatRestriction = null;
        CRMFieldRestrictionValue maxValueRestriction = null;
        CRMFieldRestrictionValue minValueRestriction = null;
        for (final CRMFieldRestrictionValue restriction : restrictions) {
            String restrictionValue = restriction.getValue();

            // set custom values to persistent format
            switch (restriction.getRestrictionType()) {
                case TIME_PERIOD_FORMAT:
                    timePeriodFormatRestriction = restriction;
                    break;
                case CURRENCY_TYPE:
                    // Requests carry the currency sign, but the stored value is the CurrencyType
                    // id. An unknown sign fails the whole call.
                    restrictionValue = String.valueOf(toCAVCurrencyType(restrictionValue));
                    break;
                case MULTISET:
                    // Each value is stored as "index\index\text", the index counting from 0 in the
                    // order the MULTISET entries arrive, so a second entry "Blue" becomes
                    // "1\1\Blue". The index runs separately from the SET counter, and the read
                    // path takes the third part of this format back out.
                    restrictionValue = String.format("%1$d\\%1$d\\%2$s", ++multiSetLastIndex, restrictionValue);
                    break;
                case SET:
                    // SET entries use the same "index\index\text" format with their own counter,
                    // so the first two entries become "0\0\..." and "1\1\...". This runs after the
                    // defaults above, so it only affects entries already present in the
                    // collection.
                    restrictionValue = String.format("%1$d\\%1$d\\%2$s", ++setLastIndex, restrictionValue);
                    break;
                case MIN:
                    minValueRestriction = restriction;
                    break;
                case MAX:
                    maxValueRestriction = restriction;
                    break;
                case REQUIRED:
                    // Whatever value was sent, a REQUIRED restriction is always stored as "true".
                    restrictionValue = Boolean.toString(true);
                    break;
            }

            restriction.setValue(restrictionValue);
        }

        // Min and max can only be converted once the whole collection has been scanned, because
        // the format restriction may come after them in iteration order. The format must already
        // have been defaulted above, otherwise an explicit TIME_PERIOD field with no format would
        // skip conversion. With the format "hh:mm:ss.SSS", a value is parsed as a time of day and
        // stored as milliseconds.
        if (CRMFieldDataType.TIME_PERIOD.equals(type) && timePeriodFormatRestriction != null) {
            if (minValueRestriction != null) {
                minValueRestriction.setValue(toTimePeriodMSec(timePeriodFormatRestriction.getValue(), minValueRestriction.getValue(), "min value"));
            }
            if (maxValueRestriction != null) {
                maxValueRestriction.setValue(toTimePeriodMSec(timePeriodFormatRestriction.getValue(), maxValueRestriction.getValue(), "max value"));
            }
        }
    }

}
