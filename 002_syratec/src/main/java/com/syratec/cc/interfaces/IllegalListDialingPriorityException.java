/*
 * A CampaignException subtype that carries a list id and the lowest and highest allowed dialing
 * priority, so the message can be paired with the permitted range.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: illegal list dialing priority.
 */
public class IllegalListDialingPriorityException extends CampaignException {

    private static final long serialVersionUID = 1L;

    private Long pdListId;
    /**
     * Both bounds are primitives and stay 0 outside the four-argument constructor, so a range of 0
     * to 0 can also mean no bounds were given; pdListId stays null then.
     */
    private int minAllowedPriority;
    private int maxAllowedPriority;

    public IllegalListDialingPriorityException() {
    }

    public IllegalListDialingPriorityException(String message) {
        super(message);
    }

    public IllegalListDialingPriorityException(String message, Long pdListId, int minAllowedPriority, int maxAllowedPriority) {
        super(message);
        this.pdListId = pdListId;
        this.minAllowedPriority = minAllowedPriority;
        this.maxAllowedPriority = maxAllowedPriority;
    }

    public Long getPdListId() {
        return pdListId;
    }

    public int getMinAllowedPriority() {
        return minAllowedPriority;
    }

    public int getMaxAllowedPriority() {
        return maxAllowedPriority;
    }
}
