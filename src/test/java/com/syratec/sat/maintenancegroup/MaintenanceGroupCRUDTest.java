/*
 * Creates a maintenance group from two core hosts through the page, reads it back by its primary
 * host's name, then edits it to use a host that has no domain host. The test expects that save to
 * fail with a message naming the host, and the stored group to keep both of its hosts unchanged.
 */
package com.syratec.sat.maintenancegroup;

import static com.syratec.sat.ConsoleSession.home;
import static com.syratec.sat.ConsoleSession.messages;
import static com.syratec.sat.ConsoleSession.page;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocal;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocalHome;
import com.syratec.sat.ConsoleSession;
import com.syratec.standin.ccserver.ServerNaming;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The maintenance groups' page on the deployed console: a group of two core hosts; a host that is no core host refused, the group left as it was. */
class MaintenanceGroupCRUDTest {

    /**
     * Two core hosts for a valid group, and web-1, which is made without a domain host and serves
     * as the refused host.
     */
    static HostLocal core1;
    static HostLocal core2;
    static HostLocal web;

    @BeforeAll
    static void deploy() {
        // MANAGE is given with create, update and delete, so the page runs under all four
        // maintenance group permissions.
        ConsoleSession.login("maintainer", "MAINTENANCE_GROUP:CREATE,MAINTENANCE_GROUP:UPDATE,MAINTENANCE_GROUP:DELETE,"
                + "MAINTENANCE_GROUP:MANAGE");
        core1 = coreHost("core-1");
        core2 = coreHost("core-2");
        web = ServerNaming.serverEntity(HostLocal.class, Map.of("Name", "web-1"));
    }

    /**
     * Each host gets its own domain host; here, a host with one counts as a core host.
     */
    static HostLocal coreHost(String name) {
        DomainHostLocal domainHost = ServerNaming.serverEntity(DomainHostLocal.class, Map.of());
        return ServerNaming.serverEntity(HostLocal.class, Map.of("Name", name, "DomainHost", domainHost));
    }

    @Test
    void createsAGroupOfCoreHostsAndRefusesAnotherHost() throws Exception {
        MaintenanceGroupCRUD page = page("maintenanceGroupCRUD");
        page.beginCreate();
        page.getEditingItem().setPrimaryHostId(core1.getId());
        page.getEditingItem().setMaintenanceHostId(core2.getId());
        assertTrue(page.save(), () -> messages().toString());
        // Finds the group through the name of its primary core host's host, as no id is known
        // after save.
        MaintenanceGroupLocal group = home(MaintenanceGroupLocalHome.class).executeQL(
                "SELECT OBJECT(m) FROM MaintenanceGroup m WHERE m.primaryCoreHost.host.name = ?1", new Object[] {"core-1"})
                .iterator().next();
        assertEquals("core-2", group.getMaintenanceCoreHost().getHost().getName());

        page.beginEdit(String.valueOf(group.getId()));
        // Edit fills the form from storage, so the primary host's name shows the saved value.
        assertEquals("core-1", page.getEditingItem().getPrimaryHostName());
        page.getEditingItem().setPrimaryHostId(core2.getId());
        page.getEditingItem().setMaintenanceHostId(web.getId());
        // save returns false, and the message names the id of the host that is not a core host.
        assertFalse(page.save());
        assertEquals(List.of("Host " + web.getId() + " is not a core host"), messages());
        // Neither host changed in storage, so the refused save wrote nothing, not even the valid
        // primary host.
        assertEquals("core-1", group.getPrimaryCoreHost().getHost().getName());
        assertEquals("core-2", group.getMaintenanceCoreHost().getHost().getName());
    }
}
