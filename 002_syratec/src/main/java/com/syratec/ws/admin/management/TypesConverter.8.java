package com.syratec.ws.admin.management;
import com.syratec.cc.conf.dr.DialingRule;
import com.syratec.cc.interfaces.DomainExtensionsSettings;
import com.syratec.cc.interfaces.DomainFtpValue;
import com.syratec.cc.interfaces.DomainVM2EmailValue;
import com.syratec.cc.interfaces.GracefulAgentStateTransitionSettings;
import com.syratec.cc.interfaces.OutboundCampaignPrioritizationSettings;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.inf.interfaces.PwdPolicy;
import com.syratec.inf.interfaces.PwdPolicyEntry;
import com.syratec.inf.interfaces.PwdPolicyOutOfRangeValueException;
import com.syratec.util.EncryptingUtils;
import com.syratec.util.FlagsUtil;
import com.syratec.util.XMLConfig;
import com.syratec.ws.admin.service.AgentProductivity;
import com.syratec.ws.admin.service.CampaignsSettings;
import com.syratec.ws.admin.service.DateRange;
import com.syratec.ws.admin.service.EmailNotifications;
import com.syratec.ws.admin.service.ExtensionSettings;
import com.syratec.ws.admin.service.KeyPerfomanceIndicators;
import com.syratec.ws.admin.service.MiscVccOptions;
import com.syratec.ws.admin.service.PasswordPolicies;
import com.syratec.ws.admin.service.SForceEmailAccount;
import com.syratec.ws.admin.service.TimeRange;
import com.syratec.ws.admin.service.VCCConfiguration;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.service.RemoteHostLoginSettings;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.exceptions.ValidationException;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import javax.ejb.FinderException;

public class TypesConverter {

    /*
     * Dialing rules conversion
     */
    public static DialingRule toVccDialingRule(DialingRule vccDialingRule,
        com.syratec.ws.admin.service.DialingRule wsDialingRule) throws IncorrectArgumentException,
        ValidationException {
        if (wsDialingRule.getContactText() != null) {
            CommonValidators.checkMaxLength(wsDialingRule.getContactText(), "DialingRule.contactText",
                1000);
            String[] values = wsDialingRule.getContactText().split(",;");
            vccDialingRule.setValues(Arrays.asList(values));
        }
        vccDialingRule.setName(updateValue(vccDialingRule.getName(), wsDialingRule.getName()));

        if (wsDialingRule.getState() != null) {
            vccDialingRule.setState(EnumTypesConverter.toVccType(wsDialingRule.getState()));
        }

        if (wsDialingRule.getFixedTimeZone() != null) {
            TimeZone tz = TimeZone.getTimeZone(wsDialingRule.getFixedTimeZone());
            if (!wsDialingRule.getFixedTimeZone().equals("GMT") && tz.getID().equals("GMT")) {
                throw new IncorrectArgumentException("Invalid timezone ID: "
                    + wsDialingRule.getFixedTimeZone());
            }
            vccDialingRule.setTimeZone(tz);
        } else {
            vccDialingRule.setTimeZone(null);
        }

        vccDialingRule.setManualCallsRestricted(updateValue(vccDialingRule.isManualCallsRestricted(),
            wsDialingRule.getApplyToManualCalls()));

        if (wsDialingRule.getDateRange() != null) {
            DateRange dateRange = wsDialingRule.getDateRange();

            if (dateRange.getDaysOfWeek() != null) {
                vccDialingRule.setDaysOfWeek(daysOfWeekToInt(dateRange.getDaysOfWeek()));
                vccDialingRule.setDateRestriction(DialingRule.DateRestriction.DAY_OF_WEEK);

            } else if (dateRange.getStartDate() != null && dateRange.getEndDate() != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(dateRange.getStartDate());
                try {
                    int month = cal.get(Calendar.MONTH) + 1;
                    vccDialingRule.setStartMonth((byte) month);
                    vccDialingRule.setStartDay((byte) cal.get(Calendar.DAY_OF_MONTH));

                    cal.setTime(dateRange.getEndDate());
                    month = cal.get(Calendar.MONTH) + 1;
                    vccDialingRule.setEndMonth((byte) month);
                    vccDialingRule.setEndDay((byte) cal.get(Calendar.DAY_OF_MONTH));
                } catch (IllegalArgumentException ex) {
                    throw new IncorrectArgumentException(ex.getMessage());
                }
                vccDialingRule.setDateRestriction(DialingRule.DateRestriction.DATE_RANGE);
            }
        }

        if (wsDialingRule.getTimeRange() != null) {
            vccDialingRule.setTimeRestriction(DialingRule.TimeRestriction.TIME_RANGE);
            TimeRange timeRange = wsDialingRule.getTimeRange();
            try {
                vccDialingRule.setStartHour((byte) timeRange.getStartHour());
                vccDialingRule.setStartMinute((byte) timeRange.getStartMinute());
                vccDialingRule.setEndHour((byte) timeRange.getStopHour());
                vccDialingRule.setEndMinute((byte) timeRange.getStopMinute());
            } catch (IllegalArgumentException ex) {
                throw new IncorrectArgumentException(ex.getMessage());
            }
        } else {
            vccDialingRule.setTimeRestriction(DialingRule.TimeRestriction.ALL_DAY);
        }

        return vccDialingRule;
    }

