/*
 * Holds one typed object storage per kind of admin object, each made by the inherited
 * createStorage from an ObjectType, plus two composite members built from some of those storages.
 * Campaigns, skills and users get an extra string argument from UserFormatConstants, and CRM
 * fields a LinkedHashMap. ScheduledObjects is built over the SUM schedule storage, and
 * IvrScriptCache over the user, ownership and light IVR script storages; the public, owned and
 * all-script views come from that cache. Every field is final and each getter returns the shared
 * field itself, so all holders of one cache instance work on the same storages.
 */
package com.syratec.cc.ui.admin;

import com.syratec.cc.conf.auth.AuthProfileValue;
import com.syratec.cc.interfaces.AgentGroupFullValue;
import com.syratec.cc.interfaces.AutoRuleValue;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CAVGroupFullValue;
import com.syratec.cc.interfaces.ConnectorLightValue;
import com.syratec.cc.interfaces.DialProfileValue;
import com.syratec.cc.interfaces.IvrResourceLightValue;
import com.syratec.cc.interfaces.IvrScriptIconValue;
import com.syratec.cc.interfaces.IvrScriptLightValue;
import com.syratec.cc.interfaces.LocaleValue;
import com.syratec.cc.interfaces.ObjectOwnershipValue;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PDEmailUploadedFileValue;
import com.syratec.cc.interfaces.PDListValue;
import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.interfaces.ReasonCodeLightValue;
import com.syratec.cc.interfaces.SpeedDialAdapter;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.interfaces.UserProfileFullValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.objects.ObjectsCache;
import com.syratec.cc.objects.ReadOnlyObjectStorage;
import com.syratec.cc.ui.ivr.IvrScriptCache;
import com.syratec.cc.ui.ivr.IvrScriptValueHolder;
import com.syratec.constants.client.UserFormatConstants;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.TtsVoiceValue;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.ivr.scheduler.domain.DomainScheduleValue;
import com.syratec.scheduler.sum.SumAppClasses;

import java.util.LinkedHashMap;

public final class AdminObjectsCache extends ObjectsCache {
    /**
     * Instance fields are initialized in declaration order, which matters for scheduledObjects and
     * ivrScriptCache: each has to be declared after the storages it is built from.
     */
    private final ObjectStorage<CAVGroupFullValue> cavGroups = createStorage(ObjectType.CAV_GROUP);
    private final ObjectStorage<CAVFullValue> cavs = createStorage(ObjectType.CAV);

    private final ObjectStorage<ConnectorLightValue> connectors = createStorage(ObjectType.CONNECTOR);
    private final ObjectStorage<PDDispositionFullValue> dispositions = createStorage(ObjectType.DISPOSITION);
    private final ObjectStorage<PDListValue> lists = createStorage(ObjectType.LIST);
    private final ObjectStorage<PromptValue> prompts = createStorage(ObjectType.PROMPT);
    private final ObjectStorage<DialProfileValue> profiles = createStorage(ObjectType.PROFILE);
    /**
     * Campaigns, skills and users are the storages created with an additional string argument from
     * UserFormatConstants; the others receive only their ObjectType.
     */
    private final ObjectStorage<PDCampaignValue> campaigns = createStorage(ObjectType.CAMPAIGN, UserFormatConstants.NONE_STRING);
    private final ObjectStorage<AgentGroupFullValue> agentGroups = createStorage(ObjectType.AGENT_GROUP);
    private final ObjectStorage<UserGroupFullValue> skills = createStorage(ObjectType.SKILL, UserFormatConstants.MSG_DEFAULT_SKILL_STRING);
    private final ObjectStorage<UserValue> users = createStorage(ObjectType.USER, UserFormatConstants.NONE_STRING);
    private final ObjectStorage<UserProfileFullValue> userProfiles = createStorage(ObjectType.USER_PROFILE);
    private final ObjectStorage<SumAppClasses.SumSchedule> sumSchedules = createStorage(ObjectType.SUM_SCHEDULE);
    private final ObjectStorage<TtsVoiceValue> ttsVoices = createStorage(ObjectType.TTSVOICE);
    private final ObjectStorage<SpeedDialAdapter> speedDials = createStorage(ObjectType.SPEEDDIAL);
    private final ObjectStorage<ReasonCodeLightValue> reasonCodes = createStorage(ObjectType.REASONCODE);
    private final ObjectStorage<PDEmailUploadedFileValue> emailUploadedFiles = createStorage(ObjectType.EMAIL_UPLOADED);
    private final ObjectStorage<AutoRuleValue> autoRules = createStorage(ObjectType.AUTO_RULE);
    /**
     * CRM fields are created with an explicit LinkedHashMap, a map type that iterates its entries
     * in insertion order.
     */
    private final ObjectStorage<CRMFieldInfoLight> crmFields = createStorage(ObjectType.CRM_FIELD, new LinkedHashMap<Long, CRMFieldInfoLight>());
    /**
     * getSumSchedules() reads sumSchedules, which is declared above and so already set when this
     * runs; declaring this field before sumSchedules would pass null to ScheduledObjects.
     */
    private final ScheduledObjects scheduledObjects = new ScheduledObjects(getSumSchedules());
    private final ObjectStorage<LocaleValue> locales = createStorage(ObjectType.LOCALE);
    private final ObjectStorage<IvrScriptIconValue> ivrScriptIcons = createStorage(ObjectType.IVR_SCRIPT_ICON);

