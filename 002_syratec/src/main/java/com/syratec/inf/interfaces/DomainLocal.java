/*
 * Local view of a domain that callers in the same JVM read and change. It holds the domain's
 * names, OTG routing, NAS storage, retention and legal-hold values, farm, transcript and
 * web-service server links in pdc and bdc pairs, Verint and WFM settings, and heartbeat configs.
 * Most links have a getter that returns the entity and a setter that takes either the entity or
 * its Long id. Child records (purge schedules, route sets, domain NASes and additional NASes) are
 * created through the add methods, which can throw CreateException.
 */
package com.syratec.inf.interfaces;

import com.syratec.filerepl.interfaces.NASFileReplicationLocal;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;

/**
 * Local view of the domain entity.
 */
public interface DomainLocal extends EJBLocalObject, NamedIdObject<Long> {

    /**
     * Unlike thirdPartyOtg, voiceStreamOtg and sipRecOtgName, which all have setters, no setter
     * matches this one; getUseDefaultOtg and its setter hold a separate flag.
     */
    String calcDefaultOtg();

    boolean canUseDifferentSoftphones();

    /**
     * Admin, agent and supervisor heartbeat configs are each read as a UserHeartbeatConfigValue;
     * none of the three has a setter.
     */
    UserHeartbeatConfigValue getAdminHeartbeatConfig();

    String getAgentFromId();

    UserHeartbeatConfigValue getAgentHeartbeatConfig();

    String getAsiSpool();

    NASLocal getAttachmentsNas();

    /**
     * The four retention periods are boxed Integers, so any of them may be null. DataRetentionType
     * lists four kinds whose names match them, with default days of -1 (keep for ever) or 30
     * (trash).
     */
    Integer getAttachmentsRetentionPeriod();

    Integer getAttachmentsTrashRetentionPeriod();

    /**
     * Same type as getDomainHost, but it has no setter.
     */
    DomainHostLocal getBackupDCDomainHost();

    /**
     * Each NAS kind (recordings, prompts, resources, attachments) has a plain getter and a
     * backupDataCenter getter, and all eight have setters that take a NASLocal.
     */
    NASLocal getBackupDataCenterAttachmentsNas();

    NASLocal getBackupDataCenterPromptsNas();

    NASLocal getBackupDataCenterRecordingsNas();

    NASLocal getBackupDataCenterResourcesNas();

    String getBackupDataCenterSoCoCareURL();

    String getBackupMsg();

    String getBackupNiceCtiHost();

    /**
     * Farms come in pdc and bdc pairs for nvoip and text, and each has a setter that takes a
     * FarmLocal; getFarm has no setter.
     */
    FarmLocal getBdcNvoipFarm();

    FarmLocal getBdcTextFarm();

    /**
     * Transcript APIs and web-service servers also come in pdc and bdc pairs, but their setters
     * take a Long id rather than the entity.
     */
    TranscriptApiLocal getBdcTranscriptApi();

    WebServiceHostLocal getBdcWsDedicatedServer();

    String getBillingURL();

    CloudEnvLocal getCloudEnv();

    String getCnam();

    DomainHostLocal getDomainHost();

    Collection<DomainNasAddlLocal> getDomainNasAddls();

    Collection<DomainNASLocal> getDomainNases();

    DomainTypeLocal getDomainType();

    Collection<DomainWSLimitLocal> getDomainWSLimits();

    String getEntityVersion();

    FarmLocal getFarm();

    Collection<NASFileReplicationLocal> getFileReplications();

    /**
     * All domain flags sit in one long, which is read and replaced whole through setFlags.
     */
    long getFlags();

    FtpLocal getFtpBackup();

    FtpLocal getFtpMaster();

    /**
     * Typed only as EJBLocalObject, so callers must cast it to use anything specific;
     * setGeoDatasetId sets it by id.
     */
    EJBLocalObject getGeoDataset();

    String getHoldMusic();

    Long getId();

    MigrationBatchLocal getLastActiveMigrationBatch();