    public static Set<com.syratec.ws.admin.service.DayOfWeek> intToDaysOfWeek(int daysOfWeek) {
        Set<com.syratec.ws.admin.service.DayOfWeek> days = new HashSet<com.syratec.ws.admin.service.DayOfWeek>();

        for (com.syratec.ws.admin.service.DayOfWeek dayOfWeek : com.syratec.ws.admin.service.DayOfWeek.values()) {
            if (FlagsUtil.isSet(daysOfWeek, dayOfWeek.getIndex() - 1)) {
                days.add(dayOfWeek);
            }
        }

        return days;
    }

    public static com.syratec.ws.admin.service.DialingRule toWsDialingRule(DialingRule vccDialingRule,
        com.syratec.ws.admin.service.DialingRule wsDialingRule) {

        wsDialingRule.setName(vccDialingRule.getName());
        wsDialingRule.setApplyToManualCalls(vccDialingRule.isManualCallsRestricted());
        wsDialingRule.setState(EnumTypesConverter.toCustomType(vccDialingRule.getState()));

        if (vccDialingRule.getValues() != null && !vccDialingRule.getValues().isEmpty()) {
            String valuesStr = vccDialingRule.getValues().toString();
            // remove brackets
            wsDialingRule.setContactText(valuesStr.substring(1, valuesStr.length() - 1));
        } else {
            wsDialingRule.setContactText("");
        }
        if (vccDialingRule.getTimeZone() != null) {
            wsDialingRule.setFixedTimeZone(vccDialingRule.getTimeZone().getID());
        }
        DateRange dateRange = new DateRange();
        if (DialingRule.DateRestriction.DATE_RANGE.equals(vccDialingRule.getDateRestriction())) {
            Calendar cal = Calendar.getInstance();
            // stored months are 1-based, Calendar months are 0-based
            cal.set(Calendar.MONTH, vccDialingRule.getStartMonth() - 1);
            cal.set(Calendar.DAY_OF_MONTH, vccDialingRule.getStartDay());
            dateRange.setStartDate(cal.getTime());

            cal.set(Calendar.MONTH, vccDialingRule.getEndMonth() - 1);
            cal.set(Calendar.DAY_OF_MONTH, vccDialingRule.getEndDay());
            dateRange.setEndDate(cal.getTime());
        } else {
            dateRange.setDaysOfWeek(intToDaysOfWeek(vccDialingRule.getDaysOfWeek()));
        }
        wsDialingRule.setDateRange(dateRange);

        if (DialingRule.TimeRestriction.TIME_RANGE.equals(vccDialingRule.getTimeRestriction())) {
            TimeRange timeRange = new TimeRange();
            timeRange.setStartHour(vccDialingRule.getStartHour());
            timeRange.setStartMinute(vccDialingRule.getStartMinute());
            timeRange.setStopHour(vccDialingRule.getEndHour());
            timeRange.setStopMinute(vccDialingRule.getEndMinute());
            wsDialingRule.setTimeRange(timeRange);
        } else {
            wsDialingRule.setTimeRange(null);
        }

        return wsDialingRule;
    }

