package com.syratec.ws.admin.rest.users.model;

import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;

public enum RAgentPermissionType implements DomainConvertable<Integer> {
    /* Agent Basic Permissions */
    CAN_RECEIVE_TRANSFERS(19),
    CAN_RECV_VMAIL_FLAG(37),
    CAN_DELETE_VOICEMAIL_SESSION_FLAG(42),
    CAN_TRANSFER_VOICEMAIL_FLAG(41),
    CAN_MAKE_RECORDINGS_FLAG(21),
    CAN_SEND_MESSAGES_FLAG(22),
    CAN_CREATE_CHAT_FLAG(23),
    TRAINING_MODE_FLAG(24),
    CANNOT_REMOVE_CRM_DATA_FLAG(33),
    CAN_USE_CALL_FORWARDING_FLAG(39),
    /**
     * Six constants pass true for inverse: this one, CAN_CREATE_CALLBACKS_FLAG,
     * CAN_PLAY_AUDIO_FILES, CAN_WRAP_UP_CALL, CAN_PLACE_CALL_ON_HOLD and NOT_PARK_CALL. The rest
     * use the one-argument constructor and are false.
     */
    CAN_ADD_DNC_FLAG(43, true),
    CAN_CALL_DNC_FLAG(44),
    CAN_CREATE_CALLBACKS_FLAG(45, true),
    CAN_PLAY_AUDIO_FILES(47, true),
    CAN_SKIP_NUMBERS_IN_PREVIEW_MODE(52),
    AGENT_CAN_MANAGE_SKILL_AVAILABILITY(53),
    CAN_SURF_THE_WEB(55),
    CAN_CHANGE_PREVIEW_PREF(58),
    CAN_WRAP_UP_CALL(49, true),
    CAN_PLACE_CALL_ON_HOLD(50, true),
    NOT_PARK_CALL(51, true),
    CAN_REJECT_CALLS(90),
    CAN_CONFIGURE_AUTO_ANSWER(91),
    NICE_ENABLED(-1),
    SCREEN_RECORDING(-2),
    /* Agent Desktop Buttons Permissions */
    CAN_SELECT_SYS_RECYCLE_DISPOSITION(96),
    CAN_TRANSFER_TO_AGENTS(92),
    CAN_TRANSFER_TO_SKILLS(93),
    CAN_TRANSFER_TO_CAMPAIGNS(97),
    CAN_TRANSFER_TO_EXTERNAL(98),
    CAN_CREATE_CONFERENCE_WITH_AGENTS(94),
    CAN_CREATE_CONFERENCE_WITH_SKILLS(95),
    CAN_CREATE_CONFERENCE_WITH_CAMPAIGNS(99),
    CAN_CREATE_CONFERENCE_WITH_EXTERNAL(100),
    CAN_MAKE_CALLS_TO_AGENTS(102),
    CAN_MAKE_CALLS_TO_SKILLS(101),
    CAN_MAKE_CALLS_TO_EXTERNAL(103),
    CAN_RUN_JAVA_CLIENT(149),
    CAN_RUN_WEB_CLIENT(150),
    CAN_MAKE_CALLS_TO_SPEED_DIALS(104),
    CAN_CREATE_CONFERENCE_WITH_SPEED_DIALS(106),
    CAN_TRANSFER_TO_SPEED_DIALS(105),

    CAN_CHANGE_DISPLAY_LANGUAGE(154),
    CAN_VIEW_MISSED_CALLS(155),
    CAN_VIEW_WEB_ANALYTICS(156),

    CAN_TRANSFER_CHATS_TO_AGENTS(157),
    CAN_TRANSFER_CHATS_TO_SKILLS(158),
    CAN_TRANSFER_EMAILS_TO_AGENTS(159),
    CAN_TRANSFER_EMAILS_TO_SKILLS(160),
    CAN_CREATE_CHAT_CONFERENCE_WITH_AGENTS(161),
    CAN_CREATE_CHAT_CONFERENCE_WITH_SKILLS(162),

    CAN_TRANSFER_SOCIALS_TO_AGENTS(163),
    CAN_TRANSFER_SOCIALS_TO_SKILLS(164),
    ;

    @Override
    public Integer toDomain() {
        return value;
    }

    /** Domain permission id */
    private final Integer value;
    /**
     *  Inverse means that tickbox was UNTICKED, when permission was TRUE in DB,
     *  and TICKED when permission was FALSE
     */
    private final boolean inverse;

    /**
     * Used by every constant without a second argument, and fixes inverse to false.
     */
    RAgentPermissionType(final Integer value) {
        this.value = value;
        this.inverse = false;
    }

    RAgentPermissionType(final Integer value, final boolean inverse) {
        this.value = value;
        this.inverse = inverse;
    }

    public boolean isInverse() {
        return inverse;
    }

    private static final Map<String, RAgentPermissionType> CONSTANTS = new HashMap<String, RAgentPermissionType>();

    static {
        // Runs after all constants are built, so values() is complete. Keys are constant names,
        // not ids.
        for (final RAgentPermissionType c : values()) {
            CONSTANTS.put(c.name(), c);
        }
    }

    @JsonCreator
    public static RAgentPermissionType fromValue(final String value) {
        // Requires an exact, case-sensitive name match. An unknown name or null throws
        // IllegalArgumentException with that input as message.
        final RAgentPermissionType constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
