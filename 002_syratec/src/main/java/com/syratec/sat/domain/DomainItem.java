/*
 * Holds an editable copy of one domain entity for create, view and update screens. The DomainLocal
 * constructor copies into annotated fields the entity's values and its related records as
 * NamedLongIdValue pairs, plus heartbeat configs, dates and two flag bits. Most boolean switches
 * are not stored here but forwarded to a DomainFlagsCRUDItem built from the same entity, so flags
 * must exist before those accessors run. Two static helpers build per-domain views: purge
 * schedules as hour-by-hour maps, and WS limits with domain values beside global ones.
 */
package com.syratec.sat.domain;

import com.syratec.cc.interfaces.phoenix.PhoenixMigrationState;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainPurgeScheduleLocal;
import com.syratec.inf.interfaces.DomainWSLimitLocal;
import com.syratec.inf.interfaces.DomainWSLimitLocalHome;
import com.syratec.inf.interfaces.FtpLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.PurgeScheduleType;
import com.syratec.inf.interfaces.PurgeScheduleTypeLocalHome;
import com.syratec.sat.CanBeRemovedLater;
import com.syratec.sat.FtpUtils;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.NotNullId;
import com.syratec.sat.SoftwareVerison;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.freedom.FreedomField;
import com.syratec.sat.freedom.FreedomResource;
import com.syratec.sat.heartbeatconfig.HeartbeatConfigItem;
import com.syratec.sat.heartbeatconfig.HeartbeatConfigUtils;
import com.syratec.sat.migrationbatch.LastActiveMigrationBatchItem;
import com.syratec.sat.seam.IdListModel;
import com.syratec.util.FieldAppender;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Pair;
import com.syratec.ws.management.limits.NamedLimits;
import com.google.common.annotations.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ejb.FinderException;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;
import org.hibernate.validator.Range;

/**
 * CRUDItem keyed by the Long id; the field annotations below (LengthTrim, Pattern, Range, NotNull,
 * NotNullId) state what an edited value must satisfy.
 */
@FreedomResource("domain")
public class DomainItem implements CRUDItem<Long> {

    @Getter
    @Setter
    private String entityVersion;
    @Getter
    @Setter
    private Long id;

    @Getter
    @Setter
    private boolean updateOnlyGeneralProperties = false;

    @Setter
    @Getter
    @LengthTrim(min = 1)
    @NotNull(message = "{0} {validator.notNull}")
    private String name;

    @Setter
    @Getter
    @LengthTrim(max = 64)
    private String cnam;

    @Setter
    @Getter
    private NamedLongIdValue domainType;

    /**
     * Partition-derived values are final and have no setters: fixed at construction, and null both
     * for the no-argument constructor and for an entity without a partition.
     */
    @Getter
    private final Long partitionId;
    @Getter
    private final String partitionName;
    @Getter
    private final Long accountId;

