/*
 * Conversation-scoped Seam component behind the migration batch details view. loadData reads the
 * batch through the CRUD handler, starts or joins a long-running conversation and records the
 * selected tab. Unless that tab is the log tab, it asks a type-specific factory for a unit
 * component and runs its search. pause and save then act on the loaded item, so loadData must have
 * succeeded first. Both log their errors and show them as faces messages instead of rethrowing.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.util.Logger;

import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang.StringUtils;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Begin;
import org.jboss.seam.annotations.Conversational;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.intercept.BypassInterceptors;
import org.jboss.seam.core.Conversation;

/**
 * Component for viewing Migration Batch details.
 */
@Name("migrationBatchComponent")
@Scope(ScopeType.CONVERSATION)
@Conversational
public class MigrationBatchComponent {

    /**
     * Shared counter that gives each component instance a distinct id for its sub-logger, so log
     * lines from different instances can be told apart.
     */
    private static final AtomicLong ID_FACTORY = new AtomicLong();
    private static final Logger LOG_FACTORY = new Logger(MigrationBatchComponent.class);

    static final String LOG_UI_TAB_ID = "log";
    static final String TOTAL_UI_TAB_ID = "total";

    private final long loggerId = ID_FACTORY.getAndIncrement();
    private final Logger LOG = LOG_FACTORY.createSubLogger(loggerId);

    @In("org.jboss.seam.core.conversation")
    private Conversation conversation;

    @In
    private IFacesMessages jsfMessages;

    @In
    private HaManagerServiceMBean haManagerService;

    @In(create = true)
    private MigrationBatchCRUDHandler migrationBatchCRUDHandler;

    /**
     * Carries out the pause or resume call against the HA manager service.
     */
    private PauseMigrationBatchOperation pauseOperation = new PauseMigrationBatchOperation();

    private MigrationBatchCRUDItem crudItem;

    private String currentState;

    private MigrationBatchTypeToFactory migrationBatchTypeToFactory = new MigrationBatchTypeToFactory();

    @BypassInterceptors
    public MigrationBatchCRUDItem getCrudItem() {
        return crudItem;
    }

    @Begin(join = true)
    public void loadData(long migrationBatchId, String state) {
        LOG.entering(org.apache.log4j.Level.INFO, "loadData", migrationBatchId, state);

        try {
            // On a read failure the method returns early, leaving crudItem and currentState as
            // they were and the conversation description unchanged.
            crudItem = migrationBatchCRUDHandler.read(migrationBatchId);
        } catch (KnownException e) {
            LOG.error(e);
            jsfMessages.addError(e);
            return;
        }

        // The description shows the type, the id and the requested state, e.g. id 42 with state
        // "log" ends in "(id=42, log)".
        conversation.setDescription(String.format("%s Migration Batch Details (id=%s, %s)", crudItem.getType(), crudItem.getId(), state));
        conversation.begin(true, false);

        currentState = state;
        // state must not be null, since equals is called on it directly.
        if (!currentState.equals(LOG_UI_TAB_ID)) {
            MigrationBatchUnitState migrationBatchUnitStatus;
            try {
                // Tab names match unit states through upper-casing, so matching ignores case; a
                // name that is not a constant, such as "bogus", falls back to a null unit state
                // and the total tab.
                migrationBatchUnitStatus = MigrationBatchUnitState.valueOf(StringUtils.upperCase(currentState));
            } catch (RuntimeException e) {
                migrationBatchUnitStatus = null;
                currentState = TOTAL_UI_TAB_ID;
            }

            // The factory is chosen by batch type, so each type gets its own unit component, and
            // search runs on it right away.
            IMigrationBatchDetailsComponentFactory componentFactory = migrationBatchTypeToFactory.createMigrationBatchComponentFactory(crudItem.getType());
            IMigrationBatchUnitComponent migrationBatchComponent = componentFactory.create(migrationBatchId, migrationBatchUnitStatus);
            migrationBatchComponent.search();
        }
    }

    public void pause() {
        LOG.entering(org.apache.log4j.Level.INFO, "pause", crudItem);
        try {
            // The item's flag flips only after the service call returns, so a failure leaves the
            // item unchanged.
            boolean newPausedFlag = !crudItem.isPaused();
            pauseOperation.perform(haManagerService, crudItem.getId(), newPausedFlag);
            crudItem.setPaused(newPausedFlag);
        } catch (RuntimeException e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    public void save() {
        LOG.entering(org.apache.log4j.Level.INFO, "save", crudItem);
        try {
            // Trimming happens before update so the handler sees trimmed values; the success
            // message is added only when update does not throw.
            crudItem.trimStringFields();
            migrationBatchCRUDHandler.update(crudItem);
            jsfMessages.addInfo("\"Save\" operation has been successfully completed.");
        } catch (KnownException | RuntimeException e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    public String getCurrentState() {
        return currentState;
    }
}
