package com.syratec.cc.interfaces;

/**
 * Reported by the server: campaign max lines number is exceeded.
 */
public class CampaignMaxLinesNumberIsExceededException extends Exception {

    private static final long serialVersionUID = 1L;

    public CampaignMaxLinesNumberIsExceededException() {
    }

    public CampaignMaxLinesNumberIsExceededException(String message) {
        super(message);
    }

    public static class CampaignInboundLinesNumberIsExceededException extends CampaignMaxLinesNumberIsExceededException {

        private static final long serialVersionUID = 1L;

        public CampaignInboundLinesNumberIsExceededException(String message) {
            super(message);
        }
    }

    public static class CampaignMaxNumVivrSessionsExceededException extends CampaignMaxLinesNumberIsExceededException {

        private static final long serialVersionUID = 1L;

        public CampaignMaxNumVivrSessionsExceededException(String message) {
            super(message);
        }
    }

    public static class CampaignMaxNumUniversalWfSessionsExceededException extends CampaignMaxLinesNumberIsExceededException {

        private static final long serialVersionUID = 1L;

        public CampaignMaxNumUniversalWfSessionsExceededException(String message) {
            super(message);
        }
    }
}