    /**
     * A value such as user-1.test passes; one containing a space or '@' fails, since neither is in
     * the allowed character class.
     */
    @Setter
    @Getter
    @Pattern(regex = "^[0-9a-zA-Z\\&\\=\\+\\$\\,\\;\\?\\/\\-\\_\\.\\!\\~\\*\\'\\(\\)]*$", message = "{0} should contain the following characters only: 0-9, a-z, A-Z, comma, & = + $ ; ? / - _ . ! ~ * ' ( )")
    @LengthTrim
    private String agentFromId;
    @Getter
    @Setter
    @Pattern(
            regex = "^(http:\\/\\/|https:\\/\\/){1}([\\w]+)(.[\\w]+){1,}$",
            message = "{0} is not a valid WEB site address")
    @LengthTrim
    private String wfmAddress;
    @Getter
    @Setter
    @LengthTrim
    private String billingURL;
    @Getter
    @Setter
    @LengthTrim
    private String sococareURL;
    @Getter
    @Setter
    @LengthTrim
    private String bdcSococareURL;
    @Getter
    @Setter
    @LengthTrim
    private String niceCtiHost;
    @Getter
    @Setter
    @LengthTrim
    private String backupNiceCtiHost;
    /**
     * All four retention periods share the same inclusive range of 0 to 32767.
     */
    @Getter
    @Setter
    @Range(min = 0, max = 32767, message = "{0} {validator.range}")
    private Integer retentionPeriod;
    @Getter
    @Setter
    @Range(min = 0, max = 32767, message = "{0} {validator.range}")
    private Integer trashRetentionPeriod;
    @Getter
    @Setter
    @Range(min = 0, max = 32767, message = "{0} {validator.range}")
    private Integer attachmentsRetentionPeriod;
    @Getter
    @Setter
    @Range(min = 0, max = 32767, message = "{0} {validator.range}")
    private Integer attachmentsTrashRetentionPeriod;
    /**
     * Letters, digits, underscore, dot and slash only, with LengthTrim capping it at 128, so
     * sub/dir/hold_1.wav passes but a name with a space or hyphen fails.
     */
    @Getter
    @Setter
    @Pattern(regex = "^[0-9a-zA-Z\\_\\.\\/]*$", message = "{0} should contain the following characters only: 0-9  a-z A-Z _ / .")
    @LengthTrim(max = 128)
    private String holdMusicFileName;
    @Getter
    @Setter
    @Pattern(regex = "^[0-9a-zA-Z\\_\\.\\/]*$", message = "{0} should contain the following characters only: 0-9  a-z A-Z _ / .")
    @LengthTrim(max = 128)
    private String abandonMessageFileName;

    /**
     * Unlike most switches this one and enableVCCDataCleanupService live on this item, not in
     * flags; the entity constructor reads them from bits 55 and 54 of the entity flags.
     */
    @Setter
    private boolean useCustomSchedule;

    @Setter
    private boolean enableVCCDataCleanupService;

    @Getter
    @Setter
    private Date legalHoldEffectiveDate;
    @Getter
    @Setter
    private Date legalHoldExpirationDate;
    @Getter
    @Setter
    @LengthTrim
    private String notes;

    /**
     * Each heartbeat config is converted once by HeartbeatConfigUtils.convert; final and
     * setter-free, so the no-argument constructor leaves all three null.
     */
    @Getter
    private final HeartbeatConfigItem adminHeartbeatConfig;
    @Getter
    private final HeartbeatConfigItem agentHeartbeatConfig;
    @Getter
    private final HeartbeatConfigItem supervisorHeartbeatConfig;
    /**
     * pdcCoreHost, recordingsNas and promptsNas are the references marked NotNullId; their BDC
     * counterparts carry no such constraint.
     */
    @Setter
    @Getter
    @NotNullId
    private NamedLongIdValue pdcCoreHost;
    @Getter
    @Setter
    private NamedLongIdValue bdcCoreHost;
    /**
     * Filled through decorateFtp, so besides a real host it may hold the DYNAMIC_FTP id and name
     * or a pair with null id and name.
     */
    @Getter
    @Setter
    private NamedLongIdValue ftpHost;
    @Getter
    @Setter
    private NamedLongIdValue bdcFtpHost;
    @Setter
    @Getter
    @NotNullId
    private NamedLongIdValue recordingsNas;
    @Setter
    @Getter
    @NotNullId
    private NamedLongIdValue promptsNas;
    @Setter
    @Getter
    private NamedLongIdValue bdcRecordingsNas;
    @Setter
    @Getter
    private NamedLongIdValue bdcPromptsNas;
    @Setter
    @Getter
    private NamedLongIdValue resourcesNas;
    @Setter
    @Getter
    private NamedLongIdValue bdcResourcesNas;
    @Setter
    @Getter
    private NamedLongIdValue attachmentsNas;
    @Setter
    @Getter
    private NamedLongIdValue bdcAttachmentsNas;
    /**
     * farmName and farmId both come from local.getFarm() and are each null when the entity has no
     * farm.
     */
    @Getter
    @Setter
    private String farmName;
    @Setter
    @Getter
    @FreedomField("farmId")
    private Long farmId;
    @Setter
    @Getter
    private NamedLongIdValue pdcNvoipFarm;
    @Setter
    @Getter
    private NamedLongIdValue bdcNvoipFarm;
    @Setter
    @Getter
    private NamedLongIdValue pdcTextFarm;
    @Setter
    @Getter
    private NamedLongIdValue bdcTextFarm;
    @Setter
    @Getter
    private NamedLongIdValue pdcWsDedicatedServer;
    @Setter
    @Getter
    private NamedLongIdValue bdcWsDedicatedServer;

