/*
 * Visitor with one visit overload per trigger type, so one implementation gives the handling for
 * all seven trigger kinds in one place. Adding a trigger type means adding an overload here, which
 * every implementing class must then provide. Unlike ActionVisitor, these methods declare no
 * checked exceptions.
 */
package com.syratec.cc.workflow;

import com.syratec.cc.workflow.triggers.CampaignOutOfNumbersTrigger;
import com.syratec.cc.workflow.triggers.CampaignSleepingTrigger;
import com.syratec.cc.workflow.triggers.CampaignStoppedTrigger;
import com.syratec.cc.workflow.triggers.DateAndTimeTrigger;
import com.syratec.cc.workflow.triggers.DispoCountTrigger;
import com.syratec.cc.workflow.triggers.ListCompletion;
import com.syratec.cc.workflow.triggers.TimeTrigger;

public interface TriggerVisitor {

    public void visit(CampaignSleepingTrigger trigger);

    public void visit(CampaignStoppedTrigger trigger);

    public void visit(TimeTrigger trigger);

    public void visit(DateAndTimeTrigger trigger);

    public void visit(DispoCountTrigger trigger);

    public void visit(ListCompletion trigger);

    public void visit(CampaignOutOfNumbersTrigger trigger);

}
