/*
 * Presents a fixed set of seven migration settings as one editable item, each kept as its own
 * name/value row in the VCC config table under a shared key prefix. read fills every field from
 * its row or a built-in default. update writes each field back through an audited handler,
 * updating the row if its name resolves to an id and creating it otherwise. Only read and update
 * are supported; the other CRUD operations throw UnsupportedOperationException.
 */
package com.syratec.sat.migrationconfig;

import com.syratec.helper.Function;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.VccConfigLocal;
import com.syratec.inf.interfaces.VccConfigLocalHome;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.SatEntity;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.audit.IAuditor;
import com.syratec.sat.crud.AuditableCRUDHandler;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.sat.vccconfig.VccConfigCRUDHandler;
import com.syratec.sat.vccconfig.VccConfigItem;
import com.google.common.annotations.VisibleForTesting;

public class MigrationConfigCRUDHandler implements CRUDHandler<MigrationConfigCRUDItem, Long> {

    /**
     * Prefixed onto every key, so "maxSpeedPerDataCenter" is stored as
     * "com.syratec.sat.migrationconfig.maxSpeedPerDataCenter".
     */
    private static final String PROP_PREF = "com.syratec.sat.migrationconfig.";
    /**
     * Defaults are handed to getIntValue as the fallback when reading; update never writes them
     * and stores only the item's own values.
     */
    static private final Property<Integer> PROP_MAX_SPEED_PER_DATA_CENTER = new Property<>("maxSpeedPerDataCenter", 100);
    static private final Property<Integer> PROP_MAX_SPEED_PER_CORE_SERVER = new Property<>("maxSpeedPerCoreServer", 100);
    static private final Property<Integer> PROP_MAX_SWITCHOVER_TIME_MIN = new Property<>("maxSwitchoverTimeMin", 10);
    static private final Property<Integer> PROP_NAS_MIGRATION_TIMEOUT_MIN = new Property<>("nasMigrationTimeoutMin", 60);
    static private final Property<Integer> PROP_MAX_TIME_UNTIL_DOMAINS_CAN_BE_ADDED_TO_BATCH = new Property<>("maxTimeUntilDomainsCanBeAddedToBatchDays", 4);
    static private final Property<Integer> PROP_ANNOUNCEMENT_TIME_SEC = new Property<>("announcementTimeSec", 60);
    static private final Property<Integer> PROP_GR_BATCH_RETENTION_SUCCESS_DAYS = new Property<>("grBatchRetentionSuccessDays", 15);

    /**
     * These are plain fields so the test setters below can replace them; the lookup reads
     * vccConfigEntity when it runs, so swapping the entity also changes which home it searches.
     */
    private IEntity<VccConfigLocalHome, VccConfigLocal, Long> vccConfigEntity = Entity.VCC_CONFIG_ENTRIES;
    private SeamComponentFactory componentFactory = SeamUtils::getComponent;
    /**
     * A DBObjectNotFoundException from this lookup is what sends saveConfigParam down its create
     * path.
     */
    private com.syratec.helper.Function<String, Long, DBObjectNotFoundException> propName2IdFunc = propName
            -> EJBFinders.find(SatEntity.VCC_CONFIG_ENTRIES, propName, vccConfigEntity.getHome()::findByPropertyName).getId();
    private IAuditor auditor;

    @VisibleForTesting
    protected void setComponentFactory(SeamComponentFactory componentFactory) {
        this.componentFactory = componentFactory;
    }

    @VisibleForTesting
    protected void setVccConfigEntity(IEntity<VccConfigLocalHome, VccConfigLocal, Long> vccConfigEntity) {
        this.vccConfigEntity = vccConfigEntity;
    }

    @VisibleForTesting
    protected void setPropName2IdFunc(
            com.syratec.helper.Function<String, Long, DBObjectNotFoundException> propName2IdFunc) {
        this.propName2IdFunc = propName2IdFunc;
    }

    public MigrationConfigCRUDHandler(IAuditor auditor) {
        this.auditor = auditor;
    }

