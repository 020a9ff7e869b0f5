package com.syratec.ws.admin.management;
import com.syratec.cc.campaign.interfaces.AsapQueryOrder;
import com.syratec.cc.interfaces.AgentGroupFullValue;
import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.CrmCriteriaCondition;
import com.syratec.cc.interfaces.CrmCriteriaExt;
import com.syratec.cc.interfaces.CrmSortCondition;
import com.syratec.cc.interfaces.DialProfileAttributes;
import com.syratec.cc.interfaces.DialProfileValue;
import com.syratec.cc.interfaces.DispositionCriteria;
import com.syratec.cc.interfaces.LocaleValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.QueryCrmFieldAlias;
import com.syratec.cc.interfaces.QueryDbAlias;
import com.syratec.cc.interfaces.ReasonCodeLightValue;
import com.syratec.cc.interfaces.UserGroupKeyValue;
import com.syratec.cc.interfaces.UserProfileFullValue;
import com.syratec.expression.ConditionGrouping;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMLookupResult;
import com.syratec.inf.interfaces.CRMRecordValue;
import com.syratec.inf.interfaces.CrmCriteriaExtImpl;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.SccUserConfigValue;
import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.VariableException;
import com.syratec.nice.NiceFeature;
import com.syratec.util.CompareOperator;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;
import com.syratec.ws.WsObjectType;
import com.syratec.ws.admin.exceptions.CrmFieldNotFoundException;
import com.syratec.ws.admin.exceptions.LocaleNotFoundException;
import com.syratec.ws.admin.service.AgentGroup;
import com.syratec.ws.admin.service.AgentState;
import com.syratec.ws.admin.service.CallType;
import com.syratec.ws.admin.service.CampaignDialingSchedule;
import com.syratec.ws.admin.service.CampaignNumberSchedule;
import com.syratec.ws.admin.service.CampaignProfileInfo;
import com.syratec.ws.admin.service.ContactsLookupResult;
import com.syratec.ws.admin.service.CrmFieldCriterion;
import com.syratec.ws.admin.service.CrmLookupCriteria;
import com.syratec.ws.admin.service.DispositionCount;
import com.syratec.ws.admin.service.OrderByField;
import com.syratec.ws.admin.service.ReasonCode;
import com.syratec.ws.admin.service.Record;
import com.syratec.ws.admin.service.ScriptParameterValue;
import com.syratec.ws.admin.service.TimePeriod;
import com.syratec.ws.admin.service.Timer;
import com.syratec.ws.admin.service.UserProfile;
import com.syratec.ws.admin.service.UserRoleType;
import com.syratec.ws.admin.service.UserRoles;
import com.syratec.ws.admin.utils.CrmCriteriaUtils;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServerExceptionFactory;
import com.syratec.ws.permissions.PermissionsHelper;
import com.syratec.ws.utils.CommonUtils;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import javax.ejb.ObjectNotFoundException;

public class TypesConverter {

    private static final Logger log = new Logger(TypesConverter.class);

