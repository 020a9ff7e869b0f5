/*
 * Gathers the editable data of one domain into a single CRUD item: the general DomainItem, locales
 * and WFM sub-items, file replications paired with their statistics, WS limits, purge schedules,
 * retention periods, the NAS item and name-sorted route sets. The package-private constructor
 * loads all of this from a DomainLocal and its helper sources. The no-argument constructor leaves
 * those parts null for setters to fill. The id, the explicit-file-replications switch and part of
 * trimming go through generalItem, so that item must be present before those calls. Retention
 * periods are read from the database through the injected reader, and their load-time values are
 * kept as JSON.
 */
package com.syratec.sat.domain;

import com.syratec.filerepl.interfaces.NASFileReplicationLocal;
import com.syratec.inf.acct.interfaces.AccountLocal;
import com.syratec.inf.cleanup.DomainRetentionPeriodsValue;
import com.syratec.inf.interfaces.DataRetentionType;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.PurgeScheduleType;
import com.syratec.inf.interfaces.RouteSetLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.DbConnectionFactory;
import com.syratec.sat.JsonConverter;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.LocalHomesFactory;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.sat.domain.retention.periods.IDomainRetentionPeriodsReader;
import com.syratec.sat.domain.routeset.RouteSetCRUDItem;
import com.syratec.sat.domain.wfm.WfmCRUDItem;
import com.syratec.sat.filereplication.StatisticItem;
import com.syratec.util.StrUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

@AutoCoverage
public class DomainCompositeCRUDItem implements CRUDItem<Long> {
    /**
     * Supplies retention period values to loadDomainRetentionPeriods, so it must be set before
     * that method runs.
     */
    private IDomainRetentionPeriodsReader domainRetentionPeriodsReader;
    /**
     * Creates the DbConnectionFactory from which loadDomainRetentionPeriods opens its database
     * connection.
     */
    private SeamComponentFactory componentFactory;

    private String softwareVersion;
    private DomainItem generalItem;
    private DomainLocalesCRUDItem localesItem;
    private WfmCRUDItem verintItem;

    private String defaultOtg;
    /**
     * Statistic for the whole domain, separate from the per-replication statistics held in each
     * FileReplicationItem; null after the no-argument constructor.
     */
    private final StatisticItem statistic;
    /**
     * The constructor fills only the original side of this change-log list, adding one entry for
     * each replication the domain has.
     */
    private final ChangeLogList<FileReplicationItem> fileReplications = ChangeLogList.create();
    private final List<WsLimitItem> wsLimits;
    /**
     * An EnumMap keyed by purge schedule type, filled in place by
     * DomainItem.loadDomainPurgeSchedules; it iterates in the enum's declaration order.
     */
    private final Map<PurgeScheduleType, DomainPurgeScheduleItem> domainPurgeSchedules = new EnumMap<PurgeScheduleType, DomainPurgeScheduleItem>(PurgeScheduleType.class);
    /**
     * Stays null when the domain has no account, because loadDomainRetentionPeriods then returns
     * before assigning it.
     */
    private List<DomainRetentionPeriodItem> domainRetentionPeriods;
    /**
     * JSON text of a retention-type-to-days map taken at load time; null when no retention periods
     * were loaded.
     */
    private String originalDomainRetentionPeriodValues;
    /**
     * Marks the field for StringFieldsTrimmer with the largest limit an int can hold.
     */
    @LengthTrim(max = Integer.MAX_VALUE)
    private String retentionComments;
    /**
     * Final, built from the DomainLocal in the loading constructor and null after the no-argument
     * one.
     */
    private final DomainNasesCRUDItem domainNasesItem;
    private final ChangeLogList<RouteSetCRUDItem> routeSets = ChangeLogList.create();

    /**
     * Leaves statistic, wsLimits, domainNasesItem and generalItem null, and generalItem must be
     * set before getId, setId, trimStringFields or the explicit-file-replications accessors are
     * used, since each of them dereferences it.
     */
    public DomainCompositeCRUDItem() {
        statistic = null;
        wsLimits = null;
        domainNasesItem = null;
    }

