package com.syratec.ws.admin.management;

import com.syratec.cc.interfaces.AdminAppTranslationValue;
import com.syratec.cc.interfaces.AdminConfigTranslationValue;
import com.syratec.cc.interfaces.CampaignStrategy;
import com.syratec.cc.interfaces.CampaignStrategyPeriod;
import com.syratec.cc.interfaces.CrmCriteriaCondition;
import com.syratec.cc.interfaces.DomainFtpValue;
import com.syratec.cc.interfaces.I18nAppName;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.SpeedDialAdapter;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.i18n.ObjectTextKey;
import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.MediaType;
import com.syratec.inf.interfaces.PwdPolicy;
import com.syratec.inf.interfaces.PwdPolicyEntry;
import com.syratec.inf.interfaces.PwdPolicyOutOfRangeValueException;
import com.syratec.inf.interfaces.SccUserConfigValue;
import com.syratec.util.XMLConfig;
import com.syratec.ws.WsObjectType;
import com.syratec.ws.admin.service.AdminAppTranslation;
import com.syratec.ws.admin.service.AdminConfigTranslation;
import com.syratec.ws.admin.service.AgentProductivity;
import com.syratec.ws.admin.service.CampaignFilterCriterion;
import com.syratec.ws.admin.service.CampaignStrategies;
import com.syratec.ws.admin.service.CampaignStrategyFilter;
import com.syratec.ws.admin.service.EmailNotifications;
import com.syratec.ws.admin.service.I18nObjectField;
import com.syratec.ws.admin.service.I18nObjectType;
import com.syratec.ws.admin.service.KeyPerfomanceIndicators;
import com.syratec.ws.admin.service.MediaTypeConfig;
import com.syratec.ws.admin.service.MediaTypeItem;
import com.syratec.ws.admin.service.MiscVccOptions;
import com.syratec.ws.admin.service.PasswordPolicies;
import com.syratec.ws.admin.service.SpeedDialNumber;
import com.syratec.ws.admin.service.VCCConfiguration;
import com.syratec.ws.admin.utils.CrmCriteriaUtils;
import com.syratec.ws.campaign.CampaignNotFoundException;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.TransitException;
import com.syratec.ws.service.RemoteHostLoginSettings;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Conversion helpers that copy values between the admin web service types and the
 * internal VCC types, covering password policies, FTP settings, domain configuration,
 * campaign strategies, translations, media types and speed dial numbers.
 */
public class TypesConverter {

    public static void toPwdPolicy(PwdPolicy pwdPolicy,
                                         PwdPolicy oldPwdPolicy,
                                         VCCConfiguration vccConfig,
                                         boolean isMasterAdmin)
            throws PwdPolicyOutOfRangeValueException {

        // copy old values
        for (PwdPolicyEntry entry : PwdPolicyEntry.values()) {
            pwdPolicy.setPolicyEntryValue(entry, oldPwdPolicy.getPolicyEntryValue(entry));
        }
        PasswordPolicies passwordPolicies = vccConfig.getPasswordPolicies();
        // With no password policies in the request, the result is an exact copy of the old policy.
        if (passwordPolicies == null) {
            return;
        }

        Integer value = passwordPolicies.getEnforcePasswordHistory();
        if (value != null) {
            // A value of 0 clears the entry by storing null, while a null value leaves the copied
            // old value untouched; the same rule applies to each entry below.
            pwdPolicy.setPolicyEntryValue(PwdPolicyEntry.REUSELIFE, value == 0 ? null : value);
        }
        value = passwordPolicies.getLoginAttempts();
        if (value != null) {
            pwdPolicy.setPolicyEntryValue(PwdPolicyEntry.LOCKOUT, value == 0 ? null : value);
        }
        value = passwordPolicies.getAdminLoginAttempts();
        // The admin lockout value is applied only for a master admin; for anyone else the old
        // value copied above is kept, even if a new one was sent.
        if (isMasterAdmin && value != null) {
            pwdPolicy.setPolicyEntryValue(PwdPolicyEntry.ADMINLOCKOUT, value == 0 ? null : value);
        }
        value = passwordPolicies.getMinCapitalCharacters();
        if (value != null) {
            pwdPolicy.setPolicyEntryValue(PwdPolicyEntry.CAPITAL_SMBL, value == 0 ? null : value);
        }
        value = passwordPolicies.getMinNumberCharacters();
        if (value != null) {
            pwdPolicy.setPolicyEntryValue(PwdPolicyEntry.DIGIT, value == 0 ? null : value);
        }
        value = passwordPolicies.getMinPasswordLength();
        if (value != null) {
            pwdPolicy.setPolicyEntryValue(PwdPolicyEntry.MIN_LENGTH, value == 0 ? null : value);
        }
        value = passwordPolicies.getPasswordExpires();
        if (value != null) {
            pwdPolicy.setPolicyEntryValue(PwdPolicyEntry.TIMELIFE, value == 0 ? null : value);
        }
        value = passwordPolicies.getMinSpecialCharacters();
        if (value != null) {
            pwdPolicy.setPolicyEntryValue(PwdPolicyEntry.SPECIAL_SMBL, value == 0 ? null : value);
        }
    }