    @Setter
    @Getter
    private HAStatusItem status;
    @Setter
    @Getter
    @FieldAppender.ClassAndHash
    @FieldAppender.Ignore
    private IdListModel<UserItem> usersModel;
    @Getter
    @Setter
    @FieldAppender.ClassAndHash
    @FieldAppender.Ignore
    private ArrayList<CampaignItem> campaigns;

    @Setter
    @Getter
    private NamedLongIdValue geoDataset;
    @Setter
    @Getter
    @FreedomField(value = "loggingProjectId", subField = "id")
    private NamedLongIdValue loggingProject;
    @Setter
    @Getter
    private NamedLongIdValue cloudEnv;

    @Getter
    @Setter
    private boolean useDefaultOtg;
    /**
     * Must be VS followed by four digits, e.g. VS0042; VS42 or vs0042 do not match.
     */
    @Pattern(regex = "VS\\d{4}", message = "{0} should be started with VS followed by four digits: VS0000")
    @Setter
    @Getter
    @LengthTrim
    private String voiceStreamOtg;
    @Setter
    @Getter
    @LengthTrim(max = 9)
    private String thirdPartyOtg;
    @Setter
    @Getter
    @LengthTrim
    private String sipRecOtgName;
    @Getter
    @Setter
    private PhoenixMigrationState phoenixMigrationState;

    /**
     * The same home is handed to DomainFlagsCRUDItem; it is null for the no-argument constructor.
     */
    @Getter
    private final DomainWSLimitLocalHome domainWSLimitHome;

    /**
     * Backs most boolean accessors below; the NotNull check catches an item made with the
     * no-argument constructor whose flags were never set.
     */
    @NotNull(message = "{0} {validator.notNull}")
    @Setter
    @Getter
    private DomainFlagsCRUDItem flags;

    @Setter
    @Getter
    private LastActiveMigrationBatchItem lastActiveMigrationBatchItem;

    /**
     * True when the entity's software version compares below 13.0.0; there is no setter, and the
     * no-argument constructor fixes it at false.
     */
    @Getter
    @CanBeRemovedLater("remove in release next after R13.0")
    private final boolean isOlderThan130;

    /**
     * Builds an empty item: all final fields become null or false and flags stays null, so the
     * flag-delegating accessors need setFlags before use.
     */
    public DomainItem() {
        partitionId = null;
        partitionName = null;
        accountId = null;
        adminHeartbeatConfig = null;
        agentHeartbeatConfig = null;
        supervisorHeartbeatConfig = null;
        domainWSLimitHome = null;
        isOlderThan130 = false;
    }

    /**
     * Production entry point: supplies the limit home from LocalHomes and SoftwareVerison::compare
     * as the version comparator, then defers to the constructor below.
     */
    public DomainItem(DomainLocal local) {
        this(local, LocalHomes.getDomainWSLimitHome(true), SoftwareVerison::compare);
    }

