package com.syratec.integrations.client.bridge;

/**
 * Localized texts of the agent bridge; each value is read once when the class loads, using this
 * class's name as the bundle name.
 */
public class Messages {

    /**
     * Every constant below depends on this lookup, so it must stay first in the class.
     */
    private static final com.syratec.i18n.Messages MESSAGES = com.syratec.i18n.Messages.getMessages(Messages.class.getName());

    public static final String ABOUT_DIALOG_TITLE = MESSAGES.getString("ABOUT_DIALOG_TITLE");

    public static final String FIVE9_AGENT_BRIDGE_NAME = MESSAGES.getString("FIVE9_AGENT_BRIDGE_NAME");

    public static final String LOGGING_OK_BUTTON = MESSAGES.getString("LOGGING_OK_BUTTON");

}
