/*
 * Turns a workflow trigger into an ordered map from display label to display value, using the same
 * visitor pattern as actions. Campaign-based triggers start through visitCampaignTrigger, which
 * puts the trigger type name and the campaign first. The two time-based triggers instead format
 * their calendar in the calendar's own time zone. The constructor copies the finished map into the
 * base class's params for naming, short view and hint rendering.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PDListValue;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.cc.workflow.Trigger;
import com.syratec.cc.workflow.TriggerVisitor;
import com.syratec.cc.workflow.triggers.CampaignOutOfNumbersTrigger;
import com.syratec.cc.workflow.triggers.CampaignSleepingTrigger;
import com.syratec.cc.workflow.triggers.CampaignStoppedTrigger;
import com.syratec.cc.workflow.triggers.CampaignTrigger;
import com.syratec.cc.workflow.triggers.DateAndTimeTrigger;
import com.syratec.cc.workflow.triggers.DispoCountTrigger;
import com.syratec.cc.workflow.triggers.ListCompletion;
import com.syratec.cc.workflow.triggers.TimeTrigger;
import com.syratec.helper.VisitorResult;
import com.syratec.ui.UIUtils;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.syratec.cc.ui.i18n.common.Strings.TEXT_CAMPAIGN;
import static com.syratec.cc.ui.i18n.common.Strings.TEXT_DATE;
import static com.syratec.cc.ui.i18n.common.Strings.TEXT_DISPOSITION;
import static com.syratec.cc.ui.i18n.common.Strings.TEXT_LIST;
import static com.syratec.cc.ui.i18n.common.Strings.TEXT_TIME;
import static com.syratec.cc.ui.i18n.common.Strings.TEXT_TIME_ZONE;
import static com.syratec.cc.ui.i18n.common.Strings.TEXT_WEEK_DAYS;

class ParameterizedEvent extends ParameterizedObjectBase {


    /**
     * The trigger picks its visit overload; the visitor's map is then copied so params keeps
     * insertion order.
     */
    ParameterizedEvent(Trigger trigger) {
        EventParamsVisistor visistor = new EventParamsVisistor();
        trigger.accept(visistor);
        params = new LinkedHashMap<>(visistor.getResult());

    }

    private static class EventParamsVisistor extends VisitorResult<Map<String, String>> implements TriggerVisitor {

        EventParamsVisistor() {
            // Insertion order matters: the name entry must be first for the short view.
            setResult(new LinkedHashMap<String, String>());
        }

        @Override
        public void visit(CampaignSleepingTrigger trigger) {
            visitCampaignTrigger(trigger, Strings.TEXT_AR_TRIGGER_CAMPAIGN_IS_SLEEPING);
            // The minimum sleep time is inserted into the INFO_SEC message pattern by
            // MessageFormat, so the unit text comes from that localized pattern.
            getResult().put(Strings.TEXT_AR_TRIGGER_PARAM_MIN_SLEEP_DURATION, MessageFormat.format(Messages.INFO_SEC, trigger.getMinSleepTime()));
        }

        @Override
        public void visit(CampaignStoppedTrigger trigger) {
            visitCampaignTrigger(trigger, Strings.TEXT_AR_TRIGGER_CAMPAIGN_IS_STOPPED);
        }

        @Override
        public void visit(DateAndTimeTrigger trigger) {
            getResult().put(OBJECT_NAME, Strings.TEXT_AR_TRIGGER_DATETIME);
            Calendar calendar = trigger.getCalendar();
            Date date = calendar.getTime();
            // Short locale date format; setting the calendar's zone on the formatter makes the
            // shown date match the trigger's zone instead of the JVM default, which could shift
            // the day when the two differ.
            DateFormat fmt = DateFormat.getDateInstance(DateFormat.SHORT);
            fmt.setTimeZone(calendar.getTimeZone());
            getResult().put(TEXT_DATE, fmt.format(date));
            // A separate short time formatter gets the same zone, so date and time agree.
            fmt = DateFormat.getTimeInstance(DateFormat.SHORT);
            fmt.setTimeZone(calendar.getTimeZone());
            getResult().put(TEXT_TIME, fmt.format(date));
            getResult().put(TEXT_TIME_ZONE, calendar.getTimeZone().getID());
        }

        @Override
        public void visit(TimeTrigger trigger) {
            getResult().put(OBJECT_NAME, Strings.TEXT_AR_TRIGGER_DAYTIME);
            Calendar calendar = trigger.getCalendar();
            Date date = calendar.getTime();
            DateFormat fmt = DateFormat.getTimeInstance(DateFormat.SHORT);
            fmt.setTimeZone(calendar.getTimeZone());
            getResult().put(TEXT_TIME, fmt.format(date));
            getResult().put(TEXT_TIME_ZONE, calendar.getTimeZone().getID());
            // The day bit mask is first decoded into days by TimeTrigger, then rendered as one
            // string by UIUtils.
            getResult().put(TEXT_WEEK_DAYS, UIUtils.getDaysString(TimeTrigger.getDays(trigger.getDaysBits())));
        }

        @Override
        public void visit(DispoCountTrigger trigger) {
            visitCampaignTrigger(trigger, Strings.TEXT_AR_TRIGGER_DISPO_COUNTER);
            PDDispositionFullValue value = AdminObjectUtils.getDispositionValue(trigger.getDispoId());
            // An unresolved disposition shows an empty value, unlike the campaign, which falls
            // back to its id.
            getResult().put(TEXT_DISPOSITION, value == null ? "" : value.getName());
            getResult().put(Strings.TEXT_AR_TRIGGER_MAX_VALUE, String.valueOf(trigger.getCount()));
        }

        /**
         * Puts the name entry before the campaign; if the campaign is missing, its raw id is
         * shown, e.g. 7 becomes "7".
         */
        private void visitCampaignTrigger(CampaignTrigger trigger, String triggerTypeName) {
            PDCampaignValue value = AdminObjectUtils.getCampaignValue(trigger.getCampaignId());
            String campaign = value == null ? String.valueOf(trigger.getCampaignId()) : value.getName();
            getResult().put(OBJECT_NAME, triggerTypeName);
            getResult().put(TEXT_CAMPAIGN, campaign);
        }

        @Override
        public void visit(ListCompletion trigger) {
            visitCampaignTrigger(trigger, Strings.TEXT_AR_TRIGGER_LIST_COMPLETION);
            PDListValue lv = AdminObjectUtils.getListValue(trigger.getListId());
            getResult().put(TEXT_LIST, lv == null ? "" : lv.getName());
            // Completion percentage is shown as its raw number text.
            getResult().put(Strings.TEXT_AR_COMPLETION_PERCENTAGE, String.valueOf(trigger.getPercent()));
        }

        @Override
        public void visit(CampaignOutOfNumbersTrigger trigger) {
            visitCampaignTrigger(trigger, Strings.TEXT_AR_TRIGGER_CAMPAIGN_OUT_OF_NUMBERS);
        }

    }


}
