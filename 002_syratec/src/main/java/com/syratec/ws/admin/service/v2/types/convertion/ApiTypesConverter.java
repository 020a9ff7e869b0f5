/*
 * Converts web-service API types (contact fields, password policy entries and sections of a VCC
 * configuration) into the internal values the server stores, merging each supplied field into an
 * existing object. Nearly every setter goes through updateValue, so a null incoming value keeps
 * the old one and callers send only what changes. For contact fields, toCRMfieldInfoLight sets the
 * field's types and collects restrictions valid for its data type. For a new field it then calls
 * correctCRMFieldRestrictions to add default restrictions and rewrite values into stored form; for
 * an existing field it merges set and multiset items by their text. The remaining public methods
 * update a domain config, FTP settings and a password policy in place, or build a new
 * voicemail-to-email value.
 */
package com.syratec.ws.admin.service.v2.types.convertion;

import com.syratec.cc.datatype.common.formatter.SetItem;
import com.syratec.cc.datatype.common.formatter.TimePeriodFormatter;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.CurrencyType;
import com.syratec.cc.interfaces.DomainFtpValue;
import com.syratec.cc.interfaces.DomainVM2EmailValue;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMFieldType;
import com.syratec.inf.interfaces.CrmMappedContentType;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.PwdPolicy;
import com.syratec.inf.interfaces.PwdPolicyEntry;
import com.syratec.inf.interfaces.PwdPolicyOutOfRangeValueException;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;
import com.syratec.util.Pair;
import com.syratec.util.XMLConfig;
import com.syratec.ws.WsObjectType;
import com.syratec.ws.admin.management.AdminSessionHelper;
import com.syratec.ws.admin.service.AgentProductivity;
import com.syratec.ws.admin.service.EmailNotifications;
import com.syratec.ws.admin.service.KeyPerfomanceIndicators;
import com.syratec.ws.admin.service.MiscVccOptions;
import com.syratec.ws.admin.service.v2.types.ContactField;
import com.syratec.ws.admin.service.v2.types.ContactFieldRestriction;
import com.syratec.ws.admin.service.v2.types.PasswordPolicyEntries;
import com.syratec.ws.admin.service.v2.types.PasswordPolicyEntryValue;
import com.syratec.ws.admin.service.v2.types.VCCConfiguration;
import com.syratec.ws.campaign.CampaignNotFoundException;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.service.RemoteHostLoginSettings;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.ejb.ObjectNotFoundException;

public class ApiTypesConverter {

    private static final Logger log = new Logger(ApiTypesConverter.class);
    /**
     * Bytes per megabyte (1024 * 1024 = 1048576), used to turn an attachment size given in
     * megabytes into bytes.
     */
    private static final int ONE_MEGABYTE_SIZE = 1024 * 1024;

    /**
     * Sets or clears one bit of the flag word through FlagsUtil only when enable is given; a null
     * enable returns flags unchanged, matching the null-means-keep rule of updateValue.
     */
    private static Long updateFlag(Long flags, int bit, Boolean enable) {
        if (enable != null) {
            return FlagsUtil.set(flags, bit, enable);
        }
        return flags;
    }

    /**
     * Array form of the flag update: the array is changed in place, so nothing is returned, and a
     * null enable leaves it untouched.
     */
    private static void updateFlag(boolean flags[], int bit, Boolean enable) {
        if (enable != null) {
            FlagsUtil.set(flags, bit, enable);
        }
    }

    /**
     * Merge rule for partial updates: the incoming value wins only when it is non-null, so
     * updateValue(30, null) gives 30 and updateValue(30, 45) gives 45. An empty string is non-null
     * and therefore replaces the old value.
     */
    private static <T> T updateValue(T oldValue, T newValue) {
        if (newValue != null) {
            return newValue;
        }
        return oldValue;
    }

    /**
     * Linear search returning the first object whose name equals the given name exactly
     * (case-sensitive), or null when nothing matches or the collection is empty. Because the
     * comparison is name.equals(...), objects whose name is null simply do not match.
     */
    public static <T extends NamedIdObject<?>> T findByName(Collection<T> objects, String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        for (T object : objects) {
            if (name.equals(object.getName())) {
                return object;
            }
        }
        return null;
    }

