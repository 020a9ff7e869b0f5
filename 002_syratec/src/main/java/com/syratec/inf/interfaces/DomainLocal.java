package com.syratec.inf.interfaces;

import com.syratec.filerepl.interfaces.NASFileReplicationLocal;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the domain entity.
 */
public interface DomainLocal extends EJBLocalObject, NamedIdObject<Long> {

    String calcDefaultOtg();

    boolean canUseDifferentSoftphones();

    UserHeartbeatConfigValue getAdminHeartbeatConfig();

    String getAgentFromId();

    UserHeartbeatConfigValue getAgentHeartbeatConfig();

    String getAsiSpool();

    NASLocal getAttachmentsNas();

    Integer getAttachmentsRetentionPeriod();

    Integer getAttachmentsTrashRetentionPeriod();

    DomainHostLocal getBackupDCDomainHost();

    NASLocal getBackupDataCenterAttachmentsNas();

    NASLocal getBackupDataCenterPromptsNas();

    NASLocal getBackupDataCenterRecordingsNas();

    NASLocal getBackupDataCenterResourcesNas();

    String getBackupDataCenterSoCoCareURL();

    String getBackupMsg();

    String getBackupNiceCtiHost();

    FarmLocal getBdcNvoipFarm();

    FarmLocal getBdcTextFarm();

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

    long getFlags();

    FtpLocal getFtpBackup();

    FtpLocal getFtpMaster();

    EJBLocalObject getGeoDataset();

    String getHoldMusic();

    Long getId();

    MigrationBatchLocal getLastActiveMigrationBatch();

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

    void setWfmChatConcurrency(Integer wfmChatConcurrency);

    /** How many emails an agent handles at once, as workforce management plans them. */
    Integer getWfmEmailConcurrency();

    void setWfmEmailConcurrency(Integer wfmEmailConcurrency);

    String getWfmSecondaryRisAddress();

    String getWfmVerintCode();

    long getWfmVerintFlags();

    Long getWfmVerintReportUserId();

    Integer getWfmVerintShiftStartTime();

    String getWfmVerintTimezone();

    boolean isOnlyNightRecordingsUpload();

    void setWfmVerintFlags(long wfmVerintFlags);

    void setVoiceStreamOtg(String voiceStreamOtg);

    void setThirdPartyOtg(String thirdPartyOtg);

    void setVerintEnv(VerintEnvLocal verintEnv);

    void setRisPair(RisPairLocal risPair);

    void setRisChoice(Integer risChoice);
}