    /**
     * Builds a CRM filter where field criteria are LIKE conditions combined with AND; a "number"
     * criterion becomes an OR group over the number fields.
     */
    public static CrmCriteriaExt toVccCriteriaMap(CrmLookupCriteria lookupCriteria, Map<String, CRMFieldInfoLight> crmFields) throws CrmFieldNotFoundException {

        CrmCriteriaExtImpl criteria = new CrmCriteriaExtImpl();
        List<CrmCriteriaCondition> conditions = new LinkedList<>();
        CrmFieldCriterion numberCriterion = null;

        if (lookupCriteria != null) {
            for (CrmFieldCriterion fieldCriterion : lookupCriteria.getCriteria()) {
                // A criterion on "number" (any case) is not resolved through crmFields; it is held
                // back and later expanded into OR-ed conditions over the number fields. If several
                // are given, only the last one is kept.
                if ("number".equalsIgnoreCase(fieldCriterion.getField())) {
                    numberCriterion = fieldCriterion;
                } else {
                    CRMFieldInfoLight field = crmFields.get(fieldCriterion.getField());
                    Long fieldId = field != null ? field.getId() : null;
                    // Unknown field names, or fields without an id, fail the whole lookup instead
                    // of being skipped.
                    if (fieldId == null)
                        throw new CrmFieldNotFoundException(fieldCriterion.getField());

                    conditions.add(toVccCondition(fieldId, CompareOperator.LIKE, fieldCriterion.getValue()));
                }
            }
        } else {
            // With no lookup criteria, every known field is matched against "%", so any record
            // whose fields satisfy LIKE on all of them is selected.
            for (Map.Entry<String, CRMFieldInfoLight> entry : crmFields.entrySet()) {
                CrmCriteriaCondition condition = toVccCondition(
                        entry.getValue().getId(),
                        CompareOperator.LIKE,
                        "%");
                conditions.add(condition);
            }
        }
        if (numberCriterion != null) {
            StringBuilder customGrouping = new StringBuilder();
            int i;
            for (i = 1; i <= conditions.size(); i++) {
                customGrouping.append(i).append(" AND ");
            }

            // Grouping indices are 1-based, and i is one past the last regular condition; the
            // three OR slots must match the three number conditions appended next. Example: with
            // two field conditions the grouping reads "1 AND 2 AND  ( 3 OR 4 OR 5 ) ".
            customGrouping.append(CommonUtils.formatString(" ( %d OR %d OR %d ) ", i++, i++, i++));
            // Appended after the grouping string is built so that their positions are exactly the
            // three indices reserved above; adding conditions before this line would shift the
            // numbering.
            conditions.addAll(getNumberFieldsCondition(crmFields, CompareOperator.LIKE, numberCriterion.getValue()));

            criteria.setFilterParams(conditions, ConditionGrouping.CUSTOM, customGrouping.toString() );
        } else {
            // Without a number criterion all conditions are simply AND-ed, and no custom grouping
            // string is needed.
            criteria.setFilterParams(conditions, ConditionGrouping.ALL, null );
        }
        return criteria;
    }

    /**
     * Turns CRM records into a table whose header is the optional contact id column followed by
     * the field names, in the map's iteration order.
     */
    public static ContactsLookupResult crmLookupResultToContactsRecords(Map<String, CRMFieldInfoLight> fields, CRMLookupResult result, String contactIdField) {
        // Null or empty results give an empty result object rather than an empty table with
        // headers.
        if (result == null || result.getRecords().isEmpty()) {
            return new ContactsLookupResult();
        }

        Collection<? extends CRMRecordValue> records = result.getRecords();
        List<Record> values = new ArrayList<>(records.size());

        // One extra column is reserved when a contact id column is requested.
        int noOfFields = contactIdField != null ? fields.size() + 1 : fields.size();

        String[] tableHeader = new String[noOfFields];

        int fieldIndex = 0;
        if (contactIdField != null) {
            tableHeader[fieldIndex] = contactIdField;
            fieldIndex = 1;
        }
        for (Iterator<String> iterFields = fields.keySet().iterator(); iterFields.hasNext(); ) {
            tableHeader[fieldIndex++] = iterFields.next();
        }

        for (CRMRecordValue record : records) {
            List<String> row = new ArrayList<>(noOfFields);
            if (contactIdField != null) {
                row.add(String.valueOf(record.getRecordID()));
            }
            // Cells are filled in the same entrySet order used for the header, so the map must not
            // change between the two loops.
            for (Map.Entry<String, CRMFieldInfoLight> entry : fields.entrySet()) {
                String value = record.getField(entry.getKey());
                if (value != null) {
                    // Stored values hold ids separated by a single backslash; the regex needs four
                    // backslashes to match one.
                    String ids[] = value.split("\\\\");
                    boolean first = true;

                    StringBuilder sb = new StringBuilder();
                    for (String id : ids) {
                        for (CRMFieldRestrictionValue restriction : entry.getValue().getRestrictions()) {
                            if (!restriction.getRestrictionType().equals(CRMFieldRestrictionType.SET) && !restriction.getRestrictionType().equals(CRMFieldRestrictionType.MULTISET)) {
                                continue;
                            }
                            String restValue = restriction.getValue();
                            // Only SET and MULTISET restriction values of the form
                            // "id\number\label" are matched, and the leading "id\number\" part is
                            // stripped, so "3\-1\Gold" yields "Gold". Several matches are joined
                            // with ";".
                            if (restValue.startsWith(id + "\\")) {
                                sb.append(first ? "" : ";").append(restValue.replaceFirst(id + "\\\\-?\\d+\\\\", ""));
                                first = false;
                            }
                        }
                    }
                    // When no restriction label matches, the raw stored value is kept as-is.
                    row.add(sb.length() == 0 ? value : sb.toString());
                } else {
                    // Null fields become empty strings so every row keeps the header's column
                    // count.
                    row.add("");
                }
            }
            values.add(new Record(row));
        }
        return new ContactsLookupResult(tableHeader, values);
    }