    /**
     * generalItem and componentFactory are assigned first because loadDomainRetentionPeriods,
     * called below, reads generalItem's cleanup and purge flags and opens its connection through
     * componentFactory.
     */
    DomainCompositeCRUDItem(DomainLocal local, DomainItem generalItem, FileReplicationStatisticSource fileRepStatSrc,
                            LocalHomesFactory homes, IDomainRetentionPeriodsReader domainRetentionPeriodsReader,
                            SeamComponentFactory componentFactory) {
        this.generalItem = generalItem;
        this.domainRetentionPeriodsReader = domainRetentionPeriodsReader;
        this.componentFactory = componentFactory;

        defaultOtg = local.calcDefaultOtg();
        // The one-argument lookup returns the statistic for the whole domain.
        statistic = fileRepStatSrc.getStatistic(local.getId());
        for (NASFileReplicationLocal fileReplication : local.getFileReplications()) {
            // The two-argument lookup returns the statistic for one replication, keyed by domain
            // id and replication id.
            StatisticItem statisticItem = fileRepStatSrc.getStatistic(local.getId(), fileReplication.getId());
            fileReplications.getOriginal().add(new FileReplicationItem(fileReplication, statisticItem));
        }
        wsLimits = DomainItem.loadWsLimits(local, homes.createDomainWSLimitHome());
        DomainItem.loadDomainPurgeSchedules(local, homes.createPurgeScheduleTypeHome(), domainPurgeSchedules);
        // The JSON snapshot is taken only when periods were loaded; with no account it stays null.
        if (loadDomainRetentionPeriods(local)) {
            // toMap throws IllegalStateException if two periods share a DataRetentionType, which
            // aborts construction. Example: periods of 30 and 90 days for two types give a
            // two-entry map, and toMap promises no key order.
            Map<DataRetentionType, Integer> originalDomainRetentionPeriodMap = domainRetentionPeriods.stream()
                    .collect(Collectors.toMap(DomainRetentionPeriodItem::getDataRetentionType,
                                              DomainRetentionPeriodItem::getRetentionPeriodDays));
            originalDomainRetentionPeriodValues = new JsonConverter().toJson(originalDomainRetentionPeriodMap);
        }
        domainNasesItem = new DomainNasesCRUDItem(local);
        // Route sets arrive already sorted by extractRouteSets.
        routeSets.getOriginal().addAll(extractRouteSets(local));
    }

    @Override
    public Long getId() {
        return generalItem.getId();
    }

    @Override
    public void setId(Long id) {
        generalItem.setId(id);
    }

    // Module methods

    public List<FileReplicationItem> getFileReplicationsList() {
        // Returns the original list inside the change-log list, the one the constructor filled,
        // whereas getFileReplications returns the ChangeLogList itself.
        return fileReplications.getOriginal();
    }

    public boolean isExplicitFileReplications() {
        // The value lives on generalItem's flags, so this class keeps no copy of it.
        return generalItem.getFlags().isExplicitFileReplications();
    }

    public void setExplicitFileReplications(boolean explicitFileReplications) {
        generalItem.getFlags().setExplicitFileReplications(explicitFileReplications);
    }

    //  Business methods

    @Override
    public void trimStringFields() {
        // Trims this object's own annotated fields, then generalItem, then verintItem, which is
        // skipped while it is null.
        StringFieldsTrimmer.trim(this);
        generalItem.trimStringFields();
        if (verintItem != null) {
            verintItem.trimStringFields();
        }
    }

    // Other methods

    boolean loadDomainRetentionPeriods(DomainLocal local) {
        // Follows partition, account and account id in turn; a null at any step gives null instead
        // of throwing.
        Long accountId = Optional.ofNullable(local.getPartition())
                .map(PartitionLocal::getAccount)
                .map(AccountLocal::getId)
                .orElse(null);
        if (accountId == null) {
            // With no account, domainRetentionPeriods and retentionComments are left as they were,
            // and the false result makes the constructor skip the JSON snapshot.
            return false;
        }
        // Reset before the query so that a failure below leaves an empty list rather than periods
        // from an earlier call.
        domainRetentionPeriods = new ArrayList<>();
        // try-with-resources closes the connection whether the read succeeds or throws.
        try (Connection conn = componentFactory.create(DbConnectionFactory.class).getAppConnection()) {
            boolean enableVCCDataCleanupService = generalItem.isEnableVCCDataCleanupService();
            boolean dataPurge = generalItem.isDataPurge();
            DomainRetentionPeriodsValue retentionPeriods =
                    domainRetentionPeriodsReader.readRetentionPeriodValues(conn, enableVCCDataCleanupService, dataPurge,
                                                                           local.getId(), accountId);
            domainRetentionPeriods = retentionPeriods.getPeriods().stream()
                    .map(DomainRetentionPeriodItem::new)
                    .collect(Collectors.toList());
            String comments = local.getRetentionComments();
            // Example: with the cleanup service enabled and domain comments "x", the result is
            // "x". With the service enabled and empty or null comments, or with it disabled
            // whatever the comments, the reader's comments are used.
            retentionComments = enableVCCDataCleanupService && StrUtils.isNotEmpty(comments)
                    ? comments
                    : retentionPeriods.getComments();
            return true;
        } catch (SQLException e) {
            // Wraps SQLException in an unchecked exception, so callers, the constructor among
            // them, need not declare it.
            throw new RuntimeException(e);
        }
    }

