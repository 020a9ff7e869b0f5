/*
 * Converts a stored domain into the edit model of the domain page and writes an edited model back
 * onto the domain entity and its child entities. createItem builds the model from the entity and
 * is the factory the base class uses. doUpdate first checks the entity version and name
 * uniqueness, then writes the general fields and flag bits. Unless only general properties are
 * being saved, it then writes the locales, WFM settings, retention periods, web service limits,
 * purge schedules, NASes, route sets and removed file replications, in that order. prepareNewItem,
 * doCreate and doDelete always throw KnownException.
 */
package com.syratec.sat.domain;

import com.syratec.filerepl.interfaces.NASFileReplicationLocal;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.DomainNASLocal;
import com.syratec.inf.interfaces.DomainNasAddlLocal;
import com.syratec.inf.interfaces.DomainPurgeScheduleLocal;
import com.syratec.inf.interfaces.DomainWSLimitLocal;
import com.syratec.inf.interfaces.DomainWSLimitLocalHome;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.PurgeScheduleType;
import com.syratec.inf.interfaces.RouteSetLocal;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.LocalHomesFactory;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.ValidationUtils;
import com.syratec.sat.crud.ChildEntities;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.domain.retention.periods.DomainRetentionPeriodsReader;
import com.syratec.sat.domain.routeset.RouteSetCRUDItem;
import com.syratec.sat.domain.wfm.OptionFlagItem;
import com.syratec.sat.domain.wfm.OptionIntItem;
import com.syratec.sat.domain.wfm.WfmCRUDItem;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.management.limits.NamedLimits;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.ejb.CreateException;

/**
 * Reads and updates domains with everything the domain page edits of them: the general settings
 * and flags, the locales, the WFM settings, the retention periods, the web service limits, the
 * purge schedules, the NASes, the route sets and the file replications. Domains are created and
 * deleted with their accounts, not here; their core and FTP hosts change through migrations.
 */
