/*
 * Builds a workflow condition from three triggers and a custom grouping expression, plus a list of
 * three actions, marshals each to XML, unmarshals into new objects and compares them, including
 * the objects each refers to. It then evaluates the condition over the triggers' current states,
 * checks that setParams refuses an expression naming a missing trigger and leaves the condition
 * unchanged, that unmarshall rejects other XML with a JAXBException, and that a time trigger with
 * no day chosen still returns a calendar at its hour and minute within five seconds.
 */
package com.syratec.cc.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.workflow.actions.ChangeListRatio;
import com.syratec.cc.workflow.actions.SendEmail;
import com.syratec.cc.workflow.actions.StartCampaignAction;
import com.syratec.cc.workflow.triggers.CampaignOutOfNumbersTrigger;
import com.syratec.cc.workflow.triggers.DispoCountTrigger;
import com.syratec.cc.workflow.triggers.TimeTrigger;
import com.syratec.expression.ConditionGrouping;
import com.syratec.util.Pair;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.xml.bind.JAXBException;

import org.junit.jupiter.api.Test;

/**
 * Saves a workflow rule's condition and actions as XML and reads them back, as the admin client's
 * rule editor and the REST validator do, then evaluates the condition over its triggers' states.
 */
class WorkflowRuleXmlTest {

    @Test
    void ruleSurvivesXmlAndConditionFollowsItsExpression() throws Exception {
        List<Trigger> triggers = Arrays.asList(new CampaignOutOfNumbersTrigger(7, true),
                new DispoCountTrigger(7, 12, 5), new TimeTrigger(9, 30, "Europe/Berlin", TimeTrigger.ALL_DAYS));
        Condition condition = new Condition();
        // Trigger numbers in the expression are 1-based positions in the list: 1 is the
        // out-of-numbers trigger, 2 the disposition count, 3 the time trigger.
        condition.setParams(triggers, ConditionGrouping.CUSTOM, "1 AND (2 OR NOT 3)");
        Actions actions = new Actions();
        actions.setActions(Arrays.<Action>asList(new StartCampaignAction(7), new ChangeListRatio(7, 21, 3),
                new SendEmail(Collections.singletonList("ops@example.com"), "Out of numbers", "", "cc@example.com",
                        SendEmail.Content.EVENT_DESC)));

        Condition read = new Condition();
        read.unmarshall(condition.marshall());
        assertEquals(condition, read);
        assertEquals(ConditionGrouping.CUSTOM, read.getGroupingType());
        assertEquals("1 AND (2 OR NOT 3)", read.getGroupingExpression());
        // Only campaign 7 and disposition 12 are expected: campaign 7 appears in two triggers but
        // the set holds it once, and the time trigger adds no object.
        assertEquals(new HashSet<>(Arrays.asList(new Pair<>(ObjectType.CAMPAIGN, 7L),
                new Pair<>(ObjectType.DISPOSITION, 12L))), new HashSet<>(read.getObjectsInUse()));

        Actions readActions = new Actions();
        readActions.unmarshall(actions.marshall());
        List<Action> got = readActions.getActions();
        assertEquals(3, got.size());
        assertEquals(7, assertInstanceOf(StartCampaignAction.class, got.get(0)).getCampaignId());
        ChangeListRatio ratio = assertInstanceOf(ChangeListRatio.class, got.get(1));
        assertEquals(21, ratio.getListId());
        assertEquals(3, ratio.getRatio());
        SendEmail mail = assertInstanceOf(SendEmail.class, got.get(2));
        assertEquals(Collections.singletonList("ops@example.com"), mail.getAddresses());
        assertEquals("cc@example.com", mail.getFromAddress());
        // Campaign 7 comes from the first two actions and list 21 from the ratio change; the
        // e-mail action adds no object.
        assertEquals(new HashSet<>(Arrays.asList(new Pair<>(ObjectType.CAMPAIGN, 7L),
                new Pair<>(ObjectType.LIST, 21L))), new HashSet<>(readActions.getObjectsInUse()));

        // Trigger 1 has fired, 2 has not; 3 (a time trigger not yet updated) has not: 1 AND NOT 3.
        assertTrue(condition.evaluate());
        assertTrue(condition.isTriggered());
        Condition noOutOfNumbers = new Condition();
        // Only trigger 1 changes, to not fired; since the expression needs 1, it is false whatever
        // 2 and 3 give.
        noOutOfNumbers.setParams(Arrays.<Trigger>asList(new CampaignOutOfNumbersTrigger(7, false),
                triggers.get(1), triggers.get(2)), ConditionGrouping.CUSTOM, "1 AND (2 OR NOT 3)");
        assertFalse(noOutOfNumbers.evaluate());
    }

    @Test
    void badInputIsRefused() {
        Condition condition = new Condition();
        List<Trigger> one = Collections.<Trigger>singletonList(new DispoCountTrigger(7, 12, 5));
        // An expression naming a trigger that is not there leaves the condition as it was.
        assertThrows(IllegalArgumentException.class,
                () -> condition.setParams(one, ConditionGrouping.CUSTOM, "1 OR 2"));
        // ALL with no triggers is a new Condition's state, so these two asserts show that the
        // refused call changed nothing.
        assertEquals(ConditionGrouping.ALL, condition.getGroupingType());
        assertTrue(condition.getTriggers().isEmpty());
        // XML that is not a condition fails as the REST validator expects.
        assertThrows(JAXBException.class, () -> new Condition().unmarshall("<actions/>"));
    }

    @Test
    void aTimeTriggerWithNoDayChosenStillGivesItsTime() {
        // The rule editor's day boxes all cleared.
        TimeTrigger trigger = new TimeTrigger(9, 30, "Europe/Berlin", TimeTrigger.getDaysBits(Collections.<Integer>emptyList()));
        // assertTimeoutPreemptively runs getCalendar in another thread and fails after five
        // seconds, so a call that never returns ends this test instead of the whole run.
        Calendar at = assertTimeoutPreemptively(Duration.ofSeconds(5), trigger::getCalendar);
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
    }
}
