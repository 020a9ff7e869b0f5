/*
 * Converts internal domain, CRM and password-policy values into the admin web-service v2 types,
 * plus one write-back from a service type into DomainConfig. toContactField fills a
 * caller-supplied ContactField from CRM field info, converting each restriction and rewriting
 * time-period bounds into text. toVCCConfiguration builds a VCCConfiguration from the session's
 * DomainConfig and several session lookups. toSForceEmailAccount encrypts the account secrets into
 * DomainConfig, which toVCCConfiguration later decrypts on read. No state is kept between calls;
 * the target objects passed in are filled and returned.
 */
package com.syratec.ws.admin.service.v2.types.convertion;

import com.syratec.cc.datatype.common.formatter.SetItem;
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
import com.syratec.inf.interfaces.PwdPolicy;
import com.syratec.inf.interfaces.PwdPolicyEntry;
import com.syratec.inf.interfaces.PwdPolicyOutOfRangeValueException;
import com.syratec.util.EncryptingUtils;
import com.syratec.util.XMLConfig;
import com.syratec.ws.admin.management.AdminSessionHelper;
import com.syratec.ws.admin.service.AgentProductivity;
import com.syratec.ws.admin.service.EmailNotifications;
import com.syratec.ws.admin.service.KeyPerfomanceIndicators;
import com.syratec.ws.admin.service.MiscVccOptions;
import com.syratec.ws.admin.service.SForceEmailAccount;
import com.syratec.ws.admin.service.v2.types.ContactField;
import com.syratec.ws.admin.service.v2.types.ContactFieldRestriction;
import com.syratec.ws.admin.service.v2.types.PasswordPolicies;
import com.syratec.ws.admin.service.v2.types.PasswordPolicyEntryValue;
import com.syratec.ws.admin.service.v2.types.VCCConfiguration;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServerExceptionFactory;
import com.syratec.ws.service.RemoteHostLoginSettings;
import com.syratec.ws.utils.CommonUtils;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.FinderException;

/**
 * This class consists exclusively of static methods that operate on or return VCC specific types.
 * 
 */
public class VccTypesConverter {
    /**
     * Bytes per megabyte, used to report the maximum voicemail size in whole megabytes.
     */
    private static final int ONE_MEGABYTE_SIZE = 1048576;

    /**
     * Parses the text as an integer id and returns the currency sign of the first CurrencyType
     * whose id matches it.
     */
    private static String toCallVariableCurrencyType(String currencyVal) throws ServerException {
        try {
            int val = Integer.parseInt(currencyVal);
            for (CurrencyType ct : CurrencyType.values()) {
                if (ct.getId() == val)
                    return ct.getCurrencySign();
            }
            // Reached when no CurrencyType has the id. This ServerException is not a
            // NumberFormatException, so the catch below does not handle it.
            throw ServerExceptionFactory.internalFault("Unknown currency type: " + val);            
        } catch (NumberFormatException ex) {
            // Non-numeric input, such as "abc" or null, ends up here and is wrapped with the
            // original text in the message.
            throw ServerExceptionFactory.internalFault(ex, "Can't parse number \"" + currencyVal + "\"");
        }
    }

    /**
     * Sets the type first because the switch below reads it back from the target object, not from
     * fieldVal.
     */
    private static ContactFieldRestriction toContactFieldRestriction(CRMFieldRestrictionValue fieldVal, ContactFieldRestriction contactFieldRestriction) {
        contactFieldRestriction.setType(EnumTypesConverter.toFieldRestrictionType(fieldVal.getRestrictionType()));

        String val;
        Boolean enabled;
        switch (contactFieldRestriction.getType()) {
        case Set:
        case Multiset:
            // For Set and Multiset, the stored string carries both an item value and an enabled
            // flag, and SetItem.createFromDB splits them.
            SetItem item = SetItem.createFromDB(fieldVal.getValue());
            val = item.getValue();
            enabled = item.isEnabled();
            break;
        // All other restriction types keep the raw stored value and always count as enabled.
        default:
            val = fieldVal.getValue();
            enabled = true;
        }

        contactFieldRestriction.setValue(val);
        contactFieldRestriction.setIsEnabled(enabled);

        return contactFieldRestriction;
    }

