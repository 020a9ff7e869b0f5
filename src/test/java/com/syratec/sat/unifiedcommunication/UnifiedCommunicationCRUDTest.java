/*
 * Logs in with create, update and delete rights on unified communication and walks one record
 * through the CRUD page: create, look up by query, edit while the stored row changes underneath,
 * then delete. The page and the home work on the same stored row, so the home's direct write is
 * what makes the page's pending edit stale.
 */
package com.syratec.sat.unifiedcommunication;

import static com.syratec.sat.ConsoleSession.home;
import static com.syratec.sat.ConsoleSession.messages;
import static com.syratec.sat.ConsoleSession.page;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.inf.interfaces.UnifiedCommunicationLocal;
import com.syratec.inf.interfaces.UnifiedCommunicationLocalHome;
import com.syratec.sat.ConsoleSession;

import java.util.List;

import javax.ejb.FinderException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The console's unified communication page on the deployed console: a record created, found,
 * deleted, and an edit of a record that someone else changed meanwhile refused.
 */
class UnifiedCommunicationCRUDTest {

    @BeforeAll
    static void deploy() {
        ConsoleSession.login("ucoperator", "UNIFIED_COMMUNICATION:CREATE,UNIFIED_COMMUNICATION:UPDATE,UNIFIED_COMMUNICATION:DELETE");
    }

    @Test
    void createsARecordRefusesAStaleEditAndDeletes() throws Exception {
        UnifiedCommunicationCRUD page = page("unifiedCommunicationCRUD");
        page.beginCreate();
        // The supplier builds the message list only on failure, so a refused beginCreate shows
        // why.
        assertTrue(page.isEditing(), () -> messages().toString());
        // The meta name has surrounding spaces and the query below looks for crm, so the save must
        // trim it; the UI name is kept as typed.
        page.getEditingItem().getGeneralItem().setMetaName("  crm ");
        page.getEditingItem().getGeneralItem().setUiName("CRM");
        assertTrue(page.save(), () -> messages().toString());
        assertFalse(page.isEditing());
        UnifiedCommunicationLocalHome home = home(UnifiedCommunicationLocalHome.class);
        UnifiedCommunicationLocal row = home.executeQL("SELECT OBJECT(u) FROM UnifiedCommunication u WHERE u.name = ?1",
                new Object[] {"crm"}).iterator().next();
        assertEquals("CRM", row.getUiName());
        // searchAll must return exactly one row: the created record and nothing else.
        assertEquals(1, page.searchAll().size());

        page.beginEdit(String.valueOf(row.getId()));
        page.getEditingItem().getGeneralItem().setUiName("Customer records");
        // Written through the home after beginEdit loaded the record, so the page's copy is older
        // than the stored one and its save must be refused.
        home.findByPrimaryKey(row.getId()).setUiName("Customers"); // another operator saved the record meanwhile
        assertFalse(page.save());
        // The stored UI name stays Customers from the other write, not the page's Customer
        // records.
        assertEquals("Customers", row.getUiName());
        assertEquals(List.of("Unified Communication has been modified by another user. Reload it and apply your changes again."),
                messages());

        // cancel leaves edit mode before delete; delete takes the id as a string, like beginEdit.
        page.cancel();
        page.delete(String.valueOf(row.getId()));
        assertEquals(List.of(), messages());
        // Deletion is proven by the finder throwing FinderException for the old key.
        assertThrows(FinderException.class, () -> home.findByPrimaryKey(row.getId()));
    }
}