    /**
     * For callers that need a match: a null result from findByName becomes an EJB
     * ObjectNotFoundException whose message carries the searched name.
     */
    public static <T extends NamedIdObject<?>> T findByNameExisting(Collection<T> objects, String name) throws ObjectNotFoundException {
        T result = findByName(objects, name);
        if (result == null) {
            throw new ObjectNotFoundException("Unable to find object with name " + name);
        }
        return result;
    }

    /**
     * Parses a period string with the given period pattern and returns its length in milliseconds
     * as text. A null value or null format passes through unchanged.
     */
    private static String toTimePeriodMSec(String timeFormat, String val, String valName) throws IncorrectArgumentException {
        if (val == null || timeFormat == null) {
            return val;
        }
        try {
            return String.valueOf(TimePeriodFormatter.getMiliseconds(val, timeFormat));

        } catch (ValidateException ex) {
            // A validation failure is rethrown as an API argument error naming the field, the
            // offending value and the expected format.
            throw new IncorrectArgumentException(String.format("%s (\"%s\") doesn't satisfy time format \"%s\"", valName, val, timeFormat));
        }
    }

    /**
     * Returns the numeric id of the first CurrencyType whose sign equals the given sign exactly;
     * an unknown or null sign matches nothing and ends in IncorrectArgumentException.
     */
    private static int toCAVCurrencyType(String currencySign) throws IncorrectArgumentException {
        for (CurrencyType currencyType : CurrencyType.values()) {
            if (currencyType.getCurrencySign().equals(currencySign)) {
                return currencyType.getId();
            }
        }
        throw new IncorrectArgumentException("Invalid currency sign: \"" + currencySign + "\".");
    }

    /**
     * Every restriction this class adds is built here with a null first argument. Set item,
     * currency and required values are rewritten later by correctCRMFieldRestrictions.
     */
    private static CRMFieldRestrictionValue createCRMFieldRestriction(CRMFieldRestrictionType type, String value) {
        return CRMFieldRestrictionValue.unsafeCreate(null, type, value);
    }