    /**
     * Copies name, type, display and mapping info from fieldVal into inContactField. A field is
     * marked as system only when its field type equals CRMFieldType.SYSTEM.
     */
    public static ContactField toContactField(ContactField inContactField, CRMFieldInfoLight fieldVal) {
        inContactField.setName(fieldVal.getName());
        inContactField.setType(EnumTypesConverter.toContactFieldType(fieldVal.getDataType()));
        inContactField.setDisplayAs(EnumTypesConverter.toCustomType(fieldVal.getViewType()));
        inContactField.setMapTo(EnumTypesConverter.toCustomType(fieldVal.getMappedContentType()));
        inContactField.setSystem(CRMFieldType.SYSTEM.equals(fieldVal.getFieldType()));

        Collection<ContactFieldRestriction> restrictions = new ArrayList<ContactFieldRestriction>(fieldVal.getRestrictions().size());
        // This format is used only if no TIME_PERIOD_FORMAT restriction is present. If several are
        // present, the last one in the list wins.
        String timePeriodFormat = "hh:mm:ss.SSS"; // Default format
        for(CRMFieldRestrictionValue res : fieldVal.getRestrictions()) {
            if (CRMFieldRestrictionType.TIME_PERIOD_FORMAT.equals(res.getRestrictionType())) {
                timePeriodFormat = res.getValue();
            }
            // Every restriction is converted and kept, including the TIME_PERIOD_FORMAT one
            // itself.
            restrictions.add(toContactFieldRestriction(res, new ContactFieldRestriction()));
        }

        // This runs as a second pass because the format restriction may follow the Min/Max ones in
        // the list. Only after the first loop is the final format known. For TIME_PERIOD fields,
        // min and max values are passed to msecToFormatedTimePeriod as millisecond values and
        // replaced by the formatted text.
        if (CRMFieldDataType.TIME_PERIOD.equals(fieldVal.getDataType())) {
            for (ContactFieldRestriction fieldRestriction : restrictions) {
                // There is no default branch, so restriction types other than MinValue and
                // MaxValue pass through unchanged.
                switch (fieldRestriction.getType()) {
                    case MinValue:
                    case MaxValue:
                        fieldRestriction.setValue(CommonUtils.msecToFormatedTimePeriod(fieldRestriction.getValue(), timePeriodFormat));
                }
            }
        }
        
        inContactField.setRestrictions(restrictions);

        return inContactField;
    }

    /**
     * Builds the message from a readable parameter name and the entry's own range, giving "Value
     * of <name> is out of range <min> - <max>".
     */
    public static IncorrectArgumentException toIncorrectArgumentException(PwdPolicyOutOfRangeValueException ex) {
        PwdPolicyEntry entry = ex.getEntry();
        String paramName = "";
        
        switch (entry) {
            case ADMINLOCKOUT: paramName = "max failure admin login attempts"; break;
            case CAPITAL_SMBL: paramName = "min number of capital characters"; break;
            case DIGIT: paramName = "min number of digits"; break;
            case LOCKOUT: paramName = "max failure login attempts"; break;
            case MIN_LENGTH: paramName = "min length"; break;
            case REUSELIFE: paramName = "force password history"; break;
            case SPECIAL_SMBL: paramName = "min number of specifal characters"; break;
            case TIMELIFE: paramName = "password expire"; break;
            case CANRESETPASSWORD: paramName = "can reset password"; break;
            case QUESTCANTCONTAINPWD: paramName = "question can't contain password"; break;
            // A policy entry not listed above produces an IllegalArgumentException instead of an
            // IncorrectArgumentException.
            default: throw new IllegalArgumentException("Unknown password policy entry: " + ex.getEntry());
        }
        return new IncorrectArgumentException("Value of " + paramName + " is out of range " + entry.getMinValue() + " - " + entry.getMaxValue());
    }
    