    /**
     * Wraps conversion failures in IncorrectArgumentException, with the rejected text and the
     * target type in the message.
     */
    public static Value toTypeValue(ScriptParameterValue param, Type type) throws IncorrectArgumentException {
        try {
            return type.createEmptyValue().assign(false, param.getValue());
        } catch (VariableException ex) {
            throw new IncorrectArgumentException(CommonUtils.formatString("Failed to convert string value \"%s\" to %s",
                                            param.getValue(), type));
        }
    }

    //--------------------------------------------------------------------------------------------
    //      A G E N T . S T A T E
    //--------------------------------------------------------------------------------------------
    public static Long toLong(AgentState agentState) throws IncorrectArgumentException {
        // Null is rejected explicitly, because the switch below would otherwise throw
        // NullPointerException.
        if (agentState == null) {
            throw new IncorrectArgumentException(CommonUtils.formatString("AgentState value is null"));
        }
        switch (agentState) {
            case AVAILABLE_FOR_CALLS: return new Long(4);
            case AVAILABLE_FOR_VMS:   return new Long(10);
            case LOGIN:               return new Long(1);
            case LOGOUT:              return new Long(2);
            case NOT_AVAILABLE_FOR_CALLS: return new Long(3);
            case NOT_AVAILABLE_FOR_VMS: return new Long(8);
            case NOT_READY:           return new Long(15);
            case READY:               return new Long(11);
            case VM_IN_PROGRESS:      return new Long(9);
        }
        // Only reached for enum constants without a case above.
        throw new IncorrectArgumentException(CommonUtils.formatString("Unknown AgentState value \"%s\"", agentState.name()));
    }

    //--------------------------------------------------------------------------------------------
    //      C A L L . T Y P E
    //--------------------------------------------------------------------------------------------
    public static Long toLong(CallType callType) throws IncorrectArgumentException {
        // Null is rejected explicitly, because the switch below would otherwise throw
        // NullPointerException.
        if (callType == null) {
            throw new IncorrectArgumentException(CommonUtils.formatString("CallType value is null"));
        }
        switch (callType) {
            case AGENT: return new Long(4);
            case AUTODIAL: return new Long(5);
            case INBOUND: return new Long(2);
            case INBOUND_VOICEMAIL: return new Long(257);
            case INTERNAL: return new Long(6);
            case INTERNAL_VOICEMAIL: return new Long(259);
            case OUTBOUND: return new Long(1);
            case OUTBOUND_PREVIEW: return new Long(516);
            case OUTBOUND_VOICEMAIL: return new Long(258);
            case TEST: return new Long(3);
        }
        // Only reached for enum constants without a case above.
        throw new IncorrectArgumentException(CommonUtils.formatString("Unknown CallType value \"%s\"", callType.name()));
    }

    //--------------------------------------------------------------------------------------------
    //      R E A S O N   C O D E
    //--------------------------------------------------------------------------------------------
    public static void toVccReasonCode(ReasonCode reasonCode, ReasonCodeLightValue value) {

        value.setName(updateValue(value.getName(), reasonCode.getName()));
        if (reasonCode.getType() != null) {
            value.setType(updateValue(value.getType(), EnumTypesConverter.toVccType(reasonCode.getType())));
        }
        value.setPaidTime(updateValue(value.getPaidTime(), reasonCode.isPaidTime()));
        value.setEnabled(updateValue(value.getEnabled(), reasonCode.isEnabled()));
        value.setShortcut(updateValue(value.getShortcut(), reasonCode.getShortcut()));
    }

