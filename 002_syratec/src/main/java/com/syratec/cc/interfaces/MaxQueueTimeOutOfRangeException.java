/*
 * Campaign refusal for a max queue time outside its allowed range. The int in
 * maxQueueTimeOutOfRange is set only by the two-argument constructor, so the other constructors
 * leave it at 0.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: max queue time out of range.
 */
public class MaxQueueTimeOutOfRangeException extends CampaignException {

    private static final long serialVersionUID = 1L;

    private int maxQueueTimeOutOfRange;

    public MaxQueueTimeOutOfRangeException() {
    }

    public MaxQueueTimeOutOfRangeException(String message) {
        super(message);
    }

    public MaxQueueTimeOutOfRangeException(String message, int maxQueueTimeOutOfRange) {
        super(message);
        this.maxQueueTimeOutOfRange = maxQueueTimeOutOfRange;
    }

    public int getMaxQueueTimeOutOfRange() {
        return maxQueueTimeOutOfRange;
    }
}