    /**
     * Wraps each RouteSetLocal in a RouteSetCRUDItem and sorts them with NamedObjectComparator. A
     * null collection from getRouteSets would throw a NullPointerException at stream().
     */
    private static Collection<RouteSetCRUDItem> extractRouteSets(DomainLocal local) {
        Collection<RouteSetLocal> sets = local.getRouteSets();
        return sets.stream()
                .map(RouteSetCRUDItem::new)
                .sorted(NamedObjectComparator.getInstance())
                .collect(Collectors.toList());
    }

    @Override
    public String toString() {
        // Builds the text through the getters, so it includes the reader and component factory,
        // and nested items print through their own toString.
        return "DomainCompositeCRUDItem(domainRetentionPeriodsReader=" + getDomainRetentionPeriodsReader() + ", componentFactory=" + getComponentFactory() + ", softwareVersion=" + getSoftwareVersion() + ", generalItem=" + getGeneralItem() + ", localesItem=" + getLocalesItem() + ", verintItem=" + getVerintItem() + ", defaultOtg=" + getDefaultOtg() + ", statistic=" + getStatistic() + ", fileReplications=" + getFileReplications() + ", wsLimits=" + getWsLimits() + ", domainPurgeSchedules=" + getDomainPurgeSchedules() + ", domainRetentionPeriods=" + getDomainRetentionPeriods() + ", originalDomainRetentionPeriodValues=" + getOriginalDomainRetentionPeriodValues() + ", retentionComments=" + getRetentionComments() + ", domainNasesItem=" + getDomainNasesItem() + ", routeSets=" + getRouteSets() + ")";
    }

    public IDomainRetentionPeriodsReader getDomainRetentionPeriodsReader() {
        return this.domainRetentionPeriodsReader;
    }

    public SeamComponentFactory getComponentFactory() {
        return this.componentFactory;
    }

    public String getSoftwareVersion() {
        return this.softwareVersion;
    }

    public DomainItem getGeneralItem() {
        return this.generalItem;
    }

    public DomainLocalesCRUDItem getLocalesItem() {
        return this.localesItem;
    }

    public WfmCRUDItem getVerintItem() {
        return this.verintItem;
    }

    public String getDefaultOtg() {
        return this.defaultOtg;
    }

    public StatisticItem getStatistic() {
        return this.statistic;
    }

    public ChangeLogList<FileReplicationItem> getFileReplications() {
        return this.fileReplications;
    }

    public List<WsLimitItem> getWsLimits() {
        return this.wsLimits;
    }

    public Map<PurgeScheduleType, DomainPurgeScheduleItem> getDomainPurgeSchedules() {
        return this.domainPurgeSchedules;
    }

    public List<DomainRetentionPeriodItem> getDomainRetentionPeriods() {
        return this.domainRetentionPeriods;
    }

    public String getOriginalDomainRetentionPeriodValues() {
        return this.originalDomainRetentionPeriodValues;
    }

    public String getRetentionComments() {
        return this.retentionComments;
    }

    public DomainNasesCRUDItem getDomainNasesItem() {
        return this.domainNasesItem;
    }

    public ChangeLogList<RouteSetCRUDItem> getRouteSets() {
        return this.routeSets;
    }

    public void setDomainRetentionPeriodsReader(IDomainRetentionPeriodsReader domainRetentionPeriodsReader) {
        this.domainRetentionPeriodsReader = domainRetentionPeriodsReader;
    }

    public void setComponentFactory(SeamComponentFactory componentFactory) {
        this.componentFactory = componentFactory;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setGeneralItem(DomainItem generalItem) {
        // Replaces the item that id access, trimming and the explicit-file-replications switch go
        // through.
        this.generalItem = generalItem;
    }

    public void setLocalesItem(DomainLocalesCRUDItem localesItem) {
        this.localesItem = localesItem;
    }

    public void setVerintItem(WfmCRUDItem verintItem) {
        // null is allowed here, because trimStringFields skips a null WFM item.
        this.verintItem = verintItem;
    }

    public void setDefaultOtg(String defaultOtg) {
        this.defaultOtg = defaultOtg;
    }

    public void setDomainRetentionPeriods(List<DomainRetentionPeriodItem> domainRetentionPeriods) {
        // Leaves originalDomainRetentionPeriodValues unchanged, so the load-time JSON no longer
        // matches the list once it is replaced.
        this.domainRetentionPeriods = domainRetentionPeriods;
    }

    public void setOriginalDomainRetentionPeriodValues(String originalDomainRetentionPeriodValues) {
        this.originalDomainRetentionPeriodValues = originalDomainRetentionPeriodValues;
    }

    public void setRetentionComments(String retentionComments) {
        this.retentionComments = retentionComments;
    }
}