    /**
     * Fills v section by section: misc options, password policies, email notifications, KPIs,
     * agent productivity, the recording and report servers, and the SForce account. Any failing
     * session lookup or decryption throws before v is returned, leaving v partly filled.
     */
    public static VCCConfiguration toVCCConfiguration(VCCConfiguration v, AdminSessionHelper sessionHelper) throws RemoteException, FinderException, XMLConfig.XMLConfigException, ServerException, PwdPolicyOutOfRangeValueException {
        DomainConfig conf = sessionHelper.getDomainDonfig();
        
        MiscVccOptions miscVccOptions = new MiscVccOptions();
        
        long defCampaignId = conf.getDefCampaignForManualCalls();
        // Zero means no default campaign for manual calls. Only a non-zero id triggers the session
        // lookup for the campaign name.
        if (defCampaignId != 0) {
            PDCampaignValue campaignValue = sessionHelper.session.getCampaignAttributes(defCampaignId);
            miscVccOptions.setDefaultCampaign(campaignValue.getName());
        } else
            miscVccOptions.setDefaultCampaign(null);

        miscVccOptions.setEnableReasonCodes(conf.getReasonCodesEnabled());
        miscVccOptions.setInternalCallTimeout(conf.getInternalCallQueueTimeOut());
        miscVccOptions.setShowDialAttempts(conf.getShowDialAttempts());
        miscVccOptions.setVoicemailTimeout(conf.getVmRingTimeout());
         
        // May-select-campaign is true only for the SELECT_MANUALLY mode. Every other mode gives
        // false.
        if (DomainConfig.AssociatingManualCallMode.SELECT_MANUALLY.equals(conf.getAssociatingManualCallMode()))
            miscVccOptions.setMaySelectCampaign(true);
        else
            miscVccOptions.setMaySelectCampaign(false);
        miscVccOptions.setMaySelectNone(conf.getMaySelectNone());
        v.setMiscOptions(miscVccOptions);
        
        PwdPolicy pwdPolicy = sessionHelper.session.getPasswordPolicy();
        PasswordPolicies passwordPolicies = new PasswordPolicies();
        Collection<PasswordPolicyEntryValue> policyEntries = passwordPolicies.getEntryValues();

        // Adds one entry per PwdPolicyEntry constant, in enum order, with whatever value the
        // session's policy holds for it.
        for (PwdPolicyEntry entry : PwdPolicyEntry.values()) {
            Integer value = pwdPolicy.getPolicyEntryValue(entry);
            policyEntries.add(new PasswordPolicyEntryValue(EnumTypesConverter.toCustomType(entry), value));
        }
        v.setPasswordPolicies(passwordPolicies);
        
        DomainVM2EmailValue domainVM = sessionHelper.session.getVM2EmailValue();
        EmailNotifications emailProperties = new EmailNotifications();
        emailProperties.setEmailAddress(domainVM.getReplyTo());
        // Converts bytes to megabytes, for example 5242880 bytes gives 5.
        emailProperties.setMaxAttachmentSize(domainVM.getMaxVMSize() / ONE_MEGABYTE_SIZE);
        emailProperties.setNewUserNotification(conf.getSendInitialEmail());
        v.setEmailProperties(emailProperties);
        
        KeyPerfomanceIndicators kpi = new KeyPerfomanceIndicators();
        kpi.setMinTimeOfResponse(conf.getMinimumTime());
        kpi.setSpeedOfAnswer(conf.getSpeedOfAnswer());
        v.setKeyPerfomanceIndicators(kpi);
        
        AgentProductivity agentProductivity = new AgentProductivity();
        agentProductivity.setLongACWTime(conf.getLongACWTime());
        agentProductivity.setLongCallDuration(conf.getLongCallDuration());
        agentProductivity.setLongHoldDuration(conf.getLongHoldDuration());
        agentProductivity.setLongParkDuration(conf.getLongParkDuration());
        agentProductivity.setShortCallDuration(conf.getShortCallDuration());
        agentProductivity.setShortACWTime(conf.getShortACWTime());
        v.setAgentProductivity(agentProductivity);
        
        // A single DomainFtpValue supplies both the recordings server settings and the reports
        // server settings below.
        DomainFtpValue ftpValue = sessionHelper.session.getDomainValue();
        
        RemoteHostLoginSettings recordingsServerSettings = new RemoteHostLoginSettings();
        recordingsServerSettings.setHostName(ftpValue.getFtpHostName());
        recordingsServerSettings.setUserName(ftpValue.getFtpUserName());
        recordingsServerSettings.setPassword(ftpValue.getFtpPassword());
        v.setRecordingsServer(recordingsServerSettings);
        
        RemoteHostLoginSettings reportsServerSettings = new RemoteHostLoginSettings();
        reportsServerSettings.setHostName(ftpValue.getReportFtpHostName());
        reportsServerSettings.setUserName(ftpValue.getReportFtpUserName());
        reportsServerSettings.setPassword(ftpValue.getReportFtpPassword());
        v.setReportsServer(reportsServerSettings);
        
        SForceEmailAccount loginInfo = new SForceEmailAccount();
        loginInfo.setEnabled(conf.getSalesforceEmailEnabled());
        loginInfo.setUserName(conf.getSalesforceUsername());
        // The four SForce secrets are stored encrypted in DomainConfig and decrypted here, so the
        // returned configuration holds them as plain text. toSForceEmailAccount performs the
        // matching encryption.
        loginInfo.setPassword(EncryptingUtils.decryptAES(conf.getSalesforcePassword()));
        loginInfo.setSecurityToken(EncryptingUtils.decryptAES(conf.getSalesforceSecurityToken()));
        loginInfo.setConsumerKey(EncryptingUtils.decryptAES(conf.getSalesforceConsumerKey()));
        loginInfo.setConsumerSecret(EncryptingUtils.decryptAES(conf.getSalesforceConsumerSecret()));
        v.setSaleforceEmailAccount(loginInfo);
        
        return v;
    }
    
    /**
     * Writes loginInfo back into conf. The username and enabled flag are stored as given.
     * Password, consumer key, consumer secret and security token are each passed through
     * encryptAES, so that decryptAES in toVCCConfiguration recovers them.
     */
    public static void toSForceEmailAccount(DomainConfig conf, SForceEmailAccount loginInfo) throws XMLConfig.XMLConfigException {
        conf.setSalesforceUsername(loginInfo.getUserName());
        conf.setSalesforceEmailEnabled(loginInfo.isEnabled());
        conf.setSalesforcePassword(EncryptingUtils.encryptAES(loginInfo.getPassword()));
        conf.setSalesforceConsumerKey(EncryptingUtils.encryptAES(loginInfo.getConsumerKey()));
        conf.setSalesforceConsumerSecret(EncryptingUtils.encryptAES(loginInfo.getConsumerSecret()));
        conf.setSalesforceSecurityToken(EncryptingUtils.encryptAES(loginInfo.getSecurityToken()));
    }
}