    /**
     * Copies every value from the entity once; tests can inject the limit home and the comparator
     * instead of using the container lookups.
     */
    @VisibleForTesting
    DomainItem(DomainLocal local, DomainWSLimitLocalHome domainWSLimitHome, Comparator<String> versionComparator) {
        PartitionLocal partition = local.getPartition();
        if (partition == null) {
            partitionId = null;
            partitionName = null;
            accountId = null;
        } else {
            partitionId = partition.getId();
            partitionName = partition.getName();
            // The account id is taken only when the partition has an account, so a partition
            // without one yields a non-null partitionId with a null accountId.
            accountId = partition.getAccount() == null ? null : partition.getAccount().getId();
        }
        this.domainWSLimitHome = domainWSLimitHome;
        // flags is built from the same entity and home before the plain fields are copied, giving
        // the delegating accessors their backing object.
        this.flags = new DomainFlagsCRUDItem(local, this.domainWSLimitHome);
        this.entityVersion = local.getEntityVersion();
        this.id = local.getId();
        this.name = local.getName();
        this.cnam = local.getCnam();
        this.domainType = NamedLongIdValue.create(local.getDomainType());
        this.agentFromId = local.getAgentFromId();
        this.wfmAddress = local.getWFMAddress();
        this.billingURL = local.getBillingURL();
        this.sococareURL = local.getSoCoCareURL();
        this.bdcSococareURL = local.getBackupDataCenterSoCoCareURL();
        this.niceCtiHost = local.getNiceCtiHost();
        this.backupNiceCtiHost = local.getBackupNiceCtiHost();
        this.retentionPeriod = local.getRetentionPeriod();
        this.trashRetentionPeriod = local.getTrashRetentionPeriod();
        this.attachmentsRetentionPeriod = local.getAttachmentsRetentionPeriod();
        this.attachmentsTrashRetentionPeriod = local.getAttachmentsTrashRetentionPeriod();
        this.holdMusicFileName = local.getHoldMusic();
        this.abandonMessageFileName = local.getBackupMsg();
        this.notes = local.getNotes();

        this.geoDataset = NamedLongIdValue.create(local.getGeoDataset());
        this.loggingProject = NamedLongIdValue.create(local.getLoggingProject());
        this.cloudEnv = NamedLongIdValue.create(local.getCloudEnv());

        useDefaultOtg = local.getUseDefaultOtg();
        this.voiceStreamOtg = local.getVoiceStreamOtg();
        this.thirdPartyOtg = local.getThirdPartyOtg();
        this.sipRecOtgName = local.getSipRecOtgName();

        // Each legal-hold value becomes a new Date built from the stored value, and a null stays
        // null instead of reaching the Date constructor.
        this.legalHoldEffectiveDate = local.getLegalHoldEffectiveDate() == null ? null : new Date(local.getLegalHoldEffectiveDate());
        this.legalHoldExpirationDate = local.getLegalHoldExpirationDate() == null ? null : new Date(local.getLegalHoldExpirationDate());

        this.adminHeartbeatConfig = HeartbeatConfigUtils.convert(local.getAdminHeartbeatConfig());
        this.agentHeartbeatConfig = HeartbeatConfigUtils.convert(local.getAgentHeartbeatConfig());
        this.supervisorHeartbeatConfig = HeartbeatConfigUtils.convert(local.getSupervisorHeartbeatConfig());
        // The host link is checked before getHost() is called, so a domain without a primary or
        // backup host hands null to NamedLongIdValue.create.
        this.pdcCoreHost = NamedLongIdValue.create(local.getDomainHost() == null ? null : local.getDomainHost().getHost());
        this.bdcCoreHost = NamedLongIdValue.create(local.getBackupDCDomainHost() == null ? null : local.getBackupDCDomainHost().getHost());
        // Both FTP references receive the entity flags, which decorateFtp consults only when no
        // FTP record is linked.
        this.ftpHost = decorateFtp(local.getFtpMaster(), local.getFlags());
        this.bdcFtpHost = decorateFtp(local.getFtpBackup(), local.getFlags());
        this.recordingsNas = NamedLongIdValue.create(local.getRecordingsNas());
        this.promptsNas = NamedLongIdValue.create(local.getPromptsNas());
        this.bdcRecordingsNas = NamedLongIdValue.create(local.getBackupDataCenterRecordingsNas());
        this.bdcPromptsNas = NamedLongIdValue.create(local.getBackupDataCenterPromptsNas());
        this.resourcesNas = NamedLongIdValue.create(local.getResourcesNas());
        this.bdcResourcesNas = NamedLongIdValue.create(local.getBackupDataCenterResourcesNas());
        this.attachmentsNas = NamedLongIdValue.create(local.getAttachmentsNas());
        this.bdcAttachmentsNas = NamedLongIdValue.create(local.getBackupDataCenterAttachmentsNas());
        this.farmId = local.getFarm() == null ? null : local.getFarm().getId();
        this.farmName = local.getFarm() == null ? null : local.getFarm().getName();
        this.pdcNvoipFarm = NamedLongIdValue.create(local.getPdcNvoipFarm());
        this.bdcNvoipFarm = NamedLongIdValue.create(local.getBdcNvoipFarm());
        this.pdcTextFarm = NamedLongIdValue.create(local.getPdcTextFarm());
        this.bdcTextFarm = NamedLongIdValue.create(local.getBdcTextFarm());
        this.pdcWsDedicatedServer = NamedLongIdValue.create(local.getPdcWsDedicatedServer());
        this.bdcWsDedicatedServer = NamedLongIdValue.create(local.getBdcWsDedicatedServer());
        this.phoenixMigrationState = PhoenixMigrationState.getByState(local.getPhoenixMigrationState());
        this.lastActiveMigrationBatchItem = local.getLastActiveMigrationBatch() == null
                ? null : new LastActiveMigrationBatchItem(local.getLastActiveMigrationBatch());
        // Only these two switches are decoded from the raw flags here; the others are read through
        // DomainFlagsCRUDItem.
        this.enableVCCDataCleanupService = FlagsUtil.isSet(local.getFlags(), 54);
        this.useCustomSchedule = FlagsUtil.isSet(local.getFlags(), 55);

        // The comparator result decides the flag: if it orders 12.5.1 before 13.0.0 the result is
        // negative and isOlderThan130 becomes true, while 13.0.0 itself gives 0 and false.
        this.isOlderThan130 = versionComparator.compare(local.getSoftwareVersion(), "13.0.0") < 0;
    }