    @Override
    public MigrationConfigCRUDItem read(Long objectId) {
        MigrationConfigCRUDItem item = new MigrationConfigCRUDItem();
        item.setMaxSpeedPerDataCenter(readInteger(PROP_MAX_SPEED_PER_DATA_CENTER));
        item.setMaxSpeedPerCoreServer(readInteger(PROP_MAX_SPEED_PER_CORE_SERVER));
        item.setMaxSwitchoverTimeMin(readInteger(PROP_MAX_SWITCHOVER_TIME_MIN));
        item.setNasMigrationTimeoutMin(readInteger(PROP_NAS_MIGRATION_TIMEOUT_MIN));
        item.setMaxTimeUntilDomainsCanBeAddedToBatchDays(readInteger(PROP_MAX_TIME_UNTIL_DOMAINS_CAN_BE_ADDED_TO_BATCH));
        item.setAnnouncementTimeSec(readInteger(PROP_ANNOUNCEMENT_TIME_SEC));
        item.setGrBatchRetentionSuccessDays(readInteger(PROP_GR_BATCH_RETENTION_SUCCESS_DAYS));
        return item;
    }

    @Override
    public MigrationConfigCRUDItem update(MigrationConfigCRUDItem item) throws KnownException {
        // The handler from the factory is wrapped so that every read, update and create done by
        // saveConfigParam passes through the auditor.
        CRUDHandler<VccConfigItem, Long> handler = componentFactory.create(VccConfigCRUDHandler.class);
        handler = new AuditableCRUDHandler<>(vccConfigEntity, handler, auditor);

        // Settings are saved one by one in this order; if one throws KnownException, those before
        // it have already been handed to the handler. The item is returned as given, not re-read.
        saveConfigParam(handler, PROP_MAX_SPEED_PER_DATA_CENTER, item.getMaxSpeedPerDataCenter());
        saveConfigParam(handler, PROP_MAX_SPEED_PER_CORE_SERVER, item.getMaxSpeedPerCoreServer());
        saveConfigParam(handler, PROP_MAX_SWITCHOVER_TIME_MIN, item.getMaxSwitchoverTimeMin());
        saveConfigParam(handler, PROP_NAS_MIGRATION_TIMEOUT_MIN, item.getNasMigrationTimeoutMin());
        saveConfigParam(handler, PROP_MAX_TIME_UNTIL_DOMAINS_CAN_BE_ADDED_TO_BATCH,
                item.getMaxTimeUntilDomainsCanBeAddedToBatchDays());
        saveConfigParam(handler, PROP_ANNOUNCEMENT_TIME_SEC, item.getAnnouncementTimeSec());
        saveConfigParam(handler, PROP_GR_BATCH_RETENTION_SUCCESS_DAYS, item.getGrBatchRetentionSuccessDays());

        return item;
    }

    /**
     * Values are stored as text via String.valueOf, e.g. a retention of 15 days becomes "15"; when
     * the name has no row, a new one is created named with the full prefixed key, e.g.
     * com.syratec.sat.migrationconfig.grBatchRetentionSuccessDays.
     */
    private <T> void saveConfigParam(CRUDHandler<VccConfigItem, Long> handler, Property<T> property, T value) throws KnownException {
        try {
            Long id = propName2IdFunc.apply(property.getName());
            VccConfigItem vccConfigItem = handler.read(id);
            vccConfigItem.setValue(String.valueOf(value));
            handler.update(vccConfigItem);
        } catch (DBObjectNotFoundException e) {
            VccConfigItem vccConfigItem = handler.prepareNewItem();
            vccConfigItem.setName(property.getName());
            vccConfigItem.setValue(String.valueOf(value));
            handler.create(vccConfigItem);
        }
    }

    /**
     * Reads straight from the entity home rather than through the audited handler used by update.
     */
    private int readInteger(Property<Integer> property) {
        return vccConfigEntity.getHome().getIntValue(property.getName(), property.getDefaultValue());
    }

    @Override
    public MigrationConfigCRUDItem prepareNewItem() throws KnownException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Long create(MigrationConfigCRUDItem item) throws KnownException {
        throw new UnsupportedOperationException();
    }

    @Override
    public MigrationConfigCRUDItem delete(Long objectId) throws KnownException {
        throw new UnsupportedOperationException();
    }

    /**
     * Pairs a full config key with its default; the prefix is added in the constructor, so names
     * passed in are short, e.g. "announcementTimeSec", and getName returns the prefixed form.
     */
    private static final class Property<T> {
        private final String name;
        private final T defaultValue;

        Property(String name, T defaultValue) {
            this.name = PROP_PREF + name;
            this.defaultValue = defaultValue;
        }

        public String getName() {
            return this.name;
        }

        public T getDefaultValue() {
            return this.defaultValue;
        }
    }
}
