/*
 * The outer type carries an int limit, and the nested subclasses pass it up unchanged. One handler
 * can therefore catch the outer type and read getMaxLinesNumber for any kind, while separate
 * handlers can catch a single subclass. Exceeded outbound lines are reported by
 * CampaignOutboundLinesNumberIsExceededException, which sits outside this hierarchy.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: a campaign asks for more lines or sessions than the domain allows;
 * getMaxLinesNumber gives the allowed maximum. The nested classes tell which kind.
 */
public class CampaignMaxLinesNumberIsExceededException extends CampaignException {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive int, so when the exception is built without a limit the getter returns 0. A
     * caller cannot tell that apart from a real limit of 0.
     */
    private int maxLinesNumber;

    public CampaignMaxLinesNumberIsExceededException() {
    }

    public CampaignMaxLinesNumberIsExceededException(String message) {
        super(message);
    }

    public CampaignMaxLinesNumberIsExceededException(String message, int maxLinesNumber) {
        super(message);
        this.maxLinesNumber = maxLinesNumber;
    }

    public int getMaxLinesNumber() {
        return maxLinesNumber;
    }

    /**
     * The subclasses have no no-argument constructor; each must be given at least a message.
     */
    public static class CampaignInboundLinesNumberIsExceededException extends CampaignMaxLinesNumberIsExceededException {

        private static final long serialVersionUID = 1L;

        public CampaignInboundLinesNumberIsExceededException(String message) {
            super(message);
        }

        public CampaignInboundLinesNumberIsExceededException(String message, int maxLinesNumber) {
            super(message, maxLinesNumber);
        }
    }

    public static class CampaignMaxNumVivrSessionsExceededException extends CampaignMaxLinesNumberIsExceededException {

        private static final long serialVersionUID = 1L;

        public CampaignMaxNumVivrSessionsExceededException(String message) {
            super(message);
        }

        public CampaignMaxNumVivrSessionsExceededException(String message, int maxLinesNumber) {
            super(message, maxLinesNumber);
        }
    }

    public static class CampaignMaxNumUniversalWfSessionsExceededException extends CampaignMaxLinesNumberIsExceededException {

        private static final long serialVersionUID = 1L;

        public CampaignMaxNumUniversalWfSessionsExceededException(String message) {
            super(message);
        }

        public CampaignMaxNumUniversalWfSessionsExceededException(String message, int maxLinesNumber) {
            super(message, maxLinesNumber);
        }
    }
}