    /*
     * VCCConfiguration conversion
     */
    public static VCCConfiguration toWsDomainConfig(VCCConfiguration vccConfig, AdminSessionHelper helper)
        throws RemoteException, FinderException, XMLConfig.XMLConfigException, ServerException,
        PwdPolicyOutOfRangeValueException {
        DomainConfig config = helper.getDomainDonfig();
        MiscVccOptions miscOptions = new MiscVccOptions();
        long campaignId = config.getDefCampaignForManualCalls();

        if (campaignId != 0) {
            PDCampaignValue campaign = helper.session.getCampaignAttributes(campaignId);
            miscOptions.setDefaultCampaign(campaign.getName());
        } else {
            miscOptions.setDefaultCampaign(null);
        }

        miscOptions.setEnableReasonCodes(config.getReasonCodesEnabled());
        miscOptions.setInternalCallTimeout(config.getInternalCallQueueTimeOut());
        miscOptions.setShowDialAttempts(config.getShowDialAttempts());
        miscOptions.setVoicemailTimeout(config.getVmRingTimeout());

        if (DomainConfig.AssociatingManualCallMode.SELECT_MANUALLY.equals(config.getAssociatingManualCallMode()))
            miscOptions.setMaySelectCampaign(true);
        else
            miscOptions.setMaySelectCampaign(false);
        miscOptions.setMaySelectNone(config.getMaySelectNone());
        vccConfig.setMiscOptions(miscOptions);

        PwdPolicy pwdPolicy = helper.session.getPasswordPolicy();
        PasswordPolicies passwordPolicies = new PasswordPolicies();

        Integer value = pwdPolicy.getPolicyEntryValue(PwdPolicyEntry.REUSELIFE);
        passwordPolicies.setEnforcePasswordHistory(value == null ? 0 : value);

        value = pwdPolicy.getPolicyEntryValue(PwdPolicyEntry.LOCKOUT);
        passwordPolicies.setLoginAttempts(value == null ? 0 : value);

        value = pwdPolicy.getPolicyEntryValue(PwdPolicyEntry.SPECIAL_SMBL);
        passwordPolicies.setMinSpecialCharacters(value == null ? 0 : value);

        value = pwdPolicy.getPolicyEntryValue(PwdPolicyEntry.CAPITAL_SMBL);
        passwordPolicies.setMinCapitalCharacters(value == null ? 0 : value);

        value = pwdPolicy.getPolicyEntryValue(PwdPolicyEntry.DIGIT);
        passwordPolicies.setMinNumberCharacters(value == null ? 0 : value);

        value = pwdPolicy.getPolicyEntryValue(PwdPolicyEntry.MIN_LENGTH);
        passwordPolicies.setMinPasswordLength(value == null ? 0 : value);

        value = pwdPolicy.getPolicyEntryValue(PwdPolicyEntry.TIMELIFE);
        passwordPolicies.setPasswordExpires(value == null ? 0 : value);

        value = pwdPolicy.getPolicyEntryValue(PwdPolicyEntry.ADMINLOCKOUT);
        passwordPolicies.setAdminLoginAttempts(value == null ? 0 : value);
        vccConfig.setPasswordPolicies(passwordPolicies);

        DomainVM2EmailValue domainVM = helper.session.getVM2EmailValue();
        EmailNotifications emailProperies = new EmailNotifications();
        emailProperies.setEmailAddress(domainVM.getReplyTo());

        emailProperies.setMaxAttachmentSize(domainVM.getMaxVMSize() / 1024 / 1024);
        emailProperies.setNewUserNotification(config.getSendInitialEmail());
        vccConfig.setEmailProperties(emailProperies);

        KeyPerfomanceIndicators kpi = new KeyPerfomanceIndicators();
        kpi.setMinTimeOfResponse(config.getMinimumTime());
        kpi.setSpeedOfAnswer(config.getSpeedOfAnswer());
        vccConfig.setKeyPerfomanceIndicators(kpi);

        AgentProductivity agentProductivity = new AgentProductivity();
        agentProductivity.setLongACWTime(config.getLongACWTime());
        agentProductivity.setLongCallDuration(config.getLongCallDuration());
        agentProductivity.setLongHoldDuration(config.getLongHoldDuration());
        agentProductivity.setLongParkDuration(config.getLongParkDuration());
        agentProductivity.setShortCallDuration(config.getShortCallDuration());
        agentProductivity.setShortACWTime(config.getShortACWTime());

        vccConfig.setAgentProductivity(agentProductivity);

        DomainFtpValue ftpValue = helper.session.getDomainValue();

        RemoteHostLoginSettings recordingsServer = new RemoteHostLoginSettings();
        FTCredentials recordingCred = ftpValue.getFtRecordingCredentials();
        if (recordingCred != null) {
            recordingsServer.setHostName(recordingCred.getHost());
            recordingsServer.setUserName(recordingCred.getUser());
            recordingsServer.setPassword(recordingCred.getPassword());
        }
        vccConfig.setRecordingsServer(recordingsServer);

        RemoteHostLoginSettings reportServer = new RemoteHostLoginSettings();
        FTCredentials reportCred = ftpValue.getFtReportCredentials();
        if (reportCred != null) {
            reportServer.setHostName(reportCred.getHost());
            reportServer.setUserName(reportCred.getUser());
            reportServer.setPassword(reportCred.getPassword());
        }
        vccConfig.setReportsServer(reportServer);

        RemoteHostLoginSettings transcriptsServer = new RemoteHostLoginSettings();
        FTCredentials transcriptsCredentials = ftpValue.getFtTranscriptsCredentials();
        if (transcriptsCredentials != null) {
            transcriptsServer.setHostName(transcriptsCredentials.getHost());
            transcriptsServer.setUserName(transcriptsCredentials.getUser());
            transcriptsServer.setPassword(transcriptsCredentials.getPassword());
        }
        vccConfig.setTranscriptsServer(transcriptsServer);

        SForceEmailAccount saleforceEmailAccount = new SForceEmailAccount();
        saleforceEmailAccount.setEnabled(config.getSalesforceEmailEnabled());
        saleforceEmailAccount.setUserName(config.getSalesforceUsername());
        saleforceEmailAccount.setPassword(EncryptingUtils.decryptAES(config.getSalesforcePassword()));
        saleforceEmailAccount.setSecurityToken(EncryptingUtils.decryptAES(config.getSalesforceSecurityToken()));
        saleforceEmailAccount.setConsumerKey(EncryptingUtils.decryptAES(config.getSalesforceConsumerKey()));
        saleforceEmailAccount.setConsumerSecret(EncryptingUtils.decryptAES(config.getSalesforceConsumerSecret()));
        vccConfig.setSaleforceEmailAccount(saleforceEmailAccount);

        OutboundCampaignPrioritizationSettings campSettings = helper.session.getOutboundCampaignPrioritizationSettings();
        CampaignsSettings campaignsSettings = new CampaignsSettings();
        campaignsSettings.setPriorityEnabled(campSettings.getPriorityEnabled());
        campaignsSettings.setRatioEnabled(campSettings.getRatioEnabled());

        GracefulAgentStateTransitionSettings gasts = helper.session.getGracefulAgentStateTransitionSettings();
        campaignsSettings.setGracefulAgentStateTransitionModeEnabled(gasts.isEnabled());
        campaignsSettings.setGracefulAgentStateTransitionDelay(gasts.getTransitionTime());

        vccConfig.setCampaignsSettings(campaignsSettings);

        DomainExtensionsSettings domainExtSets = helper.session.getExtensionRange();
        ExtensionSettings extSets = new ExtensionSettings();
        extSets.setMaximalExtensionLength(domainExtSets.getMaxExtLen());
        extSets.setMinimalExtensionLength(domainExtSets.getMinExtLen());
        extSets.setMinimalGeneratedExtension(domainExtSets.getMinGenExt());
        vccConfig.setExtensionSettings(extSets);

        vccConfig.setTimeZoneAssignment(EnumTypesConverter.toCustomType(config.getTimeZoneAssignment()));

        vccConfig.setStateDialingRule(EnumTypesConverter.toCustomType(config.getStateDialingRule()));

        return vccConfig;
    }

