package com.syratec.cc.workflow;

import com.syratec.cc.workflow.triggers.CampaignOutOfNumbersTrigger;
import com.syratec.cc.workflow.triggers.CampaignSleepingTrigger;
import com.syratec.cc.workflow.triggers.CampaignStoppedTrigger;
import com.syratec.cc.workflow.triggers.DateAndTimeTrigger;
import com.syratec.cc.workflow.triggers.DispoCountTrigger;
import com.syratec.cc.workflow.triggers.ListCompletion;
import com.syratec.cc.workflow.triggers.TimeTrigger;
import com.syratec.inf.interfaces.NamedValue;

import java.util.Collections;
import java.util.List;

import javax.ejb.RemoveException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;

/**
 * What a workflow rule waits for. A condition combines triggers; when it holds, the rule's actions
 * run. One can use accept method to distinguish triggers uniquely.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({CampaignSleepingTrigger.class, CampaignStoppedTrigger.class, CampaignOutOfNumbersTrigger.class,
        TimeTrigger.class, DateAndTimeTrigger.class, DispoCountTrigger.class, ListCompletion.class})
public abstract class Trigger {

    /** Whether the trigger has fired; the state of a running rule, not of its definition. */
    @XmlTransient
    protected boolean triggered;

    /** Returns a copy of this trigger. */
    public abstract Trigger getCopy();

    /** Calls the visitor's method for the runtime type of this trigger. */
    public abstract void accept(TriggerVisitor visitor);

    /**
     * Returns {@code true} if {@code object} is used by this trigger.
     *
     * @throws RemoveException if {@code object} can not be removed because the trigger needs it
     */
    public abstract boolean isObjectInUse(NamedValue object) throws RemoveException;

    // The flag is not written to XML, so a trigger read back from XML always starts unfired.
    public boolean isTriggered() {
        return triggered;
    }

    /** The events this trigger must be told of to decide whether it fired; none by default. */
    public List<Event> getNeededEvens() {
        // The empty list is immutable. Subclasses that need events override this method instead of
        // adding to the list.
        return Collections.emptyList();
    }
}