    public static ReasonCode toReasonCode(ReasonCode reasonCode, ReasonCodeLightValue value) {
        reasonCode.setName(value.getName());
        reasonCode.setEnabled(value.getEnabled());
        reasonCode.setPaidTime(value.getPaidTime());
        reasonCode.setType(EnumTypesConverter.toCustomType(value.getType()));
        reasonCode.setShortcut(value.getShortcut());
        return reasonCode;
    }

    //--------------------------------------------------------------------------------------------
    //      A G E N T   G R O U P
    //--------------------------------------------------------------------------------------------
    public static AgentGroup toAgentGroup(AgentGroupFullValue value, Collection<String> agentNames, AgentGroup group) {
        group.setId(value.getId());
        group.setName(value.getName());
        group.setDescription(value.getDescription());
        group.setAgents(agentNames);
        return group;
    }

    //---- U S E R   P R O F I L E ----
    public static UserProfileFullValue toUserProfileValue(UserProfile userProfile, UserProfileFullValue value,
                                                          AdminSessionHelper helper)
            throws LocaleNotFoundException, ServerException {

        value.setName(           updateValue(value.getName(),           userProfile.getName()));
        value.setDescription(    updateValue(value.getDescription(),    userProfile.getDescription()));
        // The locale id is changed only when the name resolves; an unknown name leaves the current
        // id in place.
        LocaleValue userProfileLocale = helper.getLocale(userProfile.getLocale());
        if (userProfileLocale != null) {
            value.setLocaleId(userProfileLocale.getId());
        }

        // convert NICE-related fields
        updateNICEFeature(NiceFeature.NICE_AGENT_SCHEDULED_BY_IEX, userProfile.isIEXScheduled(), value.getNiceFeatures());

        return value;
    }

    /**
     * Applies roles from source onto dest: granted roles are added once, without duplicates, and
     * revoked roles are removed. Permission flags and NICE features are written back at the end.
     */
    public static UserProfileFullValue toUserProfileValue(UserRoles source, UserProfileFullValue dest,
                                                          Collection<RoleValue> allRoles)
            throws ObjectNotFoundException {

        PermissionsHelper permHelper = new PermissionsHelper(dest.getFlags());

        Collection<RoleValue> userRoles = new LinkedList<RoleValue>();
        Collection<RoleValue> removeRoles = new LinkedList<RoleValue>();
        EnumSet<NiceFeature> niceFeatures = dest.getNiceFeatures();

        toVccPermissions(source, true, permHelper, allRoles, userRoles, removeRoles, UserRoleType.ALL_ROLES, niceFeatures);

        // Checked with contains so that a role already present is not added twice.
        for (RoleValue role : userRoles) {
            if (!dest.getRoles().contains(role)) {
                dest.getRoles().add(role);
            }
        }
        for (RoleValue role : removeRoles) {
            dest.getRoles().remove(role);
        }

        // niceFeatures is the set taken from dest, updated by toVccPermissions, and set back
        // explicitly.
        dest.setNiceFeatures(niceFeatures);
        dest.setFlags(permHelper.getFlags());

        return dest;
    }

