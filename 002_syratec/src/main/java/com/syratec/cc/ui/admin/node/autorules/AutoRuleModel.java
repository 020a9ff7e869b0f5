package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.interfaces.AutoRuleValue;
import com.syratec.cc.ui.common.expression.ExpressionModel;
import com.syratec.cc.workflow.Action;
import com.syratec.cc.workflow.Actions;
import com.syratec.cc.workflow.Condition;
import com.syratec.cc.workflow.Trigger;
import com.syratec.expression.ConditionGrouping;
import com.syratec.expression.ConditionParser;
import com.syratec.expression.ExpressionException;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.JAXBException;

/**
 * Model of Auto Rules property dialog. It contains all data to recreate existing value.
 *
 */
class AutoRuleModel extends AbstractValueDialogModel<AutoRuleValue> implements ExpressionModel {

    private static final Logger LOG = new Logger(AutoRuleModel.class);
    
    /** Private members, defaulted to something meaningful (some cannot be set to null).
     */
    private String description = "";
    /**
     * Zero leaves bit 15 clear, so a rule that could not be read starts out enabled.
     */
    private long flags = 0L;
    private ConditionGrouping conditionGrouping = ConditionGrouping.ALL;
    private String customCondition = "";
    private List<Trigger> triggers = new ArrayList<>();
    private List<Action> actions  = new ArrayList<>();

    /** Constructs auto rules model and prepopulates data from given value.
     * @param oldValue value of Auto Rules property
     */
    protected AutoRuleModel(AutoRuleValue oldValue) {
        super(oldValue);
        LOG.entering("<init>", oldValue);
        try {
            // Parse trigger condition xml data.
            String text = oldValue.getConditions();
            Condition condition = new Condition();
            // A blank string means nothing is stored yet, so the freshly built Condition is used
            // as it stands.
            if (!StrUtils.isBlank(text)) {
                condition.unmarshall(text);
            }

            // Parse action assignments xml data.
            text = oldValue.getActions();
            Actions actions = new Actions();
            if (!StrUtils.isBlank(text)) {
                actions.unmarshall(text);
            }

            // Extract values of automation rule.
            description = oldValue.getDescription();
            flags = oldValue.getFlags();
            conditionGrouping = condition.getGroupingType();
            customCondition = condition.getGroupingExpression();
            // Copied so that edits made through this model never reach the lists held by the
            // parsed Condition and Actions objects.
            triggers = new ArrayList<>(condition.getTriggers());
            this.actions = new ArrayList<>(actions.getActions());
        } catch (Exception e) {
            LOG.debug("Automation rule initialized by default.");
        }
    }

    /** Creates new Auto Rules value from current model data.
     * @return new value of Auto Rules property
     */
    @Override
    protected AutoRuleValue createNewValue() throws ModelException {
        // Automation rule must have triggers and actions defined.
        if (triggers.isEmpty()) {
            // Triggers are checked before actions, so a rule with neither reports the missing
            // triggers first.
            throw new EmptyTriggerSetModelException();
        }
        if (actions.isEmpty()) {
            throw new EmptyActionsModelException();
        }

        try {
            // Saves triggers and condition attributes of automation rule value.
            ConditionParser.checkExpression(conditionGrouping, customCondition, triggers.size());
            Condition condition = new Condition();
            condition.setParams(triggers, conditionGrouping, customCondition);
            String xmlCond = condition.marshall();

            // Saves actions assignments of automation rule value.
            Actions actions = new Actions();
            actions.setActions(this.actions);
            String xmlActions = actions.marshall();

            // Creates new value of Auto Rules property.
            AutoRuleValue autoRuleValue =
                    new AutoRuleValue(
                        getOldValue().getId(),
                        getOldValue().getName(), 
                        this.description,
                        this.flags,
                        xmlCond,
                        xmlActions);

            return autoRuleValue;

        } catch (IllegalArgumentException e) {
            LOG.error("", e);
            throw new ModelException(e, this);
        } catch (ExpressionException e) {
            LOG.error("", e);
            throw new ModelException(e, this);
        } catch (JAXBException e) {
            LOG.error("", e);
            // When the JAXB exception has no message of its own, the linked exception is passed on
            // so the error shown carries its cause's text.
            throw new ModelException(StrUtils.isEmpty(e.getMessage()) ? e.getLinkedException() : e, this);
        }
    }