    /**
     * Completes the restriction list of a newly created field in two passes. The first pass adds
     * defaults for restriction types the caller did not supply; the second rewrites each value
     * into its stored form. hasRestrictions must list the types already present, otherwise a
     * default is added next to a supplied restriction of the same type.
     */
    private static void correctCRMFieldRestrictions(CRMFieldDataType dataType, Collection<CRMFieldRestrictionValue> restrictions,
                                                    Collection<CRMFieldRestrictionType> hasRestrictions) throws IncorrectArgumentException {
        // Defaults per data type are: NUMBER scale 0 and precision 5; PERCENT scale 0 and
        // precision 3; CURRENCY scale 2, precision 3 and the dollar sign; date, time and period
        // patterns for the temporal types. Any other data type gets no defaults.
        switch (dataType) {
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
                    // The default currency is added as a sign, like a caller-supplied value, so
                    // the second pass converts it to an id the same way.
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

        // valueIndex numbers set and multiset items from 0 in the collection's iteration order;
        // one counter is shared by both kinds.
        int valueIndex = -1;
        CRMFieldRestrictionValue timePeriodFormatRestriction = null;
        CRMFieldRestrictionValue maxValueRestriction = null;
        CRMFieldRestrictionValue minValueRestriction = null;
        // Second pass: every restriction's value is written back and changed only in the cases
        // below. MIN, MAX and the period format are only remembered here, because converting min
        // and max needs the format, which may come later in the collection.
        for (CRMFieldRestrictionValue rest : restrictions) {
            String value = rest.getValue();
            switch (rest.getRestrictionType()) {
                case CURRENCY_TYPE:
                    // Stored as the numeric currency id; a sign not found in CurrencyType aborts
                    // the whole conversion.
                    value = String.valueOf(toCAVCurrencyType(value));
                    break;
                case SET:
                    // A set item is stored as its index written twice followed by the value, all
                    // joined by backslashes, so the third item with value Gold becomes 2\2\Gold.
                    value = String.format("%1$d\\%1$d\\%2$s", (++valueIndex), value);
                    break;
                case MULTISET:
                    value = String.format("%1$d\\%1$d\\%2$s", (++valueIndex), value);
                    break;
                case MIN:
                    minValueRestriction = rest;
                    break;
                case MAX:
                    maxValueRestriction = rest;
                    break;
                case TIME_PERIOD_FORMAT:
                    timePeriodFormatRestriction = rest;
                    break;
                case REQUIRED:
                    // Whatever value was supplied for REQUIRED, it is stored as true.
                    value = "true";
                    break;
            }
            rest.setValue(value);
        }

        // Min and max of a period field are converted to milliseconds only after the loop, once
        // the format is known. For TIME_PERIOD the first pass guarantees a format restriction,
        // either supplied or the default, and a value that does not match that format throws.
        if (CRMFieldDataType.TIME_PERIOD.equals(dataType) && timePeriodFormatRestriction != null) {
            if (minValueRestriction != null) {
                minValueRestriction.setValue(toTimePeriodMSec(timePeriodFormatRestriction.getValue(), minValueRestriction.getValue(), "min value"));
            }
            if (maxValueRestriction != null) {
                maxValueRestriction.setValue(toTimePeriodMSec(timePeriodFormatRestriction.getValue(), maxValueRestriction.getValue(), "max value"));
            }
        }
    }

    /**
     * Merges an API contact field into value and returns that same object. With modify false the
     * field is treated as new: it becomes CUSTOM and gets its data type and a complete restriction
     * list. With modify true only set and multiset items from the request are merged, and other
     * restriction types in contactField are not applied.
     */
    public static CRMFieldInfoLight toCRMfieldInfoLight(ContactField contactField, CRMFieldInfoLight value, boolean modify) throws IncorrectArgumentException {
        if (!modify) {
            value.setFieldType(CRMFieldType.CUSTOM);
        }

        // A SYSTEM field keeps its mapping. Other fields take the converted mapTo only when it is
        // non-null.
        if (!CRMFieldType.SYSTEM.equals(value.getFieldType())) {
            value.setMappedContentType(ApiTypesConverter.<CrmMappedContentType> updateValue(value.getMappedContentType(), EnumTypesConverter.<CrmMappedContentType> toVccType(contactField.getMapTo())));
        }

        value.setViewType(updateValue(value.getViewType(), EnumTypesConverter.toVccType(contactField.getDisplayAs())));

        Collection<CRMFieldRestrictionValue> oldRestrictions = value.getRestrictions();
        Collection<ContactFieldRestriction> newRestrictions = contactField.getRestrictions();

        Set<CRMFieldRestrictionType> validRestrictions = new HashSet<>();

        if (!modify) {
            // A field mapped to content takes its data type from that mapping and ignores the
            // requested type; only an unmapped field (NONE) uses contactField's type. The mapped
            // content type must be non-null at this point.
            if (value.getMappedContentType().equals(CrmMappedContentType.NONE)) {
                value.setDataType(ApiTypesConverter.<CRMFieldDataType> updateValue(value.getDataType(), EnumTypesConverter.<CRMFieldDataType> toVccType(contactField.getType())));
            } else {
                value.setDataType(value.getMappedContentType().getDataType());
            }

            Set<CRMFieldRestrictionType> hasRestrictions = new HashSet<>();
            // Supplied restrictions are filtered against the data type's valid set, so one that is
            // invalid for the type is dropped without an error.
            validRestrictions.addAll(value.getDataType().getValidRestrictions());

            if (newRestrictions != null) {
                boolean hasSetRestrictions = false, hasMultiSetRestrictions = false;
                for (ContactFieldRestriction restriction : newRestrictions) {
                    CRMFieldRestrictionType type = EnumTypesConverter.<CRMFieldRestrictionType> toVccType(restriction.getType());
                    if (!validRestrictions.contains(type)) {
                        continue;
                    }
                    if (CRMFieldRestrictionType.SET.equals(type)) {
                        hasSetRestrictions = true;
                    }
                    if (CRMFieldRestrictionType.MULTISET.equals(type)) {
                        hasMultiSetRestrictions = true;
                    }
                    // Supplied restrictions are appended to value's existing collection, which
                    // correctCRMFieldRestrictions then completes and rewrites.
                    oldRestrictions.add(createCRMFieldRestriction(type, restriction.getValue()));
                    hasRestrictions.add(type);
                }
                // The SET/MULTISET conflict is checked only after the loop and counts only
                // restrictions valid for the data type.
                if (hasMultiSetRestrictions && hasSetRestrictions) {
                    throw new IncorrectArgumentException("SET and MULTISET cannot be used simultaneously");
                }
            }
            correctCRMFieldRestrictions(value.getDataType(), oldRestrictions, hasRestrictions);
        } else if (newRestrictions != null && !newRestrictions.isEmpty()) {
            // Merges set and multiset items into an existing field. Stored items are indexed by
            // their text; a known text only has its enabled state updated, and a new text gets an
            // id and order position above the current maxima. Items are added or toggled here,
            // never removed.
            Map<String, Pair<SetItem, CRMFieldRestrictionValue>> mappedSetMultisetValues = new HashMap<>();
            long lastId = 0;
            long lastIndex = 0;
            boolean hasSetRestrictions = false, hasMultiSetRestrictions = false;
            HashSet<Long> enabledItemIds = new HashSet<>();
            for (CRMFieldRestrictionValue restriction : oldRestrictions) {
                switch (restriction.getRestrictionType()) {
                    case SET:
                    case MULTISET:
                        if (CRMFieldRestrictionType.SET.equals(restriction.getRestrictionType()))
                            hasSetRestrictions = true;
                        else
                            hasMultiSetRestrictions = true;

                        // Each stored value is parsed into a SetItem to read its id, order and
                        // enabled state. If two stored items share a text, the later one replaces
                        // the earlier in the map.
                        SetItem setItem = SetItem.createFromDB(restriction.getValue());
                        mappedSetMultisetValues.put(setItem.getValue(), new Pair<>(setItem, restriction));
                        // Tracking the highest id and position lets new items continue the
                        // numbering: existing ids 0 to 3 give the next item id 4, and with no
                        // stored items the first new id is 1.
                        lastId = Math.max(lastId, setItem.getId());
                        lastIndex = Math.max(lastIndex, setItem.getOrderId());
                        if (setItem.isEnabled()) enabledItemIds.add(setItem.getId());
                        break;
                }
            }

            validRestrictions.addAll(value.getDataType().getValidRestrictions());
            SetItem tmpSetItem = new SetItem();
            boolean isSetMultiset = false;
            for (ContactFieldRestriction newRestriction : newRestrictions) {
                switch (newRestriction.getType()) {
                    case Set:
                    case Multiset:
                        if (ContactFieldRestriction.ContactFieldRestrictionType.Set.equals(newRestriction.getType())) {
                            hasSetRestrictions = true;
                        } else {
                            hasMultiSetRestrictions = true;
                        }
                        // Checked for each item, so a request that mixes kinds, or that uses the
                        // kind other than the one already stored, fails at the first item of the
                        // second kind.
                        if (hasMultiSetRestrictions && hasSetRestrictions) {
                            throw new IncorrectArgumentException("SET and MULTISET cannot be used simultaneously");
                        }

                        isSetMultiset = true;
                        Pair<SetItem, CRMFieldRestrictionValue> oldValue = mappedSetMultisetValues.get(newRestriction.getValue());

                        // A missing isEnabled counts as enabled.
                        boolean isEnabled = newRestriction.getIsEnabled() != null ? newRestriction.getIsEnabled() : true;
                        if (oldValue != null) {
                            // Parsing the stored text again, rather than reusing the mapped
                            // SetItem, picks up a change already written earlier in this request
                            // for the same text.
                            SetItem oldRestrictionValue = SetItem.createFromDB(oldValue.second.getValue());

                            // The stored value is rewritten only when the enabled state actually
                            // changes.
                            if (oldRestrictionValue.isEnabled() != isEnabled) {
                                oldRestrictionValue.setEnabled(isEnabled);
                                oldValue.second.setValue(oldRestrictionValue.getDBValue());
                            }
                            if (!isEnabled) {
                                enabledItemIds.remove(oldRestrictionValue.getId());
                            } else {
                                enabledItemIds.add(oldRestrictionValue.getId());
                            }
                            // Re-enabling an existing item adds it to enabledItemIds, so it counts
                            // as enabled.
                            continue;
                        }

                        // A text not yet stored gets the next id and the next order position.
                        lastId++;
                        lastIndex++;

                        // tmpSetItem is filled with the new id, position, text and state, then
                        // serialized into the new restriction's stored value.
                        tmpSetItem.setId(lastId);
                        tmpSetItem.setOrderId(lastIndex);
                        tmpSetItem.setValue(newRestriction.getValue());
                        tmpSetItem.setEnabled(isEnabled);

                        CRMFieldRestrictionType restrictionType = EnumTypesConverter.<CRMFieldRestrictionType> toVccType(newRestriction.getType());
                        CRMFieldRestrictionValue restriction = CRMFieldRestrictionValue.unsafeCreate(null, restrictionType, tmpSetItem.getDBValue());
                        oldRestrictions.add(restriction);
                        Pair<SetItem, CRMFieldRestrictionValue> pair = new Pair<>();
                        pair.first = new SetItem(lastId, lastIndex, isEnabled, newRestriction.getValue());
                        pair.second = restriction;
                        // Registering the new item makes a repeat of the same text later in the
                        // request update this item instead of adding a duplicate.
                        mappedSetMultisetValues.put(newRestriction.getValue(), pair);
                        if (isEnabled) enabledItemIds.add(tmpSetItem.getId());
                        break;
                }
            }
            // Once the request contains any set or multiset item, at least one item must remain
            // enabled, counting stored enabled items and those enabled by the request. A request
            // without set items skips this check.
            if (isSetMultiset && enabledItemIds.isEmpty()) {
                throw new IncorrectArgumentException("It is not allowed to disable all values");
            }
        }

        // On a modification whose request has no restrictions, the existing list is set back
        // unchanged.
        value.setRestrictions(oldRestrictions);
        return value;
    }

    /**
     * Fills pwdPolicy by first copying every entry from oldPwdPolicy, then overlaying the entries
     * listed in vccConfig, so entries not listed keep their old values. A listed entry with a null
     * value is passed on as null. vccConfig.getPasswordPolicies() must be non-null.
     */
    public static void toPwdPolicy(PwdPolicy pwdPolicy, PwdPolicy oldPwdPolicy, VCCConfiguration vccConfig, boolean isMasterAdmin) throws PwdPolicyOutOfRangeValueException {
        for (PwdPolicyEntry entry : PwdPolicyEntry.values()) {
            pwdPolicy.setPolicyEntryValue(entry, oldPwdPolicy.getPolicyEntryValue(entry));
        }

        Collection<PasswordPolicyEntryValue> policies = vccConfig.getPasswordPolicies().getEntryValues();
        if (policies != null)
            for (PasswordPolicyEntryValue entryValue : policies) {
                PasswordPolicyEntries entry = entryValue.getEntry();
                PwdPolicyEntry pwdPolicyEntry = EnumTypesConverter.<PwdPolicyEntry> toVccType(entry);
                Integer value = entryValue.getValue();

                // For these two entries a supplied value is replaced by the entry's default value
                if ((entry == PasswordPolicyEntries.CANRESETPASSWORD || entry == PasswordPolicyEntries.QUESTCANTCONTAINPWD) && value != null) {
                    value = pwdPolicyEntry.getDefValue();
                }
                pwdPolicy.setPolicyEntryValue(pwdPolicyEntry, value);
            }
    }

    /**
     * Overlays the misc options, email, KPI and agent productivity sections of vccConfig onto
     * config. A null section leaves its settings alone, and within a section a null value keeps
     * the current setting.
     */
    public static void toVccDomainConfig(DomainConfig config, VCCConfiguration vccConfig, AdminSessionHelper helper) throws XMLConfig.XMLConfigException,
            com.syratec.ws.exceptions.ObjectNotFoundException, ServerException {
        MiscVccOptions miscOptions = vccConfig.getMiscOptions();

        if (miscOptions != null) {
            config.setReasonCodesEnabled(updateValue(config.getReasonCodesEnabled(), miscOptions.isEnableReasonCodes()));
            config.setInternalCallQueueTimeOut(updateValue(config.getInternalCallQueueTimeOut(), miscOptions.getInternalCallTimeout()));
            config.setShowDialAttempts(updateValue(config.getShowDialAttempts(), miscOptions.isShowDialAttempts()));
            config.setVmRingTimeout(updateValue(config.getVmRingTimeout(), miscOptions.getVoicemailTimeout()));
            // An empty default campaign name clears the default, stored as 0. A non-empty name is
            // resolved through the session helper to the campaign's id, and null leaves the
            // default unchanged.
            if (miscOptions.getDefaultCampaign() != null && miscOptions.getDefaultCampaign().isEmpty()) {
                config.setDefCampaignForManualCalls(0L);
            } else if (miscOptions.getDefaultCampaign() != null) {
                PDCampaignValue campaign;
                try {
                    campaign = helper.getCampaign(miscOptions.getDefaultCampaign());
                    config.setDefCampaignForManualCalls(campaign.getId());
                } catch (CampaignNotFoundException e) {
                    // A failed campaign lookup is reported as the web-service not-found error for
                    // a Campaign object, carrying the campaign name.
                    throw new com.syratec.ws.exceptions.ObjectNotFoundException(e.getCampaignName(), WsObjectType.Campaign);
                }
            }

            // The tri-state flag picks the manual call association mode: true lets agents select
            // the campaign manually, false uses the default campaign, and null keeps the current
            // mode.
            Boolean maySelectCampaign = miscOptions.isMaySelectCampaign();
            if (maySelectCampaign != null) {
                if (maySelectCampaign) {
                    config.setAssociatingManualCallMode(DomainConfig.AssociatingManualCallMode.SELECT_MANUALLY);
                } else {
                    config.setAssociatingManualCallMode(DomainConfig.AssociatingManualCallMode.USE_DEFAULT);
                }
            }
            config.setMaySelectNone(updateValue(config.getMaySelectNone(), miscOptions.isMaySelectNone()));
        }

        EmailNotifications emailProperties = vccConfig.getEmailProperties();
        if (emailProperties != null) {
            config.setSendInitialEmail(updateValue(config.getSendInitialEmail(), emailProperties.isNewUserNotification()));
        }

        KeyPerfomanceIndicators kpi = vccConfig.getKeyPerfomanceIndicators();
        if (kpi != null) {
            config.setMinimumTime(updateValue(config.getMinimumTime(), kpi.getMinTimeOfResponse()));
            config.setSpeedOfAnswer(updateValue(config.getSpeedOfAnswer(), kpi.getSpeedOfAnswer()));
        }

        AgentProductivity agentProductivity = vccConfig.getAgentProductivity();
        if (agentProductivity != null) {
            config.setLongACWTime(updateValue(config.getLongACWTime(), agentProductivity.getLongACWTime()));
            config.setLongCallDuration(updateValue(config.getLongCallDuration(), agentProductivity.getLongCallDuration()));
            config.setLongHoldDuration(updateValue(config.getLongHoldDuration(), agentProductivity.getLongHoldDuration()));
            config.setLongParkDuration(updateValue(config.getLongParkDuration(), agentProductivity.getLongParkDuration()));
            config.setShortACWTime(updateValue(config.getShortACWTime(), agentProductivity.getShortACWTime()));
            config.setShortCallDuration(updateValue(config.getShortCallDuration(), agentProductivity.getShortCallDuration()));
        }
    }

    /**
     * The recording and report servers are updated independently, and each field only when
     * supplied, so a password can change without resending the host name.
     */
    public static void toDomainFtpValue(DomainFtpValue value, VCCConfiguration vccConfig) {
        RemoteHostLoginSettings server = vccConfig.getRecordingsServer();
        if (server != null) {
            value.setFtpHostName(updateValue(value.getFtpHostName(), server.getHostName()));
            value.setFtpPassword(updateValue(value.getFtpPassword(), server.getPassword()));
            value.setFtpUserName(updateValue(value.getFtpUserName(), server.getUserName()));
        }

        server = vccConfig.getReportsServer();
        if (server != null) {
            value.setReportFtpHostName(updateValue(value.getReportFtpHostName(), server.getHostName()));
            value.setReportFtpPassword(updateValue(value.getReportFtpPassword(), server.getPassword()));
            value.setReportFtpUserName(updateValue(value.getReportFtpUserName(), server.getUserName()));
        }
    }

    /**
     * Returns oldValue itself when there is no email section; otherwise it builds a new value that
     * merges the reply-to address and the attachment limit.
     */
    public static DomainVM2EmailValue createDomainVM2EmailValue(VCCConfiguration vccConfig, DomainVM2EmailValue oldValue) {
        EmailNotifications email = vccConfig.getEmailProperties();
        if (email == null) {
            return oldValue;
        }
        // The size arrives in megabytes and is stored in bytes, so 5 becomes 5242880; when it is
        // absent, the old limit is kept as it is.
        int maxSize = email.getMaxAttachmentSize() != null
                ? email.getMaxAttachmentSize() * ONE_MEGABYTE_SIZE
                : oldValue.getMaxVMSize();
        return new DomainVM2EmailValue(
                updateValue(oldValue.getReplyTo(), email.getEmailAddress()),
                maxSize
        );
    }
}
