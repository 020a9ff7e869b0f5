/*
 * Three tests share a provider, an account and a dial plan made once in deploy. The create helper
 * fills the four fields a DNIS needs, saves, and finds the new id by searching the page's list for
 * the exact number; deleteAll uses the same search to remove every row with a number. The tests
 * check that a number already taken is refused, with the exact message, even when it is written
 * with dashes or put in another account, and that switching SMS off clears both the getter and the
 * flag bit. The second and third tests delete their numbers in finally blocks, because the first
 * test counts every DNIS.
 */
package com.syratec.sat.dnis;

import static com.syratec.sat.ConsoleSession.home;
import static com.syratec.sat.ConsoleSession.messages;
import static com.syratec.sat.ConsoleSession.page;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.inf.acct.interfaces.DialPlanLocal;
import com.syratec.inf.interfaces.DNISLocal;
import com.syratec.inf.interfaces.DNISLocalHome;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.sat.ConsoleSession;
import com.syratec.standin.ccserver.ServerNaming;
import com.syratec.util.FlagsUtil;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The DNIS page on the deployed console: numbers created in an account, a taken number refused, one deleted. */
class DNISCRUDTest {

    /**
     * Set once in deploy and used by every create; later tests see the same provider, account and
     * plan.
     */
    private static ProviderLocal provider;
    private static PartitionLocal account;
    private static DialPlanLocal plan;

    @BeforeAll
    static void deploy() {
        ConsoleSession.login("numbers", "DNIS:CREATE,DNIS:UPDATE,DNIS:DELETE");
        provider = ServerNaming.serverEntity(ProviderLocal.class, Map.of("Name", "Provider A"));
        account = ServerNaming.serverEntity(PartitionLocal.class, Map.of("Name", "Acme"));
        plan = ServerNaming.serverEntity(DialPlanLocal.class, Map.of("Name", "Standard"));
    }

    @Test
    void createsNumbersRefusesATakenOneAndDeletes() throws Exception {
        DNISCRUD page = page("dnisCRUD");
        // create returns null when the saved number does not show up in searchAll, which this
        // assertion catches.
        Long first = create(page, "6502530001");
        assertTrue(first != null, () -> messages().toString());
        // A second number in the same account, so the account query below counts 2.
        create(page, "6502530002");
        DNISLocalHome home = home(DNISLocalHome.class);
        DNISLocal dnis = home.findByPrimaryKey(first);
        assertEquals(List.of("6502530001", "Acme", "Provider A"),
                List.of(dnis.getName(), dnis.getPartition().getName(), dnis.getProvider().getName()));
        assertEquals(2, home.executeQL("SELECT OBJECT(d) FROM DNIS d WHERE d.partition.id = ?1", new Object[] {account.getId()}).size());

        // Edit loads the stored DNIS into the editing item by its id as a string.
        page.beginEdit(String.valueOf(first));
        page.getEditingItem().setSMSEnabled(true);
        assertTrue(page.save(), () -> messages().toString());
        // dnis was fetched before the edit, yet reading it after save shows the stored flag.
        assertTrue(dnis.getSMSEnabled());

        page.beginCreate();
        page.getEditingItem().setNumber("6502530001");
        page.getEditingItem().setProviderId(provider.getId());
        page.getEditingItem().setPartitionId(account.getId());
        page.getEditingItem().setDialPlanId(plan.getId());
        // The same number in the same account is refused: save returns false, and the message
        // quotes the number and the id of the first DNIS.
        assertFalse(page.save());
        assertEquals(List.of("Not-overflow DNIS \"6502530001\" already exists: id = " + first
                + ". If you want to create a duplicated DNIS you should mark it as overflow."), messages());

        // cancel leaves the refused create form before the delete runs.
        page.cancel();
        page.delete(String.valueOf(first));
        // This counts every DNIS, so it gives 1 (the 6502530002 left by this test) only when the
        // other tests have removed their numbers.
        assertEquals(1, home.executeQL("SELECT OBJECT(d) FROM DNIS d", new Object[0]).size());
    }

    @Test
    void refusesATakenNumberWrittenWithDashes() throws Exception {
        DNISCRUD page = page("dnisCRUD");
        Long id = create(page, "6502530031");
        try {
            page.beginCreate();
            // The number is written with dashes and put in account "Beta"; the test expects it to
            // match the plain 6502530031 anyway, and the message quotes it as typed.
            page.getEditingItem().setNumber("650-253-0031");
            page.getEditingItem().setProviderId(provider.getId());
            page.getEditingItem().setPartitionId(ServerNaming.serverEntity(PartitionLocal.class, Map.of("Name", "Beta")).getId());
            page.getEditingItem().setDialPlanId(plan.getId());
            assertFalse(page.save());
            assertEquals(List.of("Not-overflow DNIS \"650-253-0031\" already exists: id = " + id
                    + ". If you want to create a duplicated DNIS you should mark it as overflow."), messages());
            page.cancel();
        } finally {
            // deleteAll matches the exact string, so only the plain-number row is removed; nothing
            // with dashes was stored, because that save failed.
            deleteAll(page, "6502530031");
        }
    }

    @Test
    void clearsTheSmsFlagWhenSmsIsSwitchedOff() throws Exception {
        DNISCRUD page = page("dnisCRUD");
        Long id = create(page, "6502530041");
        try {
            DNISLocal dnis = home(DNISLocalHome.class).findByPrimaryKey(id);
            page.beginEdit(String.valueOf(id));
            page.getEditingItem().setSMSEnabled(true);
            assertTrue(page.save(), () -> messages().toString());
            page.beginEdit(String.valueOf(id));
            page.getEditingItem().setSMSEnabled(false);
            assertTrue(page.save(), () -> messages().toString());
            // Both the SMS getter and bit 21 of the stored flags, read through FlagsUtil.isSet,
            // must be off after SMS is switched on and then off again.
            assertEquals(List.of(false, false), List.of(dnis.getSMSEnabled(), FlagsUtil.isSet(dnis.getFlags(), 21)));
        } finally {
            deleteAll(page, "6502530041");
        }
    }

    /**
     * Deletes each row whose number equals the string exactly, one delete per id, so duplicates
     * with the same number are all removed.
     */
    private static void deleteAll(DNISCRUD page, String number) {
        page.searchAll().stream().filter(d -> d.getNumber().equals(number)).map(DNISSearchItem::getId)
                .forEach(id -> page.delete(String.valueOf(id)));
    }

    private static Long create(DNISCRUD page, String number) {
        page.beginCreate();
        page.getEditingItem().setNumber(number);
        page.getEditingItem().setProviderId(provider.getId());
        page.getEditingItem().setPartitionId(account.getId());
        page.getEditingItem().setDialPlanId(plan.getId());
        assertTrue(page.save(), () -> messages().toString());
        // findFirst takes the first row with this number; if none is listed the result is null
        // instead of an exception.
        return page.searchAll().stream().filter(d -> d.getNumber().equals(number)).map(DNISSearchItem::getId).findFirst().orElse(null);
    }
}
