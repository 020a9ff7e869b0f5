/*
 * Signals that the server refused an operation because too many lists share one priority. The
 * three-argument constructor records that priority and the limit, and the getters read them back.
 * The other constructors leave both at 0.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: limit of lists with the same priority exceeded.
 */
public class LimitOfListsWithTheSamePriorityExceededException extends CampaignException {

    private static final long serialVersionUID = 1L;

    private int priority;
    private int limit;

    public LimitOfListsWithTheSamePriorityExceededException() {
    }

    public LimitOfListsWithTheSamePriorityExceededException(String message) {
        super(message);
    }

    public LimitOfListsWithTheSamePriorityExceededException(String message, int priority, int limit) {
        super(message);
        this.priority = priority;
        this.limit = limit;
    }

    public int getPriority() {
        return priority;
    }

    public int getLimit() {
        return limit;
    }
}