    /**
     * Both legal-hold dates are boxed Longs, so either may be null.
     */
    Long getLegalHoldEffectiveDate();

    Long getLegalHoldExpirationDate();

    LoggingProjectLocal getLoggingProject();

    String getName();

    String getNiceCtiHost();

    String getNotes();

    PartitionLocal getPartition();

    FarmLocal getPdcNvoipFarm();

    FarmLocal getPdcTextFarm();

    TranscriptApiLocal getPdcTranscriptApi();

    WebServiceHostLocal getPdcWsDedicatedServer();

    Integer getPhoenixMigrationState();

    NASLocal getPromptsNas();

    Collection<DomainPurgeScheduleLocal> getPurgeSchedules();

    NASLocal getRecordingsNas();

    NASLocal getResourcesNas();

    String getRetentionComments();

    Integer getRetentionPeriod();

    /**
     * An Integer code with its own setter, kept next to the RisPairLocal link that setRisPair
     * changes.
     */
    Integer getRisChoice();

    RisPairLocal getRisPair();

    Collection<RouteSetLocal> getRouteSets();

    String getSipRecOtgName();

    String getSoCoCareURL();

    String getSocketType();

    String getSoftwareVersion();

    UserHeartbeatConfigValue getSupervisorHeartbeatConfig();

    String getThirdPartyOtg();

    Integer getTrashRetentionPeriod();

    /**
     * A primitive boolean, so it is never null, unlike most settings here, which are boxed.
     */
    boolean getUseDefaultOtg();

    VerintEnvLocal getVerintEnv();

    Integer getVerintFirstDayOfWeek();

    String getVerintURL();

    String getVoiceStreamOtg();

    String getWFMAddress();

    String getWfmEmAddress();

    String getWfmPrimaryRisAddress();

    /** The stored code of the WFM queue type (see WfmQueueType.fromDbValue). */
    Integer getWfmQueueType();

    /** How many chats an agent handles at once, as workforce management plans them. */
    Integer getWfmChatConcurrency();

    /**
     * Takes a boxed Integer, so null can be stored as well as a count; the same holds for the
     * email concurrency setter.
     */
    void setWfmChatConcurrency(Integer wfmChatConcurrency);

    /** How many emails an agent handles at once, as workforce management plans them. */
    Integer getWfmEmailConcurrency();

    void setWfmEmailConcurrency(Integer wfmEmailConcurrency);

    String getWfmSecondaryRisAddress();

    String getWfmVerintCode();

    /**
     * The Verint flags are a separate long from getFlags and have their own setter.
     */
    long getWfmVerintFlags();

    Long getWfmVerintReportUserId();

    Integer getWfmVerintShiftStartTime();

    String getWfmVerintTimezone();

    /**
     * The getter uses the is prefix; its setter is setOnlyNightRecordingsUpload.
     */
    boolean isOnlyNightRecordingsUpload();

    void setWfmVerintFlags(long wfmVerintFlags);

    void setVoiceStreamOtg(String voiceStreamOtg);

    void setThirdPartyOtg(String thirdPartyOtg);

    void setVerintEnv(VerintEnvLocal verintEnv);

    void setRisPair(RisPairLocal risPair);

    void setRisChoice(Integer risChoice);

    void setName(String name);

    void setCnam(String cnam);

    /**
     * Set by id, while getDomainType returns the DomainTypeLocal entity.
     */
    void setDomainTypeId(Long domainTypeId);

    void setAgentFromId(String agentFromId);

    void setWFMAddress(String wFMAddress);

    void setBillingURL(String billingURL);

    void setSoCoCareURL(String soCoCareURL);

    void setBackupDataCenterSoCoCareURL(String backupDataCenterSoCoCareURL);

    void setNiceCtiHost(String niceCtiHost);

    void setBackupNiceCtiHost(String backupNiceCtiHost);

    void setRetentionPeriod(Integer retentionPeriod);

    void setTrashRetentionPeriod(Integer trashRetentionPeriod);