    private final ObjectStorage<IvrScriptLightValue> ivrScriptsLight = createStorage(ObjectType.IVRSCRIPT);
    private final ObjectStorage<ObjectOwnershipValue> objectOwnership = createStorage(ObjectType.OWNERSHIP);
    /**
     * Built from users, objectOwnership and ivrScriptsLight, all declared earlier so they are
     * non-null here; the read-only script views returned further down come from this object.
     */
    private final IvrScriptCache ivrScriptCache = IvrScriptCache.builder()
            .withUserStorage(users)
            .withObjectOwnershipStorage(objectOwnership)
            .withLightIvrScriptStorage(ivrScriptsLight)
            .build();
    /**
     * These storages depend on nothing else in the class, so their position after ivrScriptCache
     * does not matter.
     */
    private final ObjectStorage<AuthProfileValue> authProfiles = createStorage(ObjectType.AUTH_PROFILE);
    private final ObjectStorage<IvrResourceLightValue> ivrResources = createStorage(ObjectType.IVR_RESOURCE);
    private final ObjectStorage<DomainScheduleValue> schedules = createStorage(ObjectType.IVR_DOMAIN_SCHEDULE);

    public ObjectStorage<CAVGroupFullValue> getCavGroups() {
        return cavGroups;
    }

    public ObjectStorage<ConnectorLightValue> getConnectors() {
        return connectors;
    }

    public ObjectStorage<IvrScriptIconValue> getIvrScriptIcons() {
        return ivrScriptIcons;
    }

    public ObjectStorage<PDDispositionFullValue> getDispositions() {
        return dispositions;
    }

    public ObjectStorage<PDListValue> getLists() {
        return lists;
    }

    public ObjectStorage<PromptValue> getPrompts() {
        return prompts;
    }

    public ObjectStorage<DialProfileValue> getProfiles() {
        return profiles;
    }

    public ObjectStorage<PDCampaignValue> getCampaigns() {
        return campaigns;
    }

    public ObjectStorage<AgentGroupFullValue> getAgentGroups() {
        return agentGroups;
    }

    public ObjectStorage<UserGroupFullValue> getSkills() {
        return skills;
    }

    public ObjectStorage<UserValue> getUsers() {
        return users;
    }

    public ObjectStorage<UserProfileFullValue> getUserProfiles() {
        return userProfiles;
    }

    public ObjectStorage<SumAppClasses.SumSchedule> getSumSchedules() {
        return sumSchedules;
    }

    public ObjectStorage<TtsVoiceValue> getTtsVoices() {
        return ttsVoices;
    }

    public ObjectStorage<SpeedDialAdapter> getSpeedDials() {
        return speedDials;
    }

    public ObjectStorage<ReasonCodeLightValue> getReasonCodes() {
        return reasonCodes;
    }

    public ObjectStorage<PDEmailUploadedFileValue> getEmailUploadedFiles() {
        return emailUploadedFiles;
    }

    public ObjectStorage<AutoRuleValue> getAutoRules() {
        return autoRules;
    }

    public ObjectStorage<CRMFieldInfoLight> getCRMFields() {
        return crmFields;
    }

    /**
     * Returns the composite built over sumSchedules, not a storage of its own.
     */
    public ScheduledObjects getScheduledObjects() {
        return scheduledObjects;
    }

    public ObjectStorage<CAVFullValue> getCavs() {
        return cavs;
    }

    public ObjectStorage<LocaleValue> getLocales() {
        return locales;
    }

    public ObjectStorage<IvrScriptLightValue> getIvrScriptsLight() {
        return ivrScriptsLight;
    }

    public IvrScriptCache getIvrScriptCache() {
        return ivrScriptCache;
    }

    /**
     * These three views delegate to ivrScriptCache rather than to fields of this class, which is
     * why they are typed ReadOnlyObjectStorage of IvrScriptValueHolder.
     */
    public ReadOnlyObjectStorage<IvrScriptValueHolder> getPublicIvrScripts() {
        return ivrScriptCache.getPublicIvrScriptStorage();
    }

    public ReadOnlyObjectStorage<IvrScriptValueHolder> getOwnedIvrScripts() {
        return ivrScriptCache.getOwnedIvrScriptStorage();
    }

    public ReadOnlyObjectStorage<IvrScriptValueHolder> getAllIvrScripts() {
        return ivrScriptCache.getAllIvrScriptStorage();
    }

    public ObjectStorage<ObjectOwnershipValue> getObjectOwnership() {
        return objectOwnership;
    }

    public ObjectStorage<AuthProfileValue> getAuthProfiles() {
        return authProfiles;
    }

    public ObjectStorage<IvrResourceLightValue> getIvrResources() {
        return ivrResources;
    }

    public ObjectStorage<DomainScheduleValue> getSchedules() {
        return schedules;
    }
}
