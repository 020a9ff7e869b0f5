/*
 * Cancelling and forced completion follow the same steps: read the domain ids ticked on the
 * component, refuse with a message when there are none, send them with the batch id to the HA
 * manager, post an info message with the count, and search again so the rows reload. A
 * KnownException or RuntimeException at any step is logged and shown as an error message, so the
 * page never gets an exception from these actions and the search is skipped.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.util.Logger;

import java.util.Set;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Performs the operations of a migration batch's details page on the domains the user ticked:
 * cancelling their migrations or marking them completed. The HA manager does the work; the page
 * is told how many domains the request was sent for.
 */
@Name("migrationBatchOperationPerformer")
@Scope(ScopeType.EVENT)
@AutoCreate
public class MigrationBatchOperationPerformer {

    private static final Logger LOG = new Logger(MigrationBatchOperationPerformer.class);

    /**
     * The message of the KnownException thrown on an empty selection; it reaches the page through
     * addError.
     */
    static final String MSG_SELECT_UNITS = "Select items to perform the operation on";
    /**
     * The first %s takes the type's UI name and the second the number of ids sent; for three
     * ticked domains the text ends with "requested for 3 item(s)".
     */
    static final String MSG_CANCEL_SENT = "%s Migration Batch: cancellation has been requested for %s item(s)";
    static final String MSG_FORCE_COMPLETE_SENT = "%s Migration Batch: forced completion has been requested for %s item(s)";

    @In
    private IFacesMessages jsfMessages;

    @In
    private HaManagerServiceMBean haManagerService;

    public void cancelUnitMigration(MigrationBatchType type, MigrationBatchDomainComponent<?, ?> component) {
        LOG.entering(Level.INFO, "cancelUnitMigration", type, component.getMigrationBatchId());
        try {
            // Throws before the HA manager is called, so an empty selection sends nothing.
            Set<Long> unitIds = selectedUnits(component);
            haManagerService.cancelUnitMigration(component.getMigrationBatchId(), unitIds);
            jsfMessages.addInfo(MSG_CANCEL_SENT, type.getUiName(), unitIds.size());
            // Clears the monitor's changed ids and resets the model, so the next render loads the
            // rows anew.
            component.search();
        } catch (KnownException | RuntimeException e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    public void forceCompleteUnitMigration(MigrationBatchType type, MigrationBatchDomainComponent<?, ?> component) {
        LOG.entering(Level.INFO, "forceCompleteUnitMigration", type, component.getMigrationBatchId());
        try {
            Set<Long> unitIds = selectedUnits(component);
            haManagerService.forceCompleteUnitMigration(component.getMigrationBatchId(), unitIds);
            jsfMessages.addInfo(MSG_FORCE_COMPLETE_SENT, type.getUiName(), unitIds.size());
            component.search();
        } catch (KnownException | RuntimeException e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    /**
     * Turns an empty selection into a KnownException so both operations report it through their
     * usual error path.
     */
    private static Set<Long> selectedUnits(MigrationBatchDomainComponent<?, ?> component) throws KnownException {
        Set<Long> unitIds = component.getSelectedDomainIds();
        if (unitIds.isEmpty()) {
            throw new KnownException(MSG_SELECT_UNITS);
        }
        return unitIds;
    }
}
