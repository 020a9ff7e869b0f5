package com.syratec.cc.ui.common;

import com.syratec.cc.ui.i18n.common.Strings;

/**
 * Texts of a campaign's state and of what its dialer is doing.
 */
public final class CampaignPropertiesTranslator {

    private CampaignPropertiesTranslator() {
    }

    /** The text of a campaign state code: 0 not running, 1 running, 2 stopping, 3 starting, 4 resetting. */
    public static String translateState(int state) {
        switch (state) {
        case 0:
            return Strings.TEXT_CAMPAIGN_STATE_NOT_RUNNING;
        case 1:
            return Strings.TEXT_CAMPAIGN_STATE_RUNNING;
        case 2:
            return Strings.TEXT_CAMPAIGN_STATE_STOPPING;
        case 3:
            return Strings.TEXT_CAMPAIGN_STATE_STARTING;
        case 4:
            return Strings.TEXT_CAMPAIGN_STATE_RESETTING;
        // Any other code, negatives included, shows as unknown instead of failing.
        default:
            return Strings.TEXT_UNKNOWN;
        }
    }

    /** The text of the dialer's current action, given as the action's constant. */
    public static String translateCurrentAction(Object action) {
        if (action == null) {
            // No action shows as empty text.
            return "";
        }
        // Matched by constant name, so both an enum constant and a value whose toString gives that
        // name work.
        String name = action instanceof Enum ? ((Enum<?>) action).name() : action.toString();
        switch (name) {
        case "NONE":
            return Strings.TEXT_CURRENT_ACTION_NONE;
        case "DIALING":
            return Strings.TEXT_CURRENT_ACTION_DIALING;
        case "WAITING_FOR_NUMBERS":
            return Strings.TEXT_CURRENT_ACTION_WAITING_FOR_NUMBERS;
        case "WAITING_FOR_RESOURCES":
            return Strings.TEXT_CURRENT_ACTION_WAITING_FOR_RESOURCES;
        case "WAITING_FOR_AGENTS":
            return Strings.TEXT_CURRENT_ACTION_WAITING_FOR_AGENTS;
        case "NOT_IN_CALLS_ALLOWED_INTERVAL":
            return Strings.TEXT_CURRENT_ACTION_NOT_IN_CALLS_ALLOWED_INTERVAL;
        case "OUT_OF_NUMBERS":
            return Strings.TEXT_CURRENT_ACTION_OUT_OF_NUMBERS;
        default:
            // An action without a text is shown by its constant name, so new actions still
            // display.
            return name;
        }
    }
}
