package com.syratec.cc.workflow;

import com.syratec.cc.interfaces.XmlSerializable;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.workflow.triggers.CampaignOutOfNumbersTrigger;
import com.syratec.cc.workflow.triggers.CampaignSleepingTrigger;
import com.syratec.cc.workflow.triggers.CampaignStoppedTrigger;
import com.syratec.cc.workflow.triggers.DateAndTimeTrigger;
import com.syratec.cc.workflow.triggers.DispoCountTrigger;
import com.syratec.cc.workflow.triggers.ListCompletion;
import com.syratec.cc.workflow.triggers.TimeTrigger;
import com.syratec.expression.ConditionGrouping;
import com.syratec.expression.ConditionParser;
import com.syratec.expression.ExpressionException;
import com.syratec.inf.interfaces.NamedValue;
import com.syratec.util.BooleanExpressionParser;
import com.syratec.util.FieldAppender;
import com.syratec.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.RemoveException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This condition contains triggers list and condition grouping method.
 *
 */
@XmlRootElement
@XmlAccessorType(value = XmlAccessType.FIELD)
public class Condition extends XmlSerializable<Condition> {
    /**
     * Defaults to ALL with an empty expression until setParams is called.
     */
    @XmlAttribute
    protected ConditionGrouping groupingType = ConditionGrouping.ALL;
    @XmlAttribute
    protected String groupingExpression = "";
    @XmlElementRef
    protected List<Trigger> triggers;
    /**
     * Holds the result of the last evaluate call and is serialized with the condition.
     */
    @XmlAttribute
    protected boolean triggered;

    public Condition() {
        triggers = new ArrayList<Trigger>();
    }

    /**
     * Return the string representation of the custom grouping expression.
     *
     * @return the groupingExpression
     */
    public String getGroupingExpression() {
        return groupingExpression;
    }

    /**
     * Get {@link ConditionGrouping} type.
     *
     * @return the grouping type
     */
    public ConditionGrouping getGroupingType() {
        return groupingType;
    }

    /**
     * Return the triggers used for condition evaluation.
     *
     * @return the list of triggers
     */
    public List<Trigger> getTriggers() {
        return triggers;
    }

    /**
     * Sets the condition parameters: triggers set and grouping for triggers.
     *
     * @param triggers the list of used triggers
     * @param conditionGrouping {@link ConditionGrouping} used for condition evaluation
     *
     * @param groupingExpression the string representation of grouping
     *
     * @throws IllegalArgumentException for situations mentioned in {@link ConditionParser#checkExpression}
     */
    public void setParams(List<Trigger> triggers, ConditionGrouping conditionGrouping,
                          String groupingExpression)
            throws IllegalArgumentException {
        // This code checks groupingExpression to be correct.
        if (conditionGrouping.equals(ConditionGrouping.CUSTOM)) {
            try {
                // Only custom groupings are checked against the trigger count; ALL and ANY keep
                // whatever expression is passed.
                ConditionParser.checkExpression(conditionGrouping, groupingExpression, triggers.size());
            } catch (ExpressionException e) {
                throw new IllegalArgumentException( "Incorrect custom grouping expression", e);
            }
        }

        // The list is cleared before copying, so passing this condition's own trigger list would
        // empty it; copy is affected when the source is this object.
        this.triggers.clear();
        this.triggers.addAll(triggers);

        // The grouping fields are assigned only after validation, so a rejected expression leaves
        // the condition unchanged.
        groupingType = conditionGrouping;
        this.groupingExpression = groupingExpression;
    }

    /**
     * Evaluates condition by applying the grouping expression to the trigger states.
     *
     * @return {@code true} if the condition is triggered and {@code false} otherwise
     * @throws Exception if evaluation goes wrong
     */
    public boolean evaluate() throws Exception {
        // Trigger states are passed by position, so the expression's operand order follows the
        // trigger list order.
        boolean[] triggerValues = new boolean[triggers.size()];
        for (int idx = 0; idx < triggers.size(); idx++) {
            triggerValues[idx] = triggers.get(idx).isTriggered();
        }
        // The stored expression alone drives evaluation, whatever the grouping type, so for ALL or
        // ANY it must already encode that grouping.
        BooleanExpressionParser parser = new BooleanExpressionParser(groupingExpression);
        // The result is cached in triggered, so isTriggered reports the last evaluation.
        triggered = parser.execute(triggerValues);
        return triggered;
    }