    public static UserProfile toUserProfile(UserProfile userProfile, UserProfileFullValue value,
                                            AdminSessionHelper helper)
            throws ServerException {

        userProfile.setName(value.getName());
        userProfile.setDescription(value.getDescription());

        // convert NICE-related fields
        userProfile.setIEXScheduled(value.getNiceFeatures().contains(NiceFeature.NICE_AGENT_SCHEDULED_BY_IEX));

        LocaleValue userProfileLocale = helper.getLocale(value.getLocaleId());
        // A locale id that no longer resolves is reported as a null locale.
        userProfile.setLocale(userProfileLocale == null ? null : userProfileLocale.getName());
        
        Collection<String> users = new LinkedList<String>();
        for (UserKeyValue user : value.getUsers()) {
            users.add(user.getName());
        }
        userProfile.setUsers(users);

        Collection<String> skills = new LinkedList<String>();
        for (UserGroupKeyValue skill : value.getUserGroups()) {
            skills.add(skill.getName());
        }
        userProfile.setSkills(skills);

        UserRoles roles = toUserRoles(new PermissionsHelper(value.getFlags()), value.getRoles(), value.getNiceFeatures());
        userProfile.setRoles(roles);
        // A missing SCC config is converted as a default instance, so the media config is never
        // built from null.
        userProfile.setMediaTypeConfig(toMediaConfig(value.getSccConfig() != null ? value.getSccConfig() : new SccUserConfigValue()));
        
        return userProfile;
    }

    //--------------------------------------------------------------------------------------------
    //      C A M P A I G N / P R O F I L E S . G E N E R A L . P R O P .
    //--------------------------------------------------------------------------------------------

    // flag bits selecting which numbers are included in dialing
    private static int[] NumberIncludeBits = new int[]{23, 24, 25};

    private final static int ONE_MEGABYTE_SIZE = 1024 * 1024;

    public static DialProfileValue toCampaignProfileValue(DialProfileValue value, CampaignProfileInfo generalProfile,
                                                          PhoneUtils.NumberFormat nmf) {
        value.setDescription(updateValue(value.getDescription(), generalProfile.getDescription()));

        if (generalProfile.getANI() != null) {
            value.getAnisForOutbound().setDefaultANI(PhoneUtils.Ani.filter(generalProfile.getANI().trim(), nmf));
        }
        value.setCallPriority(updateValue(value.getCallPriority(), generalProfile.getInitialCallPriority()));
        value.setMaxCharges(updateValue(value.getMaxCharges(), generalProfile.getMaxCharges()));
        if (generalProfile.getDialingTimeout() != null) {
            // The timeout arrives in seconds and is stored in milliseconds, so 30 becomes 30000.
            value.setMaxDialTime(generalProfile.getDialingTimeout() * 1000); // in seconds
        }
        value.setMaxRedials(updateValue(value.getMaxRedials(), generalProfile.getNumberOfAttempts()));

        long flags = value.getFlags();

        if (generalProfile.getDialingSchedule() != null) {
            CampaignDialingSchedule schedule = generalProfile.getDialingSchedule();
            // The ASAP timeout is applied only when both the amount and its period are present.
            if (schedule.getDialASAPTimeout() != null && schedule.getDialASAPTimeoutPeriod() != null) {
                long timeout = TimePeriod.toMilliseconds(schedule.getDialASAPTimeoutPeriod(),
                                                         schedule.getDialASAPTimeout());

                value.setMaxAsapTime(timeout);
            }
            if (schedule.getDialASAPSortOrder() != null) {
                AsapQueryOrder queryOrder = EnumTypesConverter.toVccType(schedule.getDialASAPSortOrder());

                flags = DialProfileAttributes.AsapQueryOrderHelper.toFlags(queryOrder, flags);
            }
            if (CommonUtils.isNotEmpty(schedule.getIncludeNumbers())) {
                // clear all num flags
                flags = FlagsUtil.setFlags(flags, false, NumberIncludeBits);
                // add new flags
                for (CampaignNumberSchedule.CampaignDialNumber number : schedule.getIncludeNumbers()) {
                    if (number == null) {
                        continue;
                    }
                    flags = FlagsUtil.set(flags, CampaignNumberSchedule.CampaignDialNumber.numberToBit(number), true);
                }
            }
            if (CommonUtils.isNotEmpty(schedule.getDialingSchedules())) {
                for (CampaignNumberSchedule number : schedule.getDialingSchedules()) {
                    if (number == null) {
                        continue;
                    }
                    if (number.getStartTime() != null) {
                        Timer timer = number.getStartTime();

                        // Days and seconds are zeroed so the stored start time is only the hour
                        // and minute of day. This changes the caller's Timer object.
                        timer.setDays(0);
                        timer.setSeconds(0);

                        long startTime = Timer.toMilliseconds(timer);
                        switch (number.getNumber()) {
                            case Primary:
                                value.setStartTime1(startTime);
                                break;
                            case Alt1:
                                value.setStartTime2(startTime);
                                break;
                            case Alt2:
                                value.setStartTime3(startTime);
                                break;
                        }
                    }
                    if (number.getStopTime() != null) {
                        Timer timer = number.getStopTime();

                        // Days and seconds are zeroed as for the start time; this also changes the
                        // caller's Timer object.
                        timer.setDays(0);
                        timer.setSeconds(0);

                        long stopTime = Timer.toMilliseconds(timer);
                        switch (number.getNumber()) {
                            case Primary:
                                value.setStopTime1(stopTime);
                                break;
                            case Alt1:
                                value.setStopTime2(stopTime);
                                break;
                            case Alt2:
                                value.setStopTime3(stopTime);
                                break;
                        }
                    }
                }
            }
            if (schedule.getDialingOrder() != null) {
                DialProfileAttributes.DialingOrder dialingOrder = EnumTypesConverter.toVccType(schedule.getDialingOrder());

                // Bits 26 to 28 are cleared before the new dialing order mask is OR-ed in, so the
                // previous order cannot leave stray bits set.
                flags = FlagsUtil.setFlags(flags, false, new int[]{26, 27, 28});
                flags |= dialingOrder.getBitMask();
            }
        }

        // All flag changes are made on a local copy and written back once here.
        value.setFlags(flags);

        return value;
    }