    void setAttachmentsRetentionPeriod(Integer attachmentsRetentionPeriod);

    void setAttachmentsTrashRetentionPeriod(Integer attachmentsTrashRetentionPeriod);

    void setHoldMusic(String holdMusic);

    void setBackupMsg(String backupMsg);

    void setNotes(String notes);

    void setLegalHoldEffectiveDate(Long legalHoldEffectiveDate);

    void setLegalHoldExpirationDate(Long legalHoldExpirationDate);

    void setUseDefaultOtg(boolean useDefaultOtg);

    void setSipRecOtgName(String sipRecOtgName);

    void setRecordingsNas(NASLocal recordingsNas);

    void setPromptsNas(NASLocal promptsNas);

    void setResourcesNas(NASLocal resourcesNas);

    void setAttachmentsNas(NASLocal attachmentsNas);

    void setBackupDataCenterRecordingsNas(NASLocal backupDataCenterRecordingsNas);

    void setBackupDataCenterPromptsNas(NASLocal backupDataCenterPromptsNas);

    void setBackupDataCenterResourcesNas(NASLocal backupDataCenterResourcesNas);

    void setBackupDataCenterAttachmentsNas(NASLocal backupDataCenterAttachmentsNas);

    void setPdcNvoipFarm(FarmLocal pdcNvoipFarm);

    void setBdcNvoipFarm(FarmLocal bdcNvoipFarm);

    void setPdcTextFarm(FarmLocal pdcTextFarm);

    void setBdcTextFarm(FarmLocal bdcTextFarm);

    void setPdcWsDedicatedServerId(Long pdcWsDedicatedServerId);

    void setBdcWsDedicatedServerId(Long bdcWsDedicatedServerId);

    void setGeoDatasetId(Long geoDatasetId);

    void setLoggingProjectId(Long loggingProjectId);

    void setCloudEnv(CloudEnvLocal cloudEnv);

    void setFlags(long flags);

    void setSocketType(String socketType);

    void setOnlyNightRecordingsUpload(boolean onlyNightRecordingsUpload);

    void setWfmQueueType(Integer wfmQueueType);

    void setWfmVerintCode(String wfmVerintCode);

    void setWfmVerintReportUserId(Long wfmVerintReportUserId);

    void setWfmVerintTimezone(String wfmVerintTimezone);

    void setWfmVerintShiftStartTime(Integer wfmVerintShiftStartTime);

    void setWfmPrimaryRisAddress(String wfmPrimaryRisAddress);

    void setWfmSecondaryRisAddress(String wfmSecondaryRisAddress);

    void setWfmEmAddress(String wfmEmAddress);

    void setVerintURL(String verintURL);

    void setPdcTranscriptApiId(Long pdcTranscriptApiId);

    void setBdcTranscriptApiId(Long bdcTranscriptApiId);

    void setAsiSpool(String asiSpool);

    void setVerintFirstDayOfWeek(Integer verintFirstDayOfWeek);

    /** The codes of the locales the domain supports (e.g. "en_US"). */
    Collection<String> getLocales();

    /**
     * Takes locale codes in the same form that getLocales returns them.
     */
    void setLocales(Collection<String> localeCodes);

    /** Adds the domain's own hours of a purge schedule type. */
    DomainPurgeScheduleLocal addPurgeSchedule(Long purgeScheduleTypeId, int hourFlags) throws CreateException;

    /** Adds a route set with the name to the domain. */
    RouteSetLocal addRouteSet(String name) throws CreateException;

    /** Adds a NAS to the domain. */
    DomainNASLocal addDomainNas(NASLocal nas) throws CreateException;

    /** Adds an additional NAS to the domain. */
    DomainNasAddlLocal addDomainNasAddl(NASLocal nas, long flags, Integer prefer, Integer retention) throws CreateException;

    /**
     * Free-text remarks on the retention settings, read back through getRetentionComments.
     */
    void setRetentionComments(String retentionComments);
}