    /* Getters and Setters */

    /** Gets description of automation rule.
     * @return description of automation rule
     */
    public String getDescription() {
        return description;
    }

    /** Sets specified description of automation rule.
     * @param description new description of automation rule
     */
    public void setDescription(String description) {
        LOG.entering("setDescription", description);
        if (!StrUtils.equals(this.description, description)) {
            this.description = description;
        }
    }

    /** Checks whether automation rule is enabled (flag bit 15 marks a disabled rule).
     * @return is automation rule is enabled
     */
    public boolean isEnabled() {
        // The flag is inverted: a set bit 15 means disabled, so the default flags of zero give an
        // enabled rule.
        return FlagsUtil.isNotSet(this.flags, 15);
    }

    /** Enables or disables automation rule.
     * @param enabled to enable automation rule
     */
    public void setEnabled(boolean enabled) {
        LOG.entering("setEnabled", enabled);
        // Only bit 15 is touched. The other bits of the stored flags pass through unchanged to the
        // new value.
        flags = FlagsUtil.set(flags, 15, !enabled);
    }

    /*************************************************************************************************
     * Actions list public methods section
     */

    /** Gets current list of actions assignments.
     * @return clone of list of actions assignments
     */
    public List<Action> getActions() {
        // A copy is returned, so callers must use the add, replace and remove methods for changes
        // to be kept and listeners to be notified.
        return new ArrayList<>(actions);
    }

    /** Adds specified action assignment to internal list.
     * @param action new actions assignment
     */
    public void addAction(Action action) {
        LOG.entering("addAction", action);
        addValue(action, actions);
    }

    /** Replaces existing action assignment with specified value.
     * @param from action to be replaced
     * @param to new actions assignment
     */
    public void replaceAction(Action from, Action to) {
        LOG.entering("replaceTrigger", from, to);
        replaceValue(from, to, actions);
    }

    /** Removes specified action assignment from internal list.
     * @param action action assignment to be removed
     */
    public void removeAction(Action action) {
        LOG.entering("removeAction", action);
        removeValue(action, actions);
    }

    /** Removes all specified action assignments from internal list.
     * @param list list of action assignments to be removed
     */
    public void removeActions(List<Action> list) {
        LOG.entering("removeActions", list);
        removeValues(list, actions);
    }

    /************************************************************************************************
     * Triggers list public methods
     */

    /** Gets current list of triggers.
     * @return clone of list of triggers
     */
    public List<Trigger> getTriggers() {
        // A copy is returned, so changes must go through the model methods for listeners to be
        // notified.
        return new ArrayList<>(triggers);
    }

    /** Adds specified trigger to internal list.
     * @param trigger new trigger
     */
    public void addTrigger(Trigger trigger) {
        LOG.entering("addTrigger", trigger);
        addValue(trigger, triggers);
    }

    /** Replaces existing trigger with specified value.
     * @param from trigger to be replaced
     * @param to new trigger
     */
    public void replaceTrigger(Trigger from, Trigger to) {
        LOG.entering("replaceTrigger", from, to);
        replaceValue(from, to, triggers);
    }

    /** Removes specified trigger from internal list.
     * @param trigger trigger to be removed
     */
    public void removeTrigger(Trigger trigger) {
        LOG.entering("removeTrigger", trigger);
        removeValue(trigger, triggers);
    }

    /** Removes all specified triggers from internal list.
     * @param list list of triggers to be removed
     */
    public void removeTriggers(List<Trigger> list) {
        LOG.entering("removeTriggers", list);
        removeValues(list, triggers);
    }