    /**
     * Null input throws NullPointerException, and an unresolved alias throws an internal fault, so
     * callers never get null back.
     */
    private static String getConditionLeftValue(QueryDbAlias leftValue, CrmCriteriaUtils.QueryAliasVisitorImpl visitor)
            throws ServerException {
        if (leftValue == null) {
            throw new NullPointerException("leftValue is null");
        }
        String value = visitor.getCriteriaFieldName(leftValue);
        if (value == null) {
            throw ServerExceptionFactory.internalFault("Failed to get leftValue");
        }
        return value;
    }

    /**
     * Builds disposition criteria XML. Disposition names not in the map are silently dropped, so
     * an entry can end up with an empty list.
     */
    public static String createDispositionCriteria(Collection<DispositionCount> criteria,
                                                   Map<String, Long> dispositions) {
        DispositionCriteria dc = new DispositionCriteria();
        if (criteria != null ) {
            for (DispositionCount criterion : criteria ) {
                Integer count = criterion.getCount();
                List<Long> list = new ArrayList<Long>(criterion.getDispositions().size());

                for (String disposition : criterion.getDispositions()) {
                    Long dispositionId = dispositions.get(disposition);
                    if (dispositionId != null) {
                        list.add(dispositionId);
                    }
                }
                dc.addEntry(count, list);
            }
        }
        String criteriaXml = null;
        try {
            criteriaXml = dc.marshall();
        } catch (Exception e) {
            log.warn("Exception while marshalling Disposition Criteria", e);
            criteriaXml = null;
        }
        return criteriaXml;
    }

    public static CrmSortCondition createSortCondition(OrderByField orderByField,
                                                       Map<String, CRMFieldInfoLight> allCrmFields)
                          throws com.syratec.ws.exceptions.ObjectNotFoundException {

        CrmSortCondition sortCondition = new CrmSortCondition();

        // The field name must be a key of allCrmFields; an unknown name throws
        // ObjectNotFoundException.
        CRMFieldInfoLight field = allCrmFields.get(orderByField.getFieldName());
        if (field == null) {
            throw new com.syratec.ws.exceptions.ObjectNotFoundException(orderByField.getFieldName(), WsObjectType.CrmField);
        }

        // A missing descending flag means ascending order.
        sortCondition.descend = orderByField.isDescending() != null ? orderByField.isDescending().booleanValue() : false;
        sortCondition.sortValue = new QueryCrmFieldAlias(field.getId());

        return sortCondition;
    }
}
