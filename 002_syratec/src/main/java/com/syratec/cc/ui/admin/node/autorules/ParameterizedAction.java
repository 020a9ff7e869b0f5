/*
 * Turns a workflow action into an ordered map from display label to display value, so the admin UI
 * can show the action's name and settings. The constructor sends the action to a visitor whose
 * visit overloads each fill one shared LinkedHashMap. Each overload shown puts the action type
 * under OBJECT_NAME as its first entry, then adds the type's own parameters. For campaign-based
 * actions, visitCampaign does that first step. The filled map becomes the base class's params,
 * where the entry order decides what the short view and hint show.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.interfaces.DialProfileValue;
import com.syratec.cc.interfaces.OutboundCampaignPrioritizationSettings;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDListValue;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.workflow.Action;
import com.syratec.cc.workflow.ActionVisitor;
import com.syratec.cc.workflow.actions.CampaignAction;
import com.syratec.cc.workflow.actions.ChangeActiveProfileAction;
import com.syratec.cc.workflow.actions.ChangeCampaignDialingPriorityAction;
import com.syratec.cc.workflow.actions.ChangeCampaignDialingRatioAction;
import com.syratec.cc.workflow.actions.ChangeCampaignPrioritizationSettingsAction;
import com.syratec.cc.workflow.actions.ChangeListPriorityAction;
import com.syratec.cc.workflow.actions.ChangeListRatio;
import com.syratec.cc.workflow.actions.PopupNotification;
import com.syratec.cc.workflow.actions.ResetDialPositionAction;
import com.syratec.cc.workflow.actions.SendEmail;
import com.syratec.cc.workflow.actions.StartCampaignAction;
import com.syratec.cc.workflow.actions.StopCampaignAction;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.helper.VisitorResult;
import com.syratec.util.FlagsUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import static com.syratec.cc.ui.i18n.common.Strings.ABBREVIATURE_NOT_ACCESSIBLE;
import static com.syratec.cc.ui.i18n.common.Strings.INFO_ROLE_ADMINS;
import static com.syratec.cc.ui.i18n.common.Strings.INFO_ROLE_SUPERS;
import static com.syratec.cc.ui.i18n.common.Strings.TEXT_CAMPAIGN;
import static com.syratec.cc.ui.i18n.common.Strings.TEXT_CONTENT;
import static com.syratec.cc.ui.i18n.common.Strings.TEXT_LIST;
import static com.syratec.cc.ui.i18n.common.Strings.TEXT_NONE;
import static com.syratec.cc.ui.i18n.common.Strings.TEXT_PRIORITY;
import static com.syratec.cc.ui.i18n.common.Strings.TEXT_PROFILE;
import static com.syratec.cc.ui.i18n.common.Strings.TEXT_RATIO;
import static com.syratec.cc.ui.i18n.common.Strings.TEXT_SETTINGS;
import static com.syratec.cc.ui.i18n.common.Strings.TEXT_SUBJECT;
import static com.syratec.cc.ui.i18n.common.Strings.TITLE_TEXT;

class ParameterizedAction extends ParameterizedObjectBase {

    /**
     * Double dispatch picks the visit overload for the action's concrete type, then the result is
     * copied into a new LinkedHashMap so params keeps the visitor's insertion order.
     */
    ParameterizedAction(Action action) {
        ActionParamsVisitor visistor = new ActionParamsVisitor();
        action.accept(visistor);
        params = new LinkedHashMap<>(visistor.getResult());
    }

    /**
     * One visit overload per action type; each writes into the map set up in the constructor, and
     * the caller reads it back with getResult.
     */
    private static class ActionParamsVisitor extends VisitorResult<Map<String, String>> implements ActionVisitor<RuntimeException> {

        ActionParamsVisitor() {
            // A LinkedHashMap keeps keys in insertion order, which getShortView relies on when it
            // drops the first value as the name.
            setResult(new LinkedHashMap<String, String>());
        }

        @Override
        public void visit(StartCampaignAction action) {
            visitCampaign(action, Strings.TEXT_AR_ACTION_START_CAMPAIGN);
        }

        @Override
        public void visit(StopCampaignAction action) {
            visitCampaign(action, Strings.TEXT_AR_ACTION_STOP_CAMPAIGN);
        }

        @Override
        public void visit(ResetDialPositionAction action) {
            visitCampaign(action, Strings.TEXT_AR_ACTION_RESET_DIAL_POSITION_TO_TOP);
        }

        @Override
        public void visit(ChangeActiveProfileAction action) {
            visitCampaign(action, Strings.TEXT_AR_ACTION_CHANGE_PROFILE);
            // An unresolved profile id is shown as the not-accessible abbreviation rather than
            // leaving the entry out, so the parameter row always appears.
            DialProfileValue value = AdminObjectUtils.getProfileValue(action.getProfileId());
            getResult().put(TEXT_PROFILE, value == null ? ABBREVIATURE_NOT_ACCESSIBLE : value.getName());
        }

        @Override
        public void visit(ChangeListPriorityAction action) {
            visitCampaign(action, Strings.TEXT_AR_ACTION_CHANGE_LIST_PRIORITY);
            PDListValue value = AdminObjectUtils.getListValue(action.getListId());
            getResult().put(TEXT_LIST, value == null ? ABBREVIATURE_NOT_ACCESSIBLE : value.getName());
            // The priority is shown as plain decimal text, e.g. 3 becomes "3".
            getResult().put(TEXT_PRIORITY, String.valueOf(action.getPriority()));
        }

        @Override
        public void visit(ChangeListRatio action) {
            visitCampaign(action, Strings.TEXT_AR_ACTION_CHANGE_LIST_RATIO);
            PDListValue value = AdminObjectUtils.getListValue(action.getListId());
            getResult().put(TEXT_LIST, value == null ? ABBREVIATURE_NOT_ACCESSIBLE : value.getName());
            // This ratio is keyed by the dialing-ratio column constant, not TEXT_RATIO as for the
            // campaign ratio, so the two actions show different labels.
            getResult().put(UIConstants.COLUMN_DIALING_RATIO, String.valueOf(action.getRatio()));
        }

        @Override
        public void visit(PopupNotification action) {
            getResult().put(OBJECT_NAME, Strings.TEXT_AR_ACTION_POPUP_DLG_NOTIFICATION);
            getResult().put(TITLE_TEXT, action.getMessageText());
            // Receivers is a bit set tested with FlagsUtil; with only the admin bit the text is
            // the admins label, with both it is "admins, supervisors", and with neither it stays
            // empty.
            long flags = action.getReceivers();
            String receivers = "";
            // bit 1: administrators, bit 2: supervisors
            if (FlagsUtil.isSet(flags, PopupNotification.ADMIN)) {
                receivers += INFO_ROLE_ADMINS;
            }
            if (FlagsUtil.isSet(flags, PopupNotification.SUPERVISOR)) {
                receivers += ", " + INFO_ROLE_SUPERS;
            }
            getResult().put(Strings.TEXT_AR_NOTIFICATION_RECEIVERS, receivers);
        }

        @Override
        public void visit(SendEmail action) {
            getResult().put(OBJECT_NAME, Strings.TEXT_AR_ACTION_SEND_EMAIL);
            // Addresses are joined with commas and bracketed, so two addresses a and b show as
            // "[a,b]".
            getResult().put(Strings.TEXT_AR_EMAIL_ADDRESSES, "[" + StringUtils.join(action.getAddresses(), ",") + "]");
            getResult().put(TEXT_SUBJECT, action.getSubject());
            getResult().put(Strings.TEXT_AR_REPLAYTO_ADDRESS, action.getFromAddress());
            // Content is shown by kind only: the TEXT kind shows the title-text label, any other
            // kind shows the event-description label.
            getResult().put(TEXT_CONTENT, action.getContent() == SendEmail.Content.TEXT ? TITLE_TEXT : Strings.TEXT_AR_EVENT_DESCRIPTION);
        }

        /**
         * Shared first step for campaign actions: it puts the name entry and then the campaign, so
         * callers must call it before adding their own entries to keep the name first. A campaign
         * that cannot be looked up falls back to its numeric id, e.g. id 42 shows as "42".
         */
        private void visitCampaign(CampaignAction action, String actionTypeName) {
            PDCampaignValue value = AdminObjectUtils.getCampaignValue(action.getCampaignId());
            String campaign = value == null ? String.valueOf(action.getCampaignId()) : value.getName();
            getResult().put(OBJECT_NAME, actionTypeName);
            getResult().put(TEXT_CAMPAIGN, campaign);
        }


        @Override
        public void visit(ChangeCampaignDialingPriorityAction action) {
            visitCampaign(action, Strings.TEXT_AR_ACTION_CHANGE_CAMPAIGN_PRIORITY);
            getResult().put(TEXT_PRIORITY, String.valueOf(action.getPriority()));
        }

        @Override
        public void visit(ChangeCampaignDialingRatioAction action) {
            visitCampaign(action, Strings.TEXT_AR_ACTION_CHANGE_CAMPAIGN_RATIO);
            getResult().put(TEXT_RATIO, String.valueOf(action.getRatio()));
        }

        @Override
        public void visit(ChangeCampaignPrioritizationSettingsAction action) {
            getResult().put(OBJECT_NAME, Strings.TEXT_AR_ACTION_CHANGE_PRIORITIZATION_MODE);

            OutboundCampaignPrioritizationSettings value = action.getOutboundCampaignPrioritizationSettings();
            if (value != null) {
                // Each flag becomes the label plus ":ON" or ":OFF", e.g. priority enabled and
                // ratio disabled gives "Priority:ON" and "Ratio:OFF" under the two labels.
                getResult().put(TEXT_PRIORITY, value.getPriorityEnabled() ? TEXT_PRIORITY + ":ON" : TEXT_PRIORITY + ":OFF");
                getResult().put(TEXT_RATIO, value.getRatioEnabled() ? TEXT_RATIO + ":ON" : TEXT_RATIO + ":OFF");
            } else {
                // Without settings, a single settings entry holding the none label replaces the
                // two flag entries.
                getResult().put(TEXT_SETTINGS, TEXT_NONE);
            }
        }

    }

}
