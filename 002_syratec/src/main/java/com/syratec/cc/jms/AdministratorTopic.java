package com.syratec.cc.jms;

/**
 * The topic on which the server notifies the administrator clients of a domain.
 */
public final class AdministratorTopic {

    /** The name of the topic. */
    public static final String NAME = "administrator";

    /** What caused a notification. */
    public enum NotificationSource {
        /** A campaign, e.g. it stopped or ran out of numbers. */
        CAMPAIGN,
        /** A workflow rule that fired. */
        WORKFLOW_RULE,
        /** A change of time zone or daylight saving time. */
        TZ_CHANGE
    }

    /**
     * Holds constants only, so it is never instantiated.
     */
    private AdministratorTopic() {
    }
}