    public static void toDomainFtpValue(DomainFtpValue value,
                                        VCCConfiguration vccConfig) {
        RemoteHostLoginSettings server = vccConfig.getRecordingsServer();
        // Each server block is applied only when that server is present in the request.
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
        server = vccConfig.getTranscriptsServer();
        if (server != null) {
            FTCredentials ftCredentials = value.getFtTranscriptsCredentials();
            // Without existing transcript credentials, new ones are built straight from the
            // request; otherwise each field is merged through updateValue like the other servers.
            if (ftCredentials == null) {
                ftCredentials = new FTCredentials(server.getHostName(), server.getUserName(),
                        server.getPassword());
            } else {
                ftCredentials.setHost(updateValue(ftCredentials.getHost(),
                        server.getHostName()));
                ftCredentials.setUser(updateValue(ftCredentials.getUser(),
                        server.getUserName()));
                ftCredentials.setPassword(updateValue(ftCredentials.getPassword(),
                        server.getPassword()));
            }
            // The credentials are set back on the value in both branches, so newly created ones
            // are attached too.
            value.setFtTranscriptsCredentials(ftCredentials);
        }
    }

    public static void toVccDomainConfig(DomainConfig config,
                                         VCCConfiguration vccConfig,
                                         AdminSessionHelper helper)
            throws XMLConfig.XMLConfigException, com.syratec.ws.exceptions.ObjectNotFoundException, ServerException {

        MiscVccOptions miscOptions = vccConfig.getMiscOptions();
        if (miscOptions != null) {
            config.setReasonCodesEnabled(
                    updateValue(config.getReasonCodesEnabled(), miscOptions.isEnableReasonCodes())
            );
            config.setInternalCallQueueTimeOut(
                    updateValue(config.getInternalCallQueueTimeOut(), miscOptions.getInternalCallTimeout())
            );
            config.setShowDialAttempts(updateValue(config.getShowDialAttempts(), miscOptions.isShowDialAttempts()));
            config.setVmRingTimeout(updateValue(config.getVmRingTimeout(), miscOptions.getVoicemailTimeout()));
            // An empty default campaign name clears the default by storing id 0; a null name
            // leaves the current default unchanged.
            if (miscOptions.getDefaultCampaign() != null && miscOptions.getDefaultCampaign().isEmpty()) {
                config.setDefCampaignForManualCalls(0L);
            } else if (miscOptions.getDefaultCampaign() != null) {
                try {
                    // The name is resolved to an id, and a missing campaign is reported as a web
                    // service ObjectNotFoundException with the campaign name.
                    PDCampaignValue campaign = helper.getCampaign(miscOptions.getDefaultCampaign());
                    config.setDefCampaignForManualCalls(campaign.getId());
                } catch (CampaignNotFoundException e) {
                    throw new com.syratec.ws.exceptions.ObjectNotFoundException(e.getCampaignName(),
                            WsObjectType.Campaign);
                }
            }

            Boolean maySelectCampaign = miscOptions.isMaySelectCampaign();
            // A null flag leaves the current manual call mode as it is; true lets the agent pick a
            // campaign, false uses the default campaign.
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
            config.setSendInitialEmail(
                    updateValue(config.getSendInitialEmail(), emailProperties.isNewUserNotification())
            );
        }

        KeyPerfomanceIndicators kpi = vccConfig.getKeyPerfomanceIndicators();
        if (kpi != null) {
            config.setMinimumTime(updateValue(config.getMinimumTime(), kpi.getMinTimeOfResponse()));
            config.setSpeedOfAnswer(updateValue(config.getSpeedOfAnswer(), kpi.getSpeedOfAnswer()));
        }

        AgentProductivity agentProductivity = vccConfig.getAgentProductivity();
        if (agentProductivity != null) {
            config.setLongACWTime(updateValue(config.getLongACWTime(), agentProductivity.getLongACWTime()));
            config.setLongCallDuration(
                    updateValue(config.getLongCallDuration(), agentProductivity.getLongCallDuration())
            );
            config.setLongHoldDuration(
                    updateValue(config.getLongHoldDuration(), agentProductivity.getLongHoldDuration())
            );
            config.setLongParkDuration(
                    updateValue(config.getLongParkDuration(), agentProductivity.getLongParkDuration())
            );
            config.setShortACWTime(updateValue(config.getShortACWTime(), agentProductivity.getShortACWTime()));
            config.setShortCallDuration(
                    updateValue(config.getShortCallDuration(), agentProductivity.getShortCallDuration())
            );
        }

        com.syratec.ws.admin.service.TimeZoneAssignment timeZoneAssignment = vccConfig.getTimeZoneAssignment();
        if (timeZoneAssignment != null) {
            config.setTimeZoneAssignment(EnumTypesConverter.toVccType(timeZoneAssignment));
        }

        com.syratec.ws.admin.service.StateDialingRule stateDialingRule = vccConfig.getStateDialingRule();
        if (stateDialingRule != null) {
            config.setStateDialingRule(EnumTypesConverter.toVccType(stateDialingRule));
        }
    }