public class DomainCompositeCRUDHandler
        extends EJBCRUDHandler<DomainLocalHome, DomainLocal, DomainCompositeCRUDItem, Long> {

    /**
     * Thrown by both prepareNewItem and doCreate, so the page cannot begin creating a domain.
     */
    static final String MSG_NOT_CREATED_HERE = "Domains are created together with their Accounts";
    static final String MSG_NOT_DELETED_HERE = "Domains are deleted together with their Accounts";
    /**
     * These labels name the kind of child entity passed to ChildEntities.find and remove and to
     * the route set version check, and they appear in the KnownException messages.
     */
    static final String ROUTE_SET = "Route Set";
    static final String DOMAIN_NAS = "Domain NAS";
    static final String DOMAIN_NAS_ADDL = "Domain Additional NAS";
    static final String FILE_REPLICATION = "File Replication";
    /**
     * Secure RMI is stored as this socket type rather than as a flag bit. updateFlags clears the
     * socket type only when it holds this exact value.
     */
    static final String SOCKET_TYPE_SECURE = "secure";

    public DomainCompositeCRUDHandler() {
        // Passes createItem to the base class as the converter from an entity to an edit item.
        super(Entity.DOMAIN, DomainCompositeCRUDHandler::createItem);
    }

    /** The edit model of the domain as it is stored. */
    static DomainCompositeCRUDItem createItem(DomainLocal local) {
        // The item is built from the entity together with its general item, the file replication
        // statistics component, a local homes factory, a retention periods reader and a component
        // lookup. The software version, the locales and the WFM item are set afterwards.
        DomainCompositeCRUDItem item = new DomainCompositeCRUDItem(local, new DomainItem(local),
                SeamUtils.getComponent(FileReplicationStatisticProvider.class), new LocalHomesFactory(),
                new DomainRetentionPeriodsReader(), SeamUtils::getComponent);
        item.setSoftwareVersion(local.getSoftwareVersion());
        // A code that Locales does not know still gets an item, with the code used as both values,
        // so unknown locales are kept when the domain is saved again.
        List<LocaleItem> locales = local.getLocales().stream()
                .map(DomainCompositeCRUDHandler::locale)
                .collect(Collectors.toCollection(ArrayList::new));
        item.setLocalesItem(new DomainLocalesCRUDItem(local.getId(), locales));
        item.setVerintItem(new WfmCRUDItem(local));
        return item;
    }

    @Override
    public DomainCompositeCRUDItem prepareNewItem() throws KnownException {
        // Throwing here stops the page before it opens an empty form.
        throw new KnownException(MSG_NOT_CREATED_HERE);
    }

    @Override
    protected Long doCreate(DomainCompositeCRUDItem item) throws KnownException {
        throw new KnownException(MSG_NOT_CREATED_HERE);
    }

    @Override
    protected void doDelete(DomainLocal local) throws KnownException {
        throw new KnownException(MSG_NOT_DELETED_HERE);
    }

    @Override
    protected void doUpdate(DomainLocal local, DomainCompositeCRUDItem item) throws KnownException {
        DomainItem general = item.getGeneralItem();
        // Runs before any field is written, so an item read at an older entity version fails the
        // save without changing anything.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), general.getEntityVersion());
        // The uniqueness check receives the stored name, the edited name and findByName. It also
        // runs before any write.
        ValidationUtils.checkForNameUniqueness(local.getName(), general.getName(), getEntity().getObjectType(),
                getLocalHome()::findByName);

        updateGeneral(local, general);
        updateFlags(local, general);
        // A save of general properties only stops after the fields and flags are written. Locales,
        // WFM settings, retention, limits, schedules, NASes, route sets and file replications stay
        // as stored.
        if (general.isUpdateOnlyGeneralProperties()) {
            return;
        }
        // A null sub-item leaves that part of the entity untouched, as the WFM, limits and NAS
        // steps below also do.
        if (item.getLocalesItem() != null) {
            local.setLocales(item.getLocalesItem().getLocales().stream().map(LocaleItem::getCode).collect(Collectors.toList()));
        }
        if (item.getVerintItem() != null) {
            updateWfm(local, item.getVerintItem());
        }
        // Always called on a full save. The method itself decides which periods to write.
        updateRetentionPeriods(local, item);
        if (item.getWsLimits() != null) {
            // Web service access comes from the flags item, but it is stored as a limit, so it is
            // written only when the limits list is present.
            updateWsLimits(local, item.getWsLimits(), general.getFlags().isWsAccessAllowed());
        }
        // Schedules are written only while the custom schedule is in use. Turning it off leaves
        // the stored schedules in place; only bit 55, set in updateFlags, records the change.
        if (general.isUseCustomSchedule()) {
            updatePurgeSchedules(local, item.getDomainPurgeSchedules());
        }
        if (item.getDomainNasesItem() != null) {
            updateNases(local, item.getDomainNasesItem());
        }
        updateRouteSets(local, item);
        // Only removed file replications are acted on here. Each removed item is looked up by id
        // among the domain's replications and then removed.
        for (FileReplicationItem fileReplication : item.getFileReplications().getRemoved()) {
            ChildEntities.remove(ChildEntities.find(local.getFileReplications(), NASFileReplicationLocal::getId,
                    fileReplication.getId(), FILE_REPLICATION), FILE_REPLICATION);
        }
    }

    /**
     * Copies the general item onto the entity field by field. References pass through id, nas and
     * farm, so an empty selection stores null, and a selected NAS or farm is looked up by id,
     * where the lookup can throw DBObjectNotFoundException.
     */
    private static void updateGeneral(DomainLocal local, DomainItem general) throws KnownException {
        local.setName(general.getName());
        local.setCnam(general.getCnam());
        local.setDomainTypeId(id(general.getDomainType()));
        local.setAgentFromId(general.getAgentFromId());
        local.setWFMAddress(general.getWfmAddress());
        local.setBillingURL(general.getBillingURL());
        local.setSoCoCareURL(general.getSococareURL());
        local.setBackupDataCenterSoCoCareURL(general.getBdcSococareURL());
        local.setNiceCtiHost(general.getNiceCtiHost());
        local.setBackupNiceCtiHost(general.getBackupNiceCtiHost());
        local.setHoldMusic(general.getHoldMusicFileName());
        local.setBackupMsg(general.getAbandonMessageFileName());
        local.setNotes(general.getNotes());
        // Dates are stored as epoch milliseconds through time. For example, a Date one second
        // after the epoch is stored as 1000, and a null date stays null.
        local.setLegalHoldEffectiveDate(time(general.getLegalHoldEffectiveDate()));
        local.setLegalHoldExpirationDate(time(general.getLegalHoldExpirationDate()));
        local.setUseDefaultOtg(general.isUseDefaultOtg());
        local.setVoiceStreamOtg(general.getVoiceStreamOtg());
        local.setThirdPartyOtg(general.getThirdPartyOtg());
        local.setSipRecOtgName(general.getSipRecOtgName());

        local.setRecordingsNas(nas(general.getRecordingsNas()));
        local.setPromptsNas(nas(general.getPromptsNas()));
        local.setResourcesNas(nas(general.getResourcesNas()));
        local.setAttachmentsNas(nas(general.getAttachmentsNas()));
        local.setBackupDataCenterRecordingsNas(nas(general.getBdcRecordingsNas()));
        local.setBackupDataCenterPromptsNas(nas(general.getBdcPromptsNas()));
        local.setBackupDataCenterResourcesNas(nas(general.getBdcResourcesNas()));
        local.setBackupDataCenterAttachmentsNas(nas(general.getBdcAttachmentsNas()));
        local.setPdcNvoipFarm(farm(general.getPdcNvoipFarm()));
        local.setBdcNvoipFarm(farm(general.getBdcNvoipFarm()));
        local.setPdcTextFarm(farm(general.getPdcTextFarm()));
        local.setBdcTextFarm(farm(general.getBdcTextFarm()));
        local.setPdcWsDedicatedServerId(id(general.getPdcWsDedicatedServer()));
        local.setBdcWsDedicatedServerId(id(general.getBdcWsDedicatedServer()));
        local.setGeoDatasetId(id(general.getGeoDataset()));
        local.setLoggingProjectId(id(general.getLoggingProject()));
        Long cloudEnvId = id(general.getCloudEnv());
        // The cloud environment is resolved to its entity, whereas the dedicated servers, geo
        // dataset and logging project above are stored as plain ids.
        local.setCloudEnv(cloudEnvId == null ? null : Entity.CLOUD_ENV.find(cloudEnvId));
    }

    /** The domain flags by their bit numbers, as DomainFlagsCRUDItem and DomainItem read them. */
    private static void updateFlags(DomainLocal local, DomainItem general) {
        DomainFlagsCRUDItem flags = general.getFlags();
        // Starts from the stored word, so bits not written below (those under 27, and 30, 31, 33,
        // 34, 37 and 48) keep their stored values. Each call writes its bit from the boolean: with
        // bit 27 set and isPCODomain false, the result has bit 27 cleared.
        long value = local.getFlags();
        value = FlagsUtil.set(value, 27, flags.isPCODomain());
        value = FlagsUtil.set(value, 28, flags.isSipMaintenanceMode());
        value = FlagsUtil.set(value, 29, flags.isNiceRecordingEnabled());
        value = FlagsUtil.set(value, 32, flags.isZipSupervisorStats());
        value = FlagsUtil.set(value, 35, flags.isAllTime());
        value = FlagsUtil.set(value, 36, flags.isNiceLinkViaSipProxy());
        value = FlagsUtil.set(value, 38, flags.isImmediateCustomer());
        value = FlagsUtil.set(value, 39, flags.isVpnCustomer());
        value = FlagsUtil.set(value, 40, flags.isSipTrunk());
        value = FlagsUtil.set(value, 41, flags.isMplsCustomer());
        value = FlagsUtil.set(value, 42, flags.isAlternateDialerAlgorithm());
        value = FlagsUtil.set(value, 43, flags.isMclTelecom());
        value = FlagsUtil.set(value, 44, flags.isSonusSBC());
        value = FlagsUtil.set(value, 45, flags.isDisableDurableJms());
        value = FlagsUtil.set(value, 46, flags.isFtpCustomization());
        value = FlagsUtil.set(value, 47, flags.isW2cAuth());
        value = FlagsUtil.set(value, 49, flags.isNotStrictNumberValidation());
        value = FlagsUtil.set(value, 50, flags.isUseSBCForStations());
        value = FlagsUtil.set(value, 51, flags.isDataPurge());
        value = FlagsUtil.set(value, 52, flags.isGlobal());
        value = FlagsUtil.set(value, 53, flags.isWebRTC());
        // Bits 54 and 55 come from the general item rather than the flags item. They store the
        // retention and schedule choices that updateRetentionPeriods and doUpdate branch on.
        value = FlagsUtil.set(value, 54, general.isEnableVCCDataCleanupService());
        value = FlagsUtil.set(value, 55, general.isUseCustomSchedule());
        value = FlagsUtil.set(value, 56, flags.isExplicitFileReplications());
        value = FlagsUtil.set(value, 57, flags.isReportingMetadataCustomization());
        value = FlagsUtil.set(value, 58, flags.isAttDomain());
        value = FlagsUtil.set(value, 59, flags.isDisableJavaAdminPwdPolicyMgmt());
        local.setFlags(value);

        // Switching secure RMI off removes only the secure type. Any other socket type already
        // stored is left as it is.
        if (flags.isSecureRMI()) {
            local.setSocketType(SOCKET_TYPE_SECURE);
        } else if (SOCKET_TYPE_SECURE.equals(local.getSocketType())) {
            local.setSocketType(null);
        }
        // Stored inverted: turning 24-hour FTP on turns only-night upload off, and turning it off
        // turns only-night upload on.
        local.setOnlyNightRecordingsUpload(!flags.isTwentyFourHourFtp());
    }

    /** The WFM settings; the flag numbers are the ones WfmCRUDItem reads them from. */
    private static void updateWfm(DomainLocal local, WfmCRUDItem wfm) throws KnownException {
        // The option items write themselves onto the entity before the Verint flags word is read
        // below. Any bits they store in that word are therefore carried into the value written
        // back, not overwritten by it.
        for (OptionFlagItem option : wfm.getVoiceOptions().getValue()) {
            option.save(local);
        }
        for (OptionFlagItem option : wfm.getQmTextRecordingOptions().getValue()) {
            option.save(local);
        }
        for (OptionFlagItem option : wfm.getPmMultichannelOptions().getValue()) {
            option.save(local);
        }
        for (OptionIntItem option : wfm.getWfmMultichannelOptions().getValue()) {
            option.save(local);
        }
        // Only bits 4 to 8 and 60 to 62 are written here. All other bits keep the values read
        // above, including any set by the options.
        long flags = local.getWfmVerintFlags();
        flags = FlagsUtil.set(flags, 4, wfm.isScorecard());
        flags = FlagsUtil.set(flags, 5, wfm.isAgentLevelPackages());
        flags = FlagsUtil.set(flags, 6, wfm.isNewScorecard());
        flags = FlagsUtil.set(flags, 7, wfm.isEnableASI());
        flags = FlagsUtil.set(flags, 8, wfm.isEnableExtSync());
        flags = FlagsUtil.set(flags, 60, wfm.isPrimaryRisHttps());
        flags = FlagsUtil.set(flags, 61, wfm.isEnterpriseManagerHttps());
        flags = FlagsUtil.set(flags, 62, wfm.isSecondaryRisHttps());
        local.setWfmVerintFlags(flags);

        // Choices stored by id or day index are cleared to null when nothing is selected.
        local.setWfmQueueType(wfm.getQueueType() == null ? null : wfm.getQueueType().getId());
        local.setWfmVerintCode(wfm.getVerintCode());
        local.setWfmVerintReportUserId(wfm.getReportUserId());
        local.setWfmVerintTimezone(wfm.getTimeZone() == null ? null : wfm.getTimeZone().getId());
        local.setWfmVerintShiftStartTime(wfm.getShiftStartTime());
        local.setWfmPrimaryRisAddress(wfm.getPrimaryRisAddress());
        local.setWfmSecondaryRisAddress(wfm.getSecondaryRisAddress());
        local.setWfmEmAddress(wfm.getEnterpriseManagerAddress());
        local.setVerintURL(wfm.getVerintURL());
        local.setAsiSpool(wfm.getAsiSpool());
        local.setVerintFirstDayOfWeek(wfm.getFirstDayOfWeek() == null ? null : wfm.getFirstDayOfWeek().getDayIndex());
        Long verintEnvId = id(wfm.getVerintEnv());
        // The Verint environment and the RIS pair are resolved to entities, and a missing id
        // raises the lookup's exception. The transcript APIs below are stored as ids only.
        local.setVerintEnv(verintEnvId == null ? null : Entity.VERINT_ENV.find(verintEnvId));
        Long risPairId = id(wfm.getRisPair());
        local.setRisPair(risPairId == null ? null : Entity.RIS_PAIR.find(risPairId));
        local.setRisChoice(wfm.getRisChoice() == null ? null : wfm.getRisChoice().getId());
        local.setPdcTranscriptApiId(id(wfm.getPdcTranscriptApi()));
        local.setBdcTranscriptApiId(id(wfm.getBdcTranscriptApi()));
    }

    /**
     * With the VCC data cleanup service the periods of the retention list are kept (the read-only
     * ones stay as they are) with the retention comments; otherwise the general item's periods.
     */
    private static void updateRetentionPeriods(DomainLocal local, DomainCompositeCRUDItem item) {
        DomainItem general = item.getGeneralItem();
        // Both conditions are required. With the cleanup service enabled but no period list, the
        // else branch runs and the general item's four periods are written.
        if (general.isEnableVCCDataCleanupService() && item.getDomainRetentionPeriods() != null) {
            for (DomainRetentionPeriodItem period : item.getDomainRetentionPeriods()) {
                if (!period.isReadOnly()) {
                    // Read-only periods are skipped, so their stored values remain even if the
                    // item carries a different number.
                    DomainRetentionPeriodsReader.setPeriod(local, period.getDataRetentionType(), period.getRetentionPeriodDays());
                }
            }
            // Retention comments are written only on this branch. The else branch leaves the
            // stored comments unchanged.
            local.setRetentionComments(item.getRetentionComments());
        } else {
            local.setRetentionPeriod(general.getRetentionPeriod());
            local.setTrashRetentionPeriod(general.getTrashRetentionPeriod());
            local.setAttachmentsRetentionPeriod(general.getAttachmentsRetentionPeriod());
            local.setAttachmentsTrashRetentionPeriod(general.getAttachmentsTrashRetentionPeriod());
        }
    }

    /**
     * A limit on its default has no value of its own; web service access is the AccessAllowed
     * limit, 1 or 0.
     */
    private static void updateWsLimits(DomainLocal local, List<WsLimitItem> limits, boolean wsAccessAllowed) throws KnownException {
        DomainWSLimitLocalHome home = new LocalHomesFactory().createDomainWSLimitHome();
        for (WsLimitItem limit : limits) {
            // A limit set to use its default passes null, which makes setLimit delete the domain's
            // own row rather than store a value.
            setLimit(home, local, limit.getName(), limit.isUseDefault() ? null : limit.getValue());
        }
        // Written after the loop, so this value replaces any AccessAllowed entry in the list:
        // allowed is stored as 1, not allowed as 0.
        setLimit(home, local, NamedLimits.AccessAllowed.getName(), wsAccessAllowed ? 1 : 0);
    }

    private static void setLimit(DomainWSLimitLocalHome home, DomainLocal local, String name, Integer value) throws KnownException {
        // Matches by name with Objects.equals and takes the first match only.
        DomainWSLimitLocal own = local.getDomainWSLimits().stream()
                .filter(limit -> Objects.equals(limit.getName(), name))
                .findFirst().orElse(null);
        // There are four cases: null with an existing row deletes it; null with no row does
        // nothing; a value with a row updates it; a value with no row creates one.
        if (value == null) {
            if (own != null) {
                ChildEntities.remove(own, name);
            }
        } else if (own != null) {
            own.setValue(value);
        } else {
            try {
                home.create(local, name, value);
            } catch (CreateException e) {
                // The limit name is included in the message so the user can see which limit
                // failed.
                throw new KnownException("Cannot set web service limit " + name + ": " + e.getMessage(), e);
            }
        }
    }

    /** Hour i of the schedule is bit i of its flags, as the schedules are read. */
    private static void updatePurgeSchedules(DomainLocal local, Map<PurgeScheduleType, DomainPurgeScheduleItem> schedules)
            throws KnownException {
        // The order of the hours list defines the bit order: the hour at position i becomes bit i.
        // For example, if only positions 0 and 2 are ticked, hourFlags is 1 + 4 = 5.
        List<String> hours = DomainUtils.getPurgeHours();
        for (Map.Entry<PurgeScheduleType, DomainPurgeScheduleItem> entry : schedules.entrySet()) {
            int hourFlags = 0;
            for (int i = 0; i < hours.size(); i++) {
                // Boolean.TRUE.equals treats a missing or null entry in the hours map as not
                // ticked.
                if (Boolean.TRUE.equals(entry.getValue().getHoursMap().get(hours.get(i)))) {
                    hourFlags = (int) FlagsUtil.set(hourFlags, i);
                }
            }
            Long typeId = entry.getKey().getDbId();
            // Schedules are matched by the database id of their type. A type with no stored
            // schedule gets a new one, and stored types absent from the map are left untouched.
            DomainPurgeScheduleLocal own = local.getPurgeSchedules().stream()
                    .filter(schedule -> Objects.equals(schedule.getPurgeScheduleType().getId(), typeId))
                    .findFirst().orElse(null);
            if (own != null) {
                own.setHourFlags(hourFlags);
            } else {
                try {
                    local.addPurgeSchedule(typeId, hourFlags);
                } catch (CreateException e) {
                    throw new KnownException("Cannot set purge schedule " + entry.getKey() + ": " + e.getMessage(), e);
                }
            }
        }
    }

    private static void updateNases(DomainLocal local, DomainNasesCRUDItem nases) throws KnownException {
        // Removals come first, then updates, then additions. An item without an id was added and
        // removed within the same edit and was never stored, so it is skipped.
        for (DomainNasItem nas : nases.getDomainNasItems().getRemoved()) {
            if (nas.getId() != null) {
                ChildEntities.remove(ChildEntities.find(local.getDomainNases(), DomainNASLocal::getId, nas.getId(), DOMAIN_NAS), DOMAIN_NAS);
            }
        }
        // Updated items are looked up by id among the stored NASes. Only the NAS reference is
        // changed on these; additional NASes also get their flags, preference and retention.
        for (DomainNasItem nas : nases.getDomainNasItems().getUpdated()) {
            ChildEntities.find(local.getDomainNases(), DomainNASLocal::getId, nas.getId(), DOMAIN_NAS).setNAS(nas(nas.getNas()));
        }
        for (DomainNasAddlItem nas : nases.getDomainNasAddlItems().getRemoved()) {
            if (nas.getId() != null) {
                ChildEntities.remove(ChildEntities.find(local.getDomainNasAddls(), DomainNasAddlLocal::getId, nas.getId(), DOMAIN_NAS_ADDL), DOMAIN_NAS_ADDL);
            }
        }
        for (DomainNasAddlItem nas : nases.getDomainNasAddlItems().getUpdated()) {
            DomainNasAddlLocal nasLocal = ChildEntities.find(local.getDomainNasAddls(), DomainNasAddlLocal::getId, nas.getId(), DOMAIN_NAS_ADDL);
            nasLocal.setNAS(nas(nas.getNas()));
            nasLocal.setFlags(nas.getFlags());
            nasLocal.setPrefer(nas.getPrefer());
            nasLocal.setRetention(nas.getRetention());
        }
        // Additions run last, in one try block. The first CreateException stops the remaining
        // additions, and the additions made before it stay on the entity.
        try {
            for (DomainNasItem nas : nases.getDomainNasItems().getAdded()) {
                local.addDomainNas(nas(nas.getNas()));
            }
            for (DomainNasAddlItem nas : nases.getDomainNasAddlItems().getAdded()) {
                local.addDomainNasAddl(nas(nas.getNas()), nas.getFlags(), nas.getPrefer(), nas.getRetention());
            }
        } catch (CreateException e) {
            throw new KnownException("Cannot add a NAS to the domain: " + e.getMessage(), e);
        }
    }

    private static void updateRouteSets(DomainLocal local, DomainCompositeCRUDItem item) throws KnownException {
        // Same order as the NASes: removals, skipping unsaved items without an id, then updates,
        // then additions.
        for (RouteSetCRUDItem routeSet : item.getRouteSets().getRemoved()) {
            if (routeSet.getId() != null) {
                ChildEntities.remove(ChildEntities.find(local.getRouteSets(), RouteSetLocal::getId, routeSet.getId(), ROUTE_SET), ROUTE_SET);
            }
        }
        for (RouteSetCRUDItem routeSet : item.getRouteSets().getUpdated()) {
            RouteSetLocal routeSetLocal = ChildEntities.find(local.getRouteSets(), RouteSetLocal::getId, routeSet.getId(), ROUTE_SET);
            // Each updated route set has its own version check, so a route set changed elsewhere
            // fails the save even when the domain's version matched.
            OptimisticLockException.check(ROUTE_SET, routeSetLocal.getEntityVersion(), routeSet.getEntityVersion());
            routeSetLocal.setName(routeSet.getName());
        }
        try {
            for (RouteSetCRUDItem routeSet : item.getRouteSets().getAdded()) {
                // A new route set is created from its name alone.
                local.addRouteSet(routeSet.getName());
            }
        } catch (CreateException e) {
            throw new KnownException("Cannot create " + ROUTE_SET + ": " + e.getMessage(), e);
        }
    }

    private static LocaleItem locale(String code) {
        LocaleItem known = Locales.find(code);
        return known != null ? known : new LocaleItem(code, code);
    }

    private static Long id(NamedIdObject<Long> object) {
        // A null selection gives null, which the setters store as a cleared reference.
        return object == null ? null : object.getId();
    }

    private static Long time(Date date) {
        return date == null ? null : date.getTime();
    }

    private static NASLocal nas(NamedIdObject<Long> nas) throws DBObjectNotFoundException {
        Long id = id(nas);
        // No lookup is made for an empty selection. A selected id is looked up as a NAS entity,
        // and the lookup can throw DBObjectNotFoundException.
        return id == null ? null : Entity.NAS.find(id);
    }

    private static FarmLocal farm(NamedIdObject<Long> farm) throws DBObjectNotFoundException {
        Long id = id(farm);
        // Same as nas, but looks the id up as a farm.
        return id == null ? null : Entity.FARM.find(id);
    }
}