    /**
     * Is this object triggered.
     *
     * @return the trigger state
     */
    public boolean isTriggered() {
        return triggered;
    }

    /**
     * equals is overridden but hashCode is not, so equal conditions may hash differently in
     * hash-based collections.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Condition)) {
            return false;
        }
        Condition other = (Condition) obj;
        // Conditions are equal either in the same grouping type and triggers (for all/any)
        // or in the same grouping expression and triggers (for custom)
        if (groupingType == other.groupingType && groupingType != ConditionGrouping.CUSTOM) {
            // Compare it as sets cause we do not care about order in case of all/any
            Set<Trigger> uniqTriggers = new HashSet<Trigger>();
            // Comparing as sets ignores order and duplicates, so triggers [A, A, B] and [B, A]
            // compare equal.
            uniqTriggers.addAll(triggers);
            Set<Trigger> uniqOtherTriggers = new HashSet<Trigger>();
            uniqOtherTriggers.addAll(other.triggers);
            if (!uniqTriggers.equals(uniqOtherTriggers)) {
                return false;
            }
        } else {
            // Reached also when the grouping types differ; then only the expression and the
            // ordered trigger lists are compared, so the type itself is not.
            if (!groupingExpression.equals(other.groupingExpression)) {
                return false;
            }

            if (!triggers.equals(other.triggers)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    /**
     * Returns the objects used by triggers in this condition.
     * @return the collection of objects
     */
    public Collection<Pair<ObjectType, Long>> getObjectsInUse() {
        ConditionObjectsCollectorVisitor visitor = new ConditionObjectsCollectorVisitor();
        for (Trigger trigger : triggers) {
            trigger.accept(visitor);
        }
        return visitor.getObjectsInUse();
    }

    /**
     * Visitor that will collect objects that are used by visited triggers.
     */
    public class ConditionObjectsCollectorVisitor
        extends ObjectsCollectorVisitor
        implements TriggerVisitor {

        public void visit( CampaignSleepingTrigger campaignSleepingTrigger) {
            addObject(ObjectType.CAMPAIGN, campaignSleepingTrigger.getCampaignId());
        }

        public void visit( CampaignStoppedTrigger campaignStoppedTrigger) {
            addObject(ObjectType.CAMPAIGN, campaignStoppedTrigger.getCampaignId());
        }

        public void visit(TimeTrigger timeTrigger) {
            // no entities
        }

        public void visit(DateAndTimeTrigger dateAndTimeTrigger) {
            // nothing to do
        }

        public void visit(DispoCountTrigger dispoCountTrigger) {
            addObject(ObjectType.DISPOSITION, dispoCountTrigger.getDispoId());
        }

        public void visit(ListCompletion listCompletion) {
            addObject(ObjectType.LIST, listCompletion.getListId());
        }
        
        @Override
        public void visit(CampaignOutOfNumbersTrigger trigger) {
            addObject(ObjectType.CAMPAIGN, trigger.getCampaignId());
        }
    }

    protected void copy(Condition from) throws Exception {
        // Runs through setParams, so a custom expression is checked again against the copied
        // trigger count.
        setParams(from.triggers, from.groupingType, from.groupingExpression);
        triggered = from.triggered;
    }

    /**
     * Every concrete trigger type must be listed here for XML binding of the triggers list.
     */
    protected Class[] getClassList() {
        return new Class[] {Condition.class,
                            CampaignSleepingTrigger.class,
                            CampaignStoppedTrigger.class,
                            DateAndTimeTrigger.class,
                            TimeTrigger.class,
                            DispoCountTrigger.class,
                            ListCompletion.class,
                            CampaignOutOfNumbersTrigger.class};
    }

    boolean isObjectInUse(NamedValue object)
            throws RemoveException {
        for (Trigger trigger : triggers) {
            // Stops at the first trigger that reports use. A RemoveException passes straight to
            // the caller.
            if (trigger.isObjectInUse(object)) {
                return true;
            }
        }
        return false;
    }
}
