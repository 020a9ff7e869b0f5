/*
 * Backs the in-progress local-migration list of a batch as a Seam component that lives for one
 * conversation. Its constructor gives the base class a searcher that builds
 * LMMigrationBatchInProgressDomainSearchItem rows from a query limited to INPROGRESS units,
 * together with a fresh criteria object. createBean registers a LOCAL_MIGRATION status listener
 * with the injected DomainMigrationStatusProvider, and destroyBean removes that same instance, so
 * the two calls must come as a pair in that order. Every data model the base class builds also
 * gets a listener on the same provider. Cancel and force-complete hand this component to the
 * operation performer with the LM batch type.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.domain.migration.DomainMigrationStatusProvider;
import com.syratec.sat.domain.migration.IDomainMigrationStatus;
import com.syratec.sat.domain.migration.IMigrationStatusProviderListener;
import com.syratec.sat.domain.migration.NasDomainMigrationStatus;
import com.syratec.sat.domain.migration.NasMigrationDetails;
import com.syratec.sat.migrationbatch.MigrationBatchDomainComponent;
import com.syratec.sat.migrationbatch.MigrationBatchDomainSearcher;
import com.syratec.sat.migrationbatch.MigrationBatchOperationPerformer;
import com.syratec.sat.migrationbatch.MigrationBatchUnitMigrationStatusProviderListenerImpl;
import com.syratec.sat.migrationbatch.MigrationBatchUnitStateMonitor;
import com.syratec.sat.migrationbatch.SearchItemDomainMigrationStateModelListener;
import com.syratec.sat.search.DataProvider;
import com.syratec.util.Logger;

import java.util.function.BiFunction;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Class to hold LM Migration Batch Domain In Progress Information.
 */
@Name("lmMigrationBatchInProgressDomainComponent")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class LMMigrationBatchInProgressDomainComponent extends MigrationBatchDomainComponent<LMMigrationBatchInProgressDomainSearchItem, LMMigrationBatchInProgressDomainSearchCriteria> {
    private static final Logger LOG_FACTORY = new Logger(LMMigrationBatchInProgressDomainComponent.class);
    private static final MigrationBatchType MIGRATION_BATCH_TYPE = MigrationBatchType.LM;
    /**
     * A per-instance sub-logger derived from the class-level logger using LOG_ID, so each log line
     * carries this instance's id.
     */
    private final Logger LOG = LOG_FACTORY.createSubLogger(LOG_ID);

    @In
    private DomainMigrationStatusProvider domainMigrationStatusProvider;

    @In
    private MigrationBatchOperationPerformer migrationBatchOperationPerformer;

    /**
     * Holds the details for the one row last passed to loadNasMigrationDetails. It is replaced on
     * every call and is null when that row had no NAS status.
     */
    private NasMigrationDetails nasMigrationDetails;

    private IMigrationStatusProviderListener domainMigrationStatusProviderListener;

    /**
     * createBean builds its listener only through this function, so replacing the field before
     * createBean changes which listener gets registered.
     */
    private BiFunction<DomainMigrationMsg.MigrationType, MigrationBatchUnitStateMonitor, MigrationBatchUnitMigrationStatusProviderListenerImpl> listenerFactory = MigrationBatchUnitMigrationStatusProviderListenerImpl::new;

    public LMMigrationBatchInProgressDomainComponent() {
        // The same INPROGRESS state goes to the query builder and to the base class, so the rows
        // fetched and the state the base class works with agree.
        super(new MigrationBatchDomainSearcher<>(
                        LMMigrationBatchInProgressDomainSearchItem::new,
                        new LMMigrationBatchDomainCommonQueryBuilder(MigrationBatchUnitState.INPROGRESS)),
                new LMMigrationBatchInProgressDomainSearchCriteria(), MigrationBatchUnitState.INPROGRESS);
    }

    @Create
    @Override
    public void createBean() {
        LOG.entering(Level.INFO, "createBean");
        // The base setup runs first, and the unit-state monitor given to the listener is read from
        // the base class only after it.
        super.createBean();

        domainMigrationStatusProviderListener = listenerFactory.apply(DomainMigrationMsg.MigrationType.LOCAL_MIGRATION,
                getMigrationBatchUnitStateMonitor());

        // The registered instance stays in the field because removeListener in destroyBean needs
        // the very same object.
        domainMigrationStatusProvider.addListener(domainMigrationStatusProviderListener);
    }

    @Destroy
    @Override
    public void destroyBean() {
        LOG.entering(Level.INFO, "destroyBean");

        // The listener is removed before the base teardown, which reverses the order used in
        // createBean. If createBean never ran, the field is still null when it is passed here.
        domainMigrationStatusProvider.removeListener(domainMigrationStatusProviderListener);

        super.destroyBean();
    }

    public void loadNasMigrationDetails(LMMigrationBatchInProgressDomainSearchItem item) {
        LOG.entering("loadNasMigrationDetails", item);
        IDomainMigrationStatus status = item.getMigrationState();

        // Details are built only when the row has a status whose runtime class is
        // NasDomainMigrationStatus or a subclass. Any other status, or a null one, sets the field
        // to null and clears details left from an earlier row. A row whose updateDynamicInfo has
        // not run has a null status and also gets null.
        nasMigrationDetails = status != null && NasDomainMigrationStatus.class.isAssignableFrom(status.getClass()) ?
                new NasMigrationDetails(item.getDomain().getName(), NasDomainMigrationStatus.class.cast(status)) : null;
    }

    public void cancelDomainMigration() {
        // Passes this component itself along with the LM batch type, so the performer gets the
        // batch and unit context from it.
        migrationBatchOperationPerformer.cancelUnitMigration(MIGRATION_BATCH_TYPE, this);
    }

    public void forceCompleteDomainMigration() {
        migrationBatchOperationPerformer.forceCompleteUnitMigration(MIGRATION_BATCH_TYPE, this);
    }

    @Override
    protected AdvancedDataModel<LMMigrationBatchInProgressDomainSearchItem, Long> createDataModel(DataProvider<LMMigrationBatchInProgressDomainSearchItem> dataProvider) {
        AdvancedDataModel<LMMigrationBatchInProgressDomainSearchItem, Long> model = super.createDataModel(dataProvider);

        // Added to every model the base class creates, so each new model listens to the same
        // status provider as the registered listener.
        model.addListener(new SearchItemDomainMigrationStateModelListener(domainMigrationStatusProvider));

        return model;
    }

    public NasMigrationDetails getNasMigrationDetails() {
        return nasMigrationDetails;
    }
}