    /**
     * Fills the caller's map with one DomainPurgeScheduleItem per PurgeScheduleType value, taking
     * the domain's custom hour flags where present and the type's default flags otherwise; the map
     * passed in is modified in place.
     */
    static void loadDomainPurgeSchedules(
            DomainLocal local,
            PurgeScheduleTypeLocalHome purgeScheduleTypeHome,
            Map<PurgeScheduleType, DomainPurgeScheduleItem> domainPurgeSchedules) {

        // These are domain custom schedules
        Map<PurgeScheduleType, DomainPurgeScheduleLocal> purgeScgedulesMap = new HashMap<>();
        // Custom schedules are keyed by enum type via their database id; if two share a type, the
        // later one in iteration order replaces the earlier.
        for (DomainPurgeScheduleLocal schedule : local.getPurgeSchedules()) {
            purgeScgedulesMap.put(PurgeScheduleType.findByDbId(schedule.getPurgeScheduleType().getId()), schedule);
        }

        // merge with default schedules
        for (PurgeScheduleType type : PurgeScheduleType.values()) {
            try {
                DomainPurgeScheduleLocal schedule = purgeScgedulesMap.get(type);
                // Only types without a custom schedule trigger a lookup of the type record for its
                // default hour flags; a failed lookup surfaces as FinderException.
                int scheduleFlags = schedule != null
                        ? schedule.getHourFlags()
                        : purgeScheduleTypeHome.findByPrimaryKey(type.getDbId()).getDefaultHourFlags(); // default flags

                // The LinkedHashMap keeps hours in the order getPurgeHours returns them, and that
                // position doubles as the flag index.
                List<String> hours = DomainUtils.getPurgeHours();
                Map<String, Boolean> hoursMap = new LinkedHashMap<>();
                for (int i = 0; i < hours.size(); i++) {
                    // Hour i maps to FlagsUtil.isSet(scheduleFlags, i): with three hours, the
                    // entries are hours[0] to bit 0, hours[1] to bit 1 and hours[2] to bit 2 of
                    // the same int.
                    hoursMap.put(hours.get(i), FlagsUtil.isSet(scheduleFlags, i));
                }

                // put replaces any entry the caller's map already held for this type.
                domainPurgeSchedules.put(type, new DomainPurgeScheduleItem(hoursMap));

            } catch (FinderException e) {
                // A missing type record aborts the whole load as an unchecked exception, leaving
                // the caller's map holding only the types processed so far.
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }

    // FLAGS DELEGATION
    public boolean getIsSecureRMI() {
        // Each delegating pair below reads or writes DomainFlagsCRUDItem, so these values live in
        // flags, not in fields of this item; get-prefixed names such as getIsSecureRMI expose
        // JavaBeans properties named isSecureRMI.
        return flags.isSecureRMI();
    }

    public void setIsSecureRMI(boolean isSecureRMI) {
        flags.setSecureRMI(isSecureRMI);
    }

    public boolean getIsPCODomain() {
        return flags.isPCODomain();
    }

    public void setIsPCODomain(boolean isPCODomain) {
        flags.setPCODomain(isPCODomain);
    }

    public boolean getZipSupervisorStats() {
        return flags.isZipSupervisorStats();
    }

    public void setZipSupervisorStats(boolean zipSupervisorStats) {
        flags.setZipSupervisorStats(zipSupervisorStats);
    }

    public boolean getIsWsAccessAllowed() {
        return flags.isWsAccessAllowed();
    }

    public void setIsWsAccessAllowed(boolean wsAccessAllowed) {
        flags.setWsAccessAllowed(wsAccessAllowed);
    }

    public boolean getTwentyFourHourFtp() {
        return flags.isTwentyFourHourFtp();
    }

    public void setTwentyFourHourFtp(boolean twentyFourHourFtp) {
        flags.setTwentyFourHourFtp(twentyFourHourFtp);
    }

    public boolean getSipMaintenanceMode() {
        return flags.isSipMaintenanceMode();
    }

    public void setSipMaintenanceMode(boolean sipMaintenanceMode) {
        flags.setSipMaintenanceMode(sipMaintenanceMode);
    }

    public boolean getNiceRecordingEnabled() {
        return flags.isNiceRecordingEnabled();
    }

    public void setNiceRecordingEnabled(boolean niceRecordingEnabled) {
        flags.setNiceRecordingEnabled(niceRecordingEnabled);
    }

    public boolean getNiceLinkViaSipProxy() {
        return flags.isNiceLinkViaSipProxy();
    }

    public void setNiceLinkViaSipProxy(boolean niceLinkViaSipProxy) {
        flags.setNiceLinkViaSipProxy(niceLinkViaSipProxy);
    }

    public boolean getAllTime() {
        return flags.isAllTime();
    }

    public void setAllTime(boolean allTime) {
        flags.setAllTime(allTime);
    }

    public boolean isImmediateCustomer() {
        return flags.isImmediateCustomer();
    }

    public void setImmediateCustomer(boolean immediateCustomer) {
        flags.setImmediateCustomer(immediateCustomer);
    }

    public boolean isVpnCustomer() {
        return flags.isVpnCustomer();
    }

    public void setVpnCustomer(boolean vpnCustomer) {
        flags.setVpnCustomer(vpnCustomer);
    }

    public boolean isSipTrunk() {
        return flags.isSipTrunk();
    }

    public void setSipTrunk(boolean sipTrunk) {
        flags.setSipTrunk(sipTrunk);
    }

    public boolean isMplsCustomer() {
        return flags.isMplsCustomer();
    }

    public void setMplsCustomer(boolean mplsCustomer) {
        flags.setMplsCustomer(mplsCustomer);
    }

    public boolean isMclTelecom() {
        return flags.isMclTelecom();
    }

    public void setMclTelecom(boolean mclTelecom) {
        flags.setMclTelecom(mclTelecom);
    }

    public boolean isGlobal() {
        return flags.isGlobal();

    }

    public void setGlobal(boolean global) {
        flags.setGlobal(global);
    }

    public boolean isWebRTC() {
        return flags.isWebRTC();
    }

    public void setWebRTC(boolean webRTC) {
        flags.setWebRTC(webRTC);
    }

    public boolean isDisableDurableJms() {
        return flags.isDisableDurableJms();
    }

    public void setDisableDurableJms(boolean disableDurableJms) {
        flags.setDisableDurableJms(disableDurableJms);
    }

    public boolean isFtpCustomization() {
        return flags.isFtpCustomization();
    }

    public void setFtpCustomization(boolean ftpCustomization) {
        flags.setFtpCustomization(ftpCustomization);
    }

    public boolean isW2cAuth() {
        return flags.isW2cAuth();
    }

    public void setW2cAuth(boolean w2cAuth) {
        flags.setW2cAuth(w2cAuth);
    }

    public boolean isNotStrictNumberValidation() {
        return flags.isNotStrictNumberValidation();
    }

    public void setNotStrictNumberValidation(boolean notStrictNumberValidation) {
        flags.setNotStrictNumberValidation(notStrictNumberValidation);
    }

    public boolean isUseSBCForStations() {
        return flags.isUseSBCForStations();
    }

    public void setUseSBCForStations(boolean useSBCForStations) {
        flags.setUseSBCForStations(useSBCForStations);
    }

    public boolean isDataPurge() {
        return flags.isDataPurge();
    }

    public void setDataPurge(boolean dataPurge) {
        flags.setDataPurge(dataPurge);
    }

    /**
     * Lombok generates no accessor when a method with the same name already exists, so these
     * hand-written ones for the field kept on this item are the ones used.
     */
    public boolean isUseCustomSchedule() {
        return useCustomSchedule;
    }

    public void setUseCustomSchedule(boolean useCustomSchedule) {
        this.useCustomSchedule = useCustomSchedule;
    }

    public boolean isReportingMetadataCustomization() {
        return flags.isReportingMetadataCustomization();
    }

    public void setReportingMetadataCustomization(boolean enableReportingMetadataCustomization) {
        flags.setReportingMetadataCustomization(enableReportingMetadataCustomization);
    }

    /**
     * Like useCustomSchedule, this switch reads and writes the field on this item, not flags.
     */
    public boolean isEnableVCCDataCleanupService() {
        return enableVCCDataCleanupService;
    }

    public void setEnableVCCDataCleanupService(boolean enableVCCDataCleanupService) {
        this.enableVCCDataCleanupService = enableVCCDataCleanupService;
    }

    public boolean getSonusSBC() {
        return flags.isSonusSBC();
    }

    public void setSonusSBC(boolean sonusSBC) {
        flags.setSonusSBC(sonusSBC);
    }

    public boolean isAlternateDialerAlgorithm() {
        return flags.isAlternateDialerAlgorithm();
    }

    public void setAlternateDialerAlgorithm(boolean isAlternateDialerAlgorithm) {
        flags.setAlternateDialerAlgorithm(isAlternateDialerAlgorithm);
    }

    public boolean isAttDomain() {
        return flags.isAttDomain();
    }

    public boolean isDisableJavaAdminPwdPolicyMgmt() {
        return flags.isDisableJavaAdminPwdPolicyMgmt();
    }

    public void setDisableJavaAdminPwdPolicyMgmt(boolean disableJavaAdminPwdPolicyMgmt) {
        flags.setDisableJavaAdminPwdPolicyMgmt(disableJavaAdminPwdPolicyMgmt);
    }

    public void setAttDomain(boolean isAttDomain) {
        flags.setAttDomain(isAttDomain);
    }

    @Override
    public String toString() {
        // Rendering goes through FieldAppender.objectToString, so the FieldAppender annotations on
        // usersModel and campaigns apply here.
        return FieldAppender.objectToString(this);
    }

    // END FLAGS DELEGATION

    private static NamedLongIdValue decorateFtp(FtpLocal ftpLocal, long domainFlags) {
        // Three outcomes: the FTP record's host when one is linked; otherwise, if bit 37 of the
        // domain flags is set, the id and name of FtpUtils.DYNAMIC_FTP; otherwise a pair with null
        // id and null name.
        if (ftpLocal != null) {
            return NamedLongIdValue.create(ftpLocal.getHost());
        } else if (FlagsUtil.isSet(domainFlags, 37)) {
            return new NamedLongIdValue(FtpUtils.DYNAMIC_FTP.getId(), FtpUtils.DYNAMIC_FTP.getName());
        } else {
            return new NamedLongIdValue(null, null);
        }
    }

    /**
     * Lists every NamedLimits value except AccessAllowed with the domain's own value, or the
     * limit's default when the domain has none, alongside the global value and id, then sorts the
     * list by UI name.
     */
    static List<WsLimitItem> loadWsLimits(DomainLocal domain, DomainWSLimitLocalHome domainWSLimitHome) {
        Collection<DomainWSLimitLocal> domainWSlimits;
        try {
            // Failure to load the global limits is rethrown unchecked, so no partial list is
            // returned.
            domainWSlimits = domainWSLimitHome.findAllGlobal();
        } catch (FinderException e) {
            throw new RuntimeException(e);
        }

        // Collectors.toMap throws IllegalStateException on a repeated key, so both global and
        // domain limit names must be unique.
        Map<String, Pair<Long, Integer>> globalLimits = domainWSlimits.stream().collect(
                Collectors.toMap(DomainWSLimitLocal::getName, l -> Pair.make(l.getId(), l.getValue())));
        Collection<DomainWSLimitLocal> wsDomainLimits = domain.getDomainWSLimits();
        Map<String, Integer> domainLimits = wsDomainLimits.stream().collect(
                Collectors.toMap(DomainWSLimitLocal::getName, DomainWSLimitLocal::getValue));

        List<WsLimitItem> limits = new ArrayList<>();

        for (NamedLimits limit : NamedLimits.values()) {
            // AccessAllowed is skipped and never appears in the list.
            if (limit == NamedLimits.AccessAllowed) {
                continue;
            }
            Pair<Long, Integer> globalLimit = globalLimits.get(limit.getName());
            Long globalLimitId = (globalLimit == null) ? null : globalLimit.first;
            Integer globalValue = (globalLimit == null) ? null : globalLimit.second;

            Integer domainValue = domainLimits.get(limit.getName());
            // The global value never feeds value: with a default of 10, a domain value of 3 gives
            // 3, and no domain value gives 10 whatever the global value is.
            int value = (domainValue == null) ? limit.getDefaultValue() : domainValue;

            // The final argument is true exactly when the domain has no value of its own, i.e.
            // when value came from the limit's default.
            limits.add(new WsLimitItem(limit, value, globalValue, globalLimitId, domainValue == null));
        }

        // Sorting is case-insensitive on getUiName, so the list order is independent of the
        // NamedLimits declaration order.
        Collections.sort(limits, (o1, o2) -> o1.getUiName().compareToIgnoreCase(o2.getUiName()));

        return limits;
    }
}
