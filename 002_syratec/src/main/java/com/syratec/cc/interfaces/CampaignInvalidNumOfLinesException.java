/*
 * Signals that a campaign's counts of lines or sessions are not acceptable. The nested subclasses
 * name the specific case, so a caller can catch this type for all of them or catch one subclass
 * for a single case. Only the outer type has a no-argument constructor; each subclass must be
 * built with a message.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: campaign invalid num of lines.
 */
public class CampaignInvalidNumOfLinesException extends CampaignException {

    private static final long serialVersionUID = 1L;

    public CampaignInvalidNumOfLinesException() {
    }

    public CampaignInvalidNumOfLinesException(String message) {
        super(message);
    }

    public static class ZeroInboundLinesAndTextSessionsException extends CampaignInvalidNumOfLinesException {

        private static final long serialVersionUID = 1L;

        public ZeroInboundLinesAndTextSessionsException(String message) {
            super(message);
        }
    }

    public static class ZeroInboundLinesForAutodialException extends CampaignInvalidNumOfLinesException {

        private static final long serialVersionUID = 1L;

        public ZeroInboundLinesForAutodialException(String message) {
            super(message);
        }
    }

    /**
     * The three Negative subclasses have the same shape and differ only in their type. A handler
     * therefore tells the inbound-line count, the Vivr session count and the UniversalWf session
     * count apart only with instanceof or with separate catch blocks.
     */
    public static class NegativeNumOfInboundLinesException extends CampaignInvalidNumOfLinesException {

        private static final long serialVersionUID = 1L;

        public NegativeNumOfInboundLinesException(String message) {
            super(message);
        }
    }

    public static class NegativeNumOfVivrSessionsException extends CampaignInvalidNumOfLinesException {

        private static final long serialVersionUID = 1L;

        public NegativeNumOfVivrSessionsException(String message) {
            super(message);
        }
    }

    public static class NegativeNumOfUniversalWfSessionsException extends CampaignInvalidNumOfLinesException {

        private static final long serialVersionUID = 1L;

        public NegativeNumOfUniversalWfSessionsException(String message) {
            super(message);
        }
    }
}