    /*
     * Helper methods section
     */

    /** Adds specified value to internal list.
     * @param <T>
     * @param value value to add to list
     * @param c list to be extended with specified value
     */
    public <T extends Object> void addValue(T value, List<T> c) {
        // Adding an element that is already present does nothing and sends no notification, so the
        // lists hold no duplicates that arrive through this path.
        if (!c.contains(value)) {
            c.add(value);
            notifyListeners();
        }
    }

    /** Replaces existing value with specified new value.
     * @param <T>
     * @param from element to be replaced by specified new value
     * @param to new element of list
     * @param c list to replace value
     */
    private <T extends Object> void replaceValue(T from, T to, List<T> c) {
        // Replacing an element that is not in the list is ignored without notification.
        if (!c.contains(from)) {
            return;
        }
        // The position is taken before removal so that the replacement lands in the same slot and
        // trigger indexes used by a custom expression keep pointing at the same entries.
        int idx = c.indexOf(from);
        // remove(Object) drops the first equal element, which is the one whose index was just
        // found.
        c.remove(from);
        c.add(idx, to);
        notifyListeners();
    }

    /** Removes specified value from list.
     * @param <T>
     * @param value value to be removed from list
     * @param c list to remove value
     */
    private <T extends Object> void removeValue(T value, List<T> c) {
        // Single removal goes through the batch path so that the notify-only-on-change rule lives
        // in one place.
        removeValues(Collections.singletonList(value), c);
    }

    /** Removes all specified values from list.
     * @param <T>
     * @param list values to be removed from list
     * @param c list to remove values
     */
    private <T extends Object> void removeValues(List<T> list, List<T> c) {
        boolean wasRemoving = false;
        for (T value : list) {
            if (c.contains(value)) {
                // Only the first equal element is removed. That is enough here because addValue
                // keeps elements unique.
                c.remove(value);
                wasRemoving = true;
            }
        }
        // Listeners are notified once per batch, and not at all when none of the values was
        // present.
        if (wasRemoving) {
            notifyListeners();
        }
    }

    /*
     * Implementation of ExpressionModel interface
     */

    /**
     * Gets whether only ALL or ANY grouping of condition is allowed.
     * @return whether only ALL or ANY grouping of condition is allowed
     */
    @Override
    public ConditionGrouping getConditionGrouping() {
        return conditionGrouping;
    }

    /**
     * Gets current size of condition to limit indexes of conditions.
     * @return current size of condition
     */
    @Override
    public int getConditionSize() {
        // The expression editor uses this size as the upper bound for trigger indexes, so it
        // follows every add and remove on the trigger list.
        return triggers.size();
    }

    /**
     * Gets custom condition expression of trigger.
     * @return custom condition expression of trigger
     */
    @Override
    public String getCustomCondition() {
        return customCondition;
    }

    /**
     * Sets whether only ALL or ANY grouping of condition is allowed.
     * @param conditionGrouping whether only ALL or ANY grouping of condition is allowed
     */
    public void setConditionGrouping(ConditionGrouping conditionGrouping) {
        LOG.entering("setConditionGrouping", conditionGrouping);
        // Listeners hear only about real changes, which avoids redundant refreshes of the
        // expression editor.
        if (this.conditionGrouping != conditionGrouping) {
            this.conditionGrouping = conditionGrouping;
            notifyListeners();
        }
    }

    /**
     * Sets custom condition expression of trigger.
     * @param customCondition custom condition expression of trigger
     */
    public void setCustomCondition(String customCondition) {
        LOG.entering("setCustomCondition", customCondition);
        // The comparison runs on the current value, which starts as an empty string and so is
        // never null on first use.
        if (!this.customCondition.equals(customCondition)) {
            this.customCondition = customCondition;
            notifyListeners();
        }
    }

    /**
     * Always true, so the grouping can be switched in this dialog regardless of the current
     * triggers.
     */
    public boolean canChangeConditionGrouping() {
        return true;
    }
}
