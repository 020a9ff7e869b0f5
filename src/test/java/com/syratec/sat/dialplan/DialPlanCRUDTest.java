/*
 * Creates a dial plan with one bill rate through the page component, checks the stored plan and
 * rate through the local home, then renames the plan, finds it in the page's search list and
 * deletes it. The plan is looked up by name, not by id, so each query relies on the name that the
 * previous save stored.
 */
package com.syratec.sat.dialplan;

import static com.syratec.sat.ConsoleSession.home;
import static com.syratec.sat.ConsoleSession.messages;
import static com.syratec.sat.ConsoleSession.page;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.inf.acct.interfaces.BillRateLocal;
import com.syratec.inf.acct.interfaces.DialPlanLocal;
import com.syratec.inf.acct.interfaces.DialPlanLocalHome;
import com.syratec.sat.ConsoleSession;
import com.syratec.sat.dialplan.billrate.DialPlanBillRateCRUDItem;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The dial plans' page on the deployed console: a plan with a bill rate created, renamed and deleted. */
class DialPlanCRUDTest {

    @BeforeAll
    static void deploy() {
        // Only rate plan permissions are given; the dial plan page is expected to work with these
        // alone.
        ConsoleSession.login("rates", "RATE_PLAN:CREATE,RATE_PLAN:UPDATE,RATE_PLAN:DELETE");
    }

    @Test
    void createsRenamesAndDeletesAPlanWithItsBillRate() throws Exception {
        DialPlanCRUD page = page("dialPlanCRUD");
        page.beginCreate();
        // The name has spaces around it, and the query below asks for "Gold", so this step relies
        // on save trimming the name.
        page.getEditingItem().getGeneralItem().setName(" Gold ");
        page.getEditingItem().getGeneralItem().setMinBalance(5);
        DialPlanBillRateCRUDItem rate = new DialPlanBillRateCRUDItem();
        rate.setName("Domestic");
        rate.setPrefix("1");
        rate.setLength(11);
        page.getEditingItem().getBillRates().add(rate);
        assertTrue(page.save(), () -> messages().toString());

        DialPlanLocalHome home = home(DialPlanLocalHome.class);
        DialPlanLocal plan = home.executeQL("SELECT OBJECT(d) FROM DialPlan d WHERE d.name = ?1", new Object[] {"Gold"})
                .iterator().next();
        // The minimum balance entered as 5 is read back as 5.0 from getMinBalanceForCall.
        assertEquals(5.0, plan.getMinBalanceForCall());
        BillRateLocal stored = plan.getBillRates().iterator().next();
        // One list comparison checks the bill rate's name, prefix and length together.
        assertEquals(List.of("Domestic", "1", 11), List.of(stored.getName(), stored.getPrefix(), stored.getLength()));

        page.beginEdit(String.valueOf(plan.getId()));
        page.getEditingItem().getGeneralItem().setName("Platinum");
        assertTrue(page.save(), () -> messages().toString());
        assertEquals("Platinum", home.findByPrimaryKey(plan.getId()).getName());
        // searchAll is the page's own list, so this checks that the list shows the new name as
        // well as storage.
        assertTrue(page.searchAll().stream().anyMatch(found -> found.getName().equals("Platinum")));

        page.delete(String.valueOf(plan.getId()));
        // An empty message list after delete is the only success signal, since delete returns
        // nothing.
        assertEquals(List.of(), messages());
        assertTrue(home.executeQL("SELECT OBJECT(d) FROM DialPlan d WHERE d.name = ?1", new Object[] {"Platinum"}).isEmpty());
    }
}