    public static void toSForceEmailAccount(DomainConfig config, SForceEmailAccount sfea)
        throws XMLConfig.XMLConfigException {
        if (sfea == null || config == null) {
            return;
        }
        config.setSalesforceUsername(sfea.getUserName());
        config.setSalesforceEmailEnabled(sfea.isEnabled());
        config.setSalesforcePassword(EncryptingUtils.encryptAES(sfea.getPassword()));
        config.setSalesforceConsumerKey(EncryptingUtils.encryptAES(sfea.getConsumerKey()));
        config.setSalesforceConsumerSecret(EncryptingUtils.encryptAES(sfea.getConsumerSecret()));
        config.setSalesforceSecurityToken(EncryptingUtils.encryptAES(sfea.getSecurityToken()));
    }

    public static OutboundCampaignPrioritizationSettings toOutboundCampaignPrioritizationSettings(
        CampaignsSettings campaignsSettings, OutboundCampaignPrioritizationSettings oldSettings) {
        boolean priorityEnabled = oldSettings.getPriorityEnabled();
        boolean ratioEnabled = oldSettings.getRatioEnabled();
        if (campaignsSettings != null) {
            if (campaignsSettings.getPriorityEnabled() != null) {
                priorityEnabled = campaignsSettings.getPriorityEnabled();
            }
            if (campaignsSettings.getRatioEnabled() != null) {
                ratioEnabled = campaignsSettings.getRatioEnabled();
            }
        }
        return new OutboundCampaignPrioritizationSettings(priorityEnabled, ratioEnabled);
    }

