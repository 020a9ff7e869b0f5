/*
 * Loads admin UI message texts once, at class initialization, from a message set named after this
 * class's fully qualified name. Each text is exposed as a constant whose field name equals its
 * lookup key.
 */
package com.syratec.cc.ui.i18n.admin.nt;

public class Messages {

    /**
     * This field must stay above the constants, because static initializers run in textual order
     * and a constant placed earlier would call getString on null.
     */
    private static final com.syratec.i18n.Messages MESSAGES = com.syratec.i18n.Messages.getMessages(Messages.class.getName());

    public static final String ERR_ERROR_LIST = MESSAGES.getString("ERR_ERROR_LIST");

    public static final String MSG_GET_USER_PROFILE_ATTRIBUTE = MESSAGES.getString("MSG_GET_USER_PROFILE_ATTRIBUTE");

    public static final String MSG_REMOVE_AGENT_GROUP_ERROR = MESSAGES.getString("MSG_REMOVE_AGENT_GROUP_ERROR");

    public static final String MSG_REMOVE_CAV_ERROR = MESSAGES.getString("MSG_REMOVE_CAV_ERROR");

    public static final String MSG_REMOVE_CAV_LIST_ERROR = MESSAGES.getString("MSG_REMOVE_CAV_LIST_ERROR");

    public static final String MSG_REMOVE_USER_PROFILE_ERROR = MESSAGES.getString("MSG_REMOVE_USER_PROFILE_ERROR");

}
