/*
 * Drives the domain page bean on a console session whose entities come from ServerNaming, after
 * logging in with domain read, update and delete rights. One test edits and saves an account's
 * domain, checks the stored row through the local home and the search, then sees deletion refused;
 * the other round-trips a NAS through the page's converter.
 */
package com.syratec.sat.domain;

import static com.syratec.sat.ConsoleSession.home;
import static com.syratec.sat.ConsoleSession.messages;
import static com.syratec.sat.ConsoleSession.page;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.PurgeScheduleType;
import com.syratec.inf.interfaces.PurgeScheduleTypeLocal;
import com.syratec.sat.ConsoleSession;
import com.syratec.standin.ccserver.ServerNaming;

import java.util.List;
import java.util.Map;

import javax.faces.convert.Converter;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The domains' page on the deployed console: a domain of an account edited; deleting it is left to its account. */
class DomainCRUDTest {

    /**
     * Set once in deploy and read by the edit test, which is why it is static.
     */
    static DomainLocal domain;

    @BeforeAll
    static void deploy() {
        ConsoleSession.login("domains", "DOMAIN:READ,DOMAIN:UPDATE,DOMAIN:DELETE");
        PartitionLocal account = ServerNaming.serverEntity(PartitionLocal.class, Map.of("Name", "Acme"));
        domain = ServerNaming.serverEntity(DomainLocal.class, Map.of("Name", "acme", "Partition", account));
        ServerNaming.serverEntity(DomainLocal.class, Map.of("Name", "globex"));
        // One schedule-type row per enum constant, keyed by its database id; 1 << 3 is 8, a flag
        // value with only bit 3 set.
        for (PurgeScheduleType type : PurgeScheduleType.values()) {
            ServerNaming.serverEntity(PurgeScheduleTypeLocal.class, Map.of("Id", type.getDbId(), "DefaultHourFlags", 1 << 3));
        }
    }

    @Test
    void editsADomainAndLeavesItsDeletionToItsAccount() throws Exception {
        DomainCRUD page = page("domainCRUD");
        page.beginEdit(String.valueOf(domain.getId()));
        // The supplier builds the failure text from the page messages only when the assertion
        // fails.
        assertEquals("acme", page.getEditingItem().getGeneralItem().getName(), () -> messages().toString());
        page.getEditingItem().getGeneralItem().setName("acme-east");
        page.getEditingItem().getGeneralItem().setNotes("moved east");
        assertTrue(page.save(), () -> messages().toString());
        DomainLocalHome home = home(DomainLocalHome.class);
        assertEquals("moved east", home.findByName("acme-east").getNotes());
        assertTrue(page.searchAll().stream().anyMatch(found -> found.getName().equals("acme-east")));

        // Deleting must leave the row in place and post exactly one message; the name check below
        // proves the renamed row still exists.
        page.delete(String.valueOf(domain.getId()));
        assertEquals(List.of("Domains are deleted together with their Accounts"), messages());
        assertEquals("acme-east", home.findByPrimaryKey(domain.getId()).getName());
    }

    @Test
    void aNasChosenInASelectIsFoundFromItsOption() {
        NASLocal nas = ServerNaming.serverEntity(NASLocal.class, Map.of("Name", "nas-1"));
        Converter converter = ((DomainCRUD) page("domainCRUD")).getNasConverter();
        // The string from getAsString goes straight back into getAsObject, which must recover an
        // entity with the same id.
        Object chosen = converter.getAsObject(null, null, converter.getAsString(null, null, nas));
        assertEquals(nas.getId(), ((NASLocal) chosen).getId());
    }
}