    public static GracefulAgentStateTransitionSettings toGracefulAgentStateTransitionSettings(
        CampaignsSettings campaignsSettings, GracefulAgentStateTransitionSettings oldSettings) {
        boolean enabled = oldSettings.isEnabled();
        int delay = oldSettings.getTransitionTime();
        if (campaignsSettings != null) {
            if (campaignsSettings.getGracefulAgentStateTransitionModeEnabled() != null) {
                enabled = campaignsSettings.getGracefulAgentStateTransitionModeEnabled();
            }
            if (campaignsSettings.getGracefulAgentStateTransitionDelay() != null) {
                delay = campaignsSettings.getGracefulAgentStateTransitionDelay();
            }
        }
        return new GracefulAgentStateTransitionSettings(enabled, delay);
    }

    public static DomainExtensionsSettings toDomainExtensionsSettings(ExtensionSettings extensionSettings,
        DomainExtensionsSettings oldSettings) {
        int minExtLen = oldSettings.getMinExtLen();
        int maxExtLen = oldSettings.getMaxExtLen();
        String minGenExt = oldSettings.getMinGenExt();
        if (extensionSettings != null) {
            if (extensionSettings.getMinimalExtensionLength() != null) {
                minExtLen = extensionSettings.getMinimalExtensionLength();
            }
            if (extensionSettings.getMaximalExtensionLength() != null) {
                maxExtLen = extensionSettings.getMaximalExtensionLength();
            }
            if (extensionSettings.getMinimalGeneratedExtension() != null) {
                minGenExt = extensionSettings.getMinimalGeneratedExtension();
            }
        }
        return new DomainExtensionsSettings(minExtLen, maxExtLen, minGenExt);
    }

    public static DomainVM2EmailValue createDomainVM2EmailValue(VCCConfiguration vccConfig, DomainVM2EmailValue oldValue) {
        EmailNotifications email = vccConfig.getEmailProperties();
        if (email == null) {
            return oldValue;
        }
        int maxSize = email.getMaxAttachmentSize() != null ? email.getMaxAttachmentSize() * 1024 * 1024 : oldValue
            .getMaxVMSize();
        return new DomainVM2EmailValue(updateValue(oldValue.getReplyTo(), email.getEmailAddress()), maxSize);
    }
}
