/*
 * Seam conversation component for MGR migration batch domains in the INPROGRESS state. Its
 * constructor hands the base class a searcher that builds
 * MGRMigrationBatchInProgressDomainSearchItem rows from a query fixed to that state. On create it
 * registers a listener with the domain migration status provider, built from the base unit-state
 * monitor, and on destroy it removes that listener. Each data model it creates gets a listener
 * that reads migration state from the same provider. It also loads NAS migration details for a
 * chosen row, and it passes cancel and force-complete requests, with the MGR batch type, to the
 * operation performer.
 */
package com.syratec.sat.migrationbatch.mgr;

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

import lombok.Getter;
import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("mgrMigrationBatchInProgressDomainComponent")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class MGRMigrationBatchInProgressDomainComponent extends MigrationBatchDomainComponent<MGRMigrationBatchInProgressDomainSearchItem, MGRMigrationBatchInProgressDomainSearchCriteria> {

    private static final Logger LOG_FACTORY = new Logger(MGRMigrationBatchInProgressDomainComponent.class);
    private static final MigrationBatchType MIGRATION_BATCH_TYPE = MigrationBatchType.MGR;
    /**
     * Per-instance sub-logger derived from the shared class logger with LOG_ID.
     */
    private final Logger LOG = LOG_FACTORY.createSubLogger(LOG_ID);

    @In
    private DomainMigrationStatusProvider domainMigrationStatusProvider;
    @In
    private MigrationBatchOperationPerformer migrationBatchOperationPerformer;

    @Getter
    private NasMigrationDetails nasMigrationDetails;

    private IMigrationStatusProviderListener domainMigrationStatusProviderListener;

    /**
     * Builds the status listener from a migration type and a state monitor; createBean calls it
     * once per bean.
     */
    private BiFunction<DomainMigrationMsg.MigrationType, MigrationBatchUnitStateMonitor, MigrationBatchUnitMigrationStatusProviderListenerImpl>
            listenerFactory = MigrationBatchUnitMigrationStatusProviderListenerImpl::new;

    public MGRMigrationBatchInProgressDomainComponent() {
        super(new MigrationBatchDomainSearcher<>(
                MGRMigrationBatchInProgressDomainSearchItem::new,
                new MGRMigrationBatchDomainCommonQueryBuilder(MigrationBatchUnitState.INPROGRESS)
        ), new MGRMigrationBatchInProgressDomainSearchCriteria(), MigrationBatchUnitState.INPROGRESS);
    }

    @Override
    @Create
    public void createBean() {
        LOG.entering(Level.INFO, "createBean");
        // Runs the base setup before the monitor is fetched for the listener.
        super.createBean();

        // The listener is tied to MGR_MIGRATION and to the base class's unit-state monitor;
        // keeping the reference lets destroyBean remove this exact instance.
        domainMigrationStatusProviderListener = listenerFactory.apply(DomainMigrationMsg.MigrationType.MGR_MIGRATION,getMigrationBatchUnitStateMonitor());
        domainMigrationStatusProvider.addListener(domainMigrationStatusProviderListener);
    }

    @Override
    @Destroy
    public void destroyBean() {
        LOG.entering(Level.INFO, "destroyBean");
        // Unregisters the listener before the base teardown, the reverse of the order in
        // createBean.
        domainMigrationStatusProvider.removeListener(domainMigrationStatusProviderListener);
        super.destroyBean();
    }

    public void loadNasMigrationDetails(MGRMigrationBatchInProgressDomainSearchItem item) {
        LOG.entering("loadNasMigrationDetails", item);
        IDomainMigrationStatus status = item.getMigrationState();
        // isAssignableFrom on the runtime class acts as an instanceof test. A null status, or one
        // that is not a NasDomainMigrationStatus, sets the details to null, so details from an
        // earlier row do not remain.
        nasMigrationDetails = (status==null || !NasDomainMigrationStatus.class.isAssignableFrom(status.getClass())) ?
                null : new NasMigrationDetails(item.getDomain().getName(), NasDomainMigrationStatus.class.cast(status));
    }

    /**
     * Passes this component together with the MGR batch type.
     */
    public void cancelDomainMigration() { migrationBatchOperationPerformer.cancelUnitMigration(MIGRATION_BATCH_TYPE, this); }

    public void forceCompleteDomainMigration() { migrationBatchOperationPerformer.forceCompleteUnitMigration(MIGRATION_BATCH_TYPE, this); }

    @Override
    protected AdvancedDataModel<MGRMigrationBatchInProgressDomainSearchItem, Long> createDataModel(DataProvider<MGRMigrationBatchInProgressDomainSearchItem> dataProvider) {
        AdvancedDataModel<MGRMigrationBatchInProgressDomainSearchItem, Long> model = super.createDataModel(dataProvider);
        // Each new model gets its own state listener on the shared status provider.
        model.addListener(new SearchItemDomainMigrationStateModelListener(domainMigrationStatusProvider));
        return model;
    }
}
