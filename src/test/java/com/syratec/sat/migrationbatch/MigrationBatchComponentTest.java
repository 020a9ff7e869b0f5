package com.syratec.sat.migrationbatch;

import static com.syratec.sat.ConsoleSession.home;
import static com.syratec.sat.ConsoleSession.messages;
import static com.syratec.sat.ConsoleSession.page;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.ha.migration.MigrationBatchStatus;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.MigrationBatchLocal;
import com.syratec.inf.interfaces.MigrationBatchLocalHome;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocal;
import com.syratec.sat.ConsoleSession;
import com.syratec.sat.maintenancegroup.MaintenanceGroupCRUD;
import com.syratec.sat.seam.Selector;
import com.syratec.standin.ccserver.ServerNaming;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Migration batches on the deployed console: a maintenance migration batch scheduled from the
 * maintenance groups' page, started by the HA manager, then paused and resumed on its page.
 */
class MigrationBatchComponentTest {

    @BeforeAll
    static void deploy() {
        // MANAGE is the only maintenance group permission, enough to schedule and to pause a
        // batch.
        ConsoleSession.login("batches", "MAINTENANCE_GROUP:MANAGE");
    }

    /**
     * A host with its own domain host, made the way the maintenance group test makes a core host.
     */
    static HostLocal coreHost(String name) {
        DomainHostLocal domainHost = ServerNaming.serverEntity(DomainHostLocal.class, Map.of());
        return ServerNaming.serverEntity(HostLocal.class, Map.of("Name", name, "DomainHost", domainHost));
    }

    @Test
    void schedulesStartsPausesAndResumesABatch() throws Exception {
        // The group is made directly on the server, with the domain hosts of two new hosts as its
        // primary and maintenance core hosts.
        ServerNaming.serverEntity(MaintenanceGroupLocal.class, Map.of("Name", "mg-1",
                "PrimaryCoreHost", coreHost("core-mb1").getDomainHost(), "MaintenanceCoreHost", coreHost("core-mb2").getDomainHost()));
        MaintenanceGroupCRUD groups = page("maintenanceGroupCRUD");
        // Loads the first page of up to 20 rows with no sort and takes the first row's id.
        Long groupId = groups.getCRUDSearchResult().load(0, 20, List.of()).iterator().next().getId(); // the table shown
        Selector<Long> selector = page("selector");
        // The schedule action acts on the ids in the shared selector component, so the group is
        // selected here.
        selector.setSelected(List.of(groupId));
        groups.openMmSchedulePanel();
        groups.getMmScheduleActionParams().getMigrationBatch().setBatchName("Patch Tuesday");
        groups.scheduleMmMigration();
        assertEquals(List.of(), messages());
        // The action result holds the batch that scheduling created; its id is used to load it
        // from the home and the page.
        long batchId = groups.getActionResult().getMigrationBatch().getId();

        MigrationBatchLocal batch = home(MigrationBatchLocalHome.class).findByPrimaryKey(batchId);
        // Right after scheduling the batch is already in progress with the MM type, as one list
        // comparison shows.
        assertEquals(List.of("Patch Tuesday", MigrationBatchType.MM.getType(), MigrationBatchStatus.INPROGRESS.getStatus()),
                List.of(batch.getName(), batch.getMigrationType(), batch.getStatus()));

        MigrationBatchComponent page = page("migrationBatchComponent");
        // Loads the batch with its id and the "log" argument; the item must not be paused yet.
        page.loadData(batchId, "log");
        assertFalse(page.getCrudItem().isPaused(), () -> messages().toString());
        page.pause();
        assertTrue(batch.getPaused());
        assertEquals(MigrationBatchStatus.PAUSED.getStatus(), batch.getStatus());
        // A second pause on a paused batch resumes it: paused goes back to false and the status to
        // in progress.
        page.pause();
        assertEquals(List.of(false, MigrationBatchStatus.INPROGRESS.getStatus()), List.of(batch.getPaused(), batch.getStatus()));
        assertEquals(List.of(), messages());
    }
}