    /**
     * Builds a readable error naming the policy field whose value was rejected, along with the
     * allowed range from the entry's limits.
     */
    public static IncorrectArgumentException
    toIncorrectArgumentException(PwdPolicyOutOfRangeValueException ex) {
        String propertyName = "";
        PwdPolicyEntry entry = ex.getEntry();
        switch (entry) {
            case ADMINLOCKOUT:
                propertyName = "max failure admin login attempts";
                break;
            case CAPITAL_SMBL:
                propertyName = "min number of capital characters";
                break;
            case DIGIT:
                propertyName = "min number of digits";
                break;
            case LOCKOUT:
                propertyName = "max failure login attempts";
                break;
            case MIN_LENGTH:
                propertyName = "min length";
                break;
            case REUSELIFE:
                propertyName = "force password history";
                break;
            case SPECIAL_SMBL:
                propertyName = "min number of specifal characters";
                break;
            case TIMELIFE:
                propertyName = "password expire";
                break;
            // An entry not listed above is reported as an IllegalArgumentException instead of a
            // web service error.
            default:
                throw new IllegalArgumentException("Unknown password policy entry: " + ex.getEntry());
        }
        return new IncorrectArgumentException("Value of " + propertyName
                + " is out of range " + entry.getMinValue() + " - " + entry.getMaxValue());
    }

    public static com.syratec.cc.interfaces.CampaignStrategies toVccCampaignStrategies(
            CampaignStrategies strategies,
            AdminSessionHelper helper)
    {
        com.syratec.cc.interfaces.CampaignStrategies result = new com.syratec.cc.interfaces.CampaignStrategies();
        result.setCampaignStrategies(toVccStrategies(strategies.getStrategies(), helper));
        return result;
    }

    private static List<CampaignStrategy> toVccStrategies(
            Collection<com.syratec.ws.admin.service.CampaignStrategy> strategies,
            AdminSessionHelper helper)
    {
        List<CampaignStrategy> result = new ArrayList<CampaignStrategy>();
        for (com.syratec.ws.admin.service.CampaignStrategy strat : strategies) {
            result.add(toVccCampaignStrategy(strat, helper));
        }
        return result;
    }

    private static CampaignStrategy toVccCampaignStrategy(
            com.syratec.ws.admin.service.CampaignStrategy strat,
            AdminSessionHelper helper)
    {
        CampaignStrategy result = new CampaignStrategy();
        result.setDescription(strat.getDescription());
        result.setEnabled(strat.isEnabled());
        result.setFilter(toVccFilter(strat.getFilter(), helper));
        result.setName(strat.getName());
        result.setSchedule(toVccSchedule(strat.getSchedule()));
        // The web service gives the delay in minutes and the VCC type stores milliseconds; for
        // example, 15 minutes becomes 900000.
        result.setStartAfterTime(strat.getStartAfterTimeMins() * 60000L);
        result.setEnabled(strat.isEnabled());
        return result;
    }

    private static List<CampaignStrategyPeriod> toVccSchedule(
            List<com.syratec.ws.admin.service.CampaignStrategyPeriod> schedule)
    {
        List<CampaignStrategyPeriod> result = new ArrayList<CampaignStrategyPeriod>();
        for (com.syratec.ws.admin.service.CampaignStrategyPeriod period : schedule) {
            CampaignStrategyPeriod csp = new CampaignStrategyPeriod();
            // Days are 1-based in the web service and become a 0-based offset in milliseconds; for
            // example, day 3 becomes 2 * 86400000 = 172800000.
            csp.setStarTime((period.getStartFromDay() - 1L) * 86400000L);
            // Minutes become milliseconds, so a 30-minute redial delay is stored as 1800000.
            csp.setTimeout(period.getRedialAfterMins() * 60000L);
            result.add(csp);
        }
        return result;
    }

    private static com.syratec.cc.interfaces.CampaignStrategyFilter toVccFilter(
            CampaignStrategyFilter filter,
            AdminSessionHelper helper)
    {
        com.syratec.cc.interfaces.CampaignStrategyFilter result = new com.syratec.cc.interfaces.CampaignStrategyFilter();
        result.setFilterParams(
                toCrmCriteriaConditions(filter.getConditions(), helper),
                EnumTypesConverter.toVccType(filter.getConditionGroupingType()),
                filter.getCustomGrouping()
        );
        return result;
    }

    private static List<CrmCriteriaCondition> toCrmCriteriaConditions(
            List<CampaignFilterCriterion> conditions,
            AdminSessionHelper helper)
    {
        List<CrmCriteriaCondition> result = new ArrayList<CrmCriteriaCondition>();
        // Any failure while loading CRM fields or building a condition is rethrown wrapped by
        // TransitException.
        try {
            // CRM field infos are loaded once and shared by every criterion.
            Map<String, CRMFieldInfoLight> crmFields = helper.getCrmFieldInfos();
            for (CampaignFilterCriterion criterion : conditions) {
                result.add(CrmCriteriaUtils.getCrmCondition(
                        criterion.getLeftValue(),
                        criterion.getCompareOperator(),
                        criterion.getRightValue(),
                        helper.session,
                        crmFields));
            }
            return result;
        } catch (Exception e) {
            throw TransitException.wrap(e);
        }
    }

    public static Collection<AdminConfigTranslation> toAdminConfigTranslations(Collection<AdminConfigTranslationValue> trans) {
        // A null input gives null back, not an empty collection; the other translation converters
        // behave the same way.
        if (trans == null) {
            return null;
        }
        Collection<AdminConfigTranslation> result = new ArrayList<AdminConfigTranslation>();
        for (AdminConfigTranslationValue item : trans) {
            result.add(toAdminConfigTranslation(item));
        }
        return result;
    }

    private static AdminConfigTranslation toAdminConfigTranslation(AdminConfigTranslationValue item) {
        AdminConfigTranslation result = new AdminConfigTranslation();
        result.setComment(item.getComment());
        // Enum values are mapped by name, so a name that exists on only one side makes valueOf
        // throw IllegalArgumentException.
        result.setObjectField(I18nObjectField.valueOf(item.getObjectTextKey().getObjectField().toString()));
        result.setObjectType(I18nObjectType.valueOf(item.getObjectTextKey().getObjectType().toString()));
        result.setValue(item.getValue());
        result.setObjectId(item.getObjectTextKey().getObjectId());
        return result;
    }

    public static Collection<AdminConfigTranslationValue> toVccAdminConfigTranslations(Collection<AdminConfigTranslation> diff) {
        if (diff == null) {
            return null;
        }
        Collection<AdminConfigTranslationValue> result = new ArrayList<AdminConfigTranslationValue>();
        for (AdminConfigTranslation item : diff) {
            result.add(toVccAdminConfigTranslation(item));
        }
        return result;
    }

    private static AdminConfigTranslationValue toVccAdminConfigTranslation(AdminConfigTranslation item) {
        ObjectTextKey key = new ObjectTextKey(
                com.syratec.cc.interfaces.I18nObjectType.valueOf(item.getObjectType().toString()),
                com.syratec.cc.interfaces.I18nObjectField.valueOf(item.getObjectField().toString()),
                item.getObjectId()
        );
        return new AdminConfigTranslationValue(key, item.getValue(), item.getComment());
    }

    public static I18nAppName toVccI18nAppName(com.syratec.ws.admin.service.I18nAppName appName) {
        // Mapped by name, so both enums must share constant names.
        return I18nAppName.valueOf(appName.toString());
    }

    public static Collection<AdminAppTranslation> toAdminAppTranslations(Collection<AdminAppTranslationValue> trans) {
        if (trans == null) {
            return null;
        }
        Collection<AdminAppTranslation> result = new ArrayList<AdminAppTranslation>();
        for (AdminAppTranslationValue item : trans) {
            result.add(toAdminAppTranslation(item));
        }
        return result;
    }

    private static AdminAppTranslation toAdminAppTranslation(AdminAppTranslationValue item) {
        AdminAppTranslation result = new AdminAppTranslation();
        result.setKey(item.getKey());
        result.setValue(item.getValue());
        result.setComment(item.getComment());
        return result;
    }

    public static Collection<AdminAppTranslationValue> toVccAdminAppTranslations(Collection<AdminAppTranslation> diff) {
        if (diff == null) {
            return null;
        }
        Collection<AdminAppTranslationValue> result = new ArrayList<AdminAppTranslationValue>();
        for (AdminAppTranslation item : diff) {
            result.add(toVccAdminAppTranslation(item));
        }
        return result;
    }

    private static AdminAppTranslationValue toVccAdminAppTranslation(AdminAppTranslation item) {
        return new AdminAppTranslationValue(item.getKey(), item.getValue(), item.getComment());
    }

    public static com.syratec.inf.interfaces.SccUserConfigValue toVccSccConfig(MediaTypeConfig sccConfig,
                                                         SccUserConfigValue sccUserConfigValue) {
        // Returns null when the request has no media types, so the caller receives no config at
        // all, not an empty one.
        if (sccConfig.getMediaTypes() == null) {
            return null;
        }
        // The existing config is updated in place when given; otherwise a new one is created.
        SccUserConfigValue result = sccUserConfigValue == null ? new SccUserConfigValue() : sccUserConfigValue;
        for (MediaTypeItem item : sccConfig.getMediaTypes()) {
            MediaType type = MediaType.valueOf(item.getType().toString());
            result.setMediaEnabled(type, item.isEnabled());
            // The max allowed count is written only for enabled media types, so a disabled type
            // keeps its previous limit.
            if (item.isEnabled()) {
                result.setMaxAllowed(type, item.getMaxAlowed());
            }
            // A null routing flag leaves the current ACD mode unchanged.
            if (item.isIntlligentRouting() != null) {
                result.setMediaAcdMode(type, item.isIntlligentRouting());
            }
        }
        return result;
    }

    public static MediaTypeConfig toMediaConfig(SccUserConfigValue sccConfig) {
        MediaTypeConfig result = new MediaTypeConfig();
        Collection<MediaTypeItem> mediaTypes = new ArrayList<MediaTypeItem>();
        // Produces one item for every web service media type, each mapped to the VCC type of the
        // same name.
        for (com.syratec.ws.admin.service.MediaType mt : com.syratec.ws.admin.service.MediaType.values()) {
            MediaType type = MediaType.valueOf(mt.toString());
            MediaTypeItem item = new MediaTypeItem();
            item.setMaxAlowed(sccConfig.getMaxAllowed(type));
            item.setEnabled(sccConfig.isMediaEnabled(type));
            item.setIntlligentRouting(sccConfig.isMediaInAcdMode(type));
            item.setType(com.syratec.ws.admin.service.MediaType.valueOf(type.toString()));
            mediaTypes.add(item);
        }
        result.setMediaTypes(mediaTypes);
        return result;
    }

    /**
     * Keeps the input order; a null collection is not accepted here.
     */
    public static Collection<SpeedDialNumber> toSpeedDialNumbers(Collection<SpeedDialAdapter> spdns) {
        Collection<SpeedDialNumber> result = new ArrayList<SpeedDialNumber>();
        for (SpeedDialAdapter sda : spdns) {
            result.add(toSpeedDialNumber(sda));
        }
        return result;
    }

    public static SpeedDialNumber toSpeedDialNumber(SpeedDialAdapter sda) {
        return new SpeedDialNumber(
                sda.getCode(),
                sda.getNumber(),
                sda.getDescription());
    }
}
