/*
 * Maps the integer campaign states to enum constants and back, and tests raw integers against
 * them. The declaration order does not match the numbers, so code must use toInt and
 * getCampaignState, not ordinal().
 */
package com.syratec.ws.campaign;

public enum CampaignState {

    NOT_RUNNING(0),
    STARTING(3),
    RUNNING(1),
    STOPPING(2),
    RESETTING(4);

    private final int value;

    CampaignState(int value) {
        this.value = value;
    }

    /**
     * This switch must stay in step with the constructor values; any number outside 0 to 4, such
     * as 5, throws IllegalArgumentException.
     */
    public static CampaignState getCampaignState(int value) {
        switch (value) {
            case 0:
                return NOT_RUNNING;
            case 1:
                return RUNNING;
            case 2:
                return STOPPING;
            case 3:
                return STARTING;
            case 4:
                return RESETTING;
            default:
                throw new IllegalArgumentException(String.format("Illegal campaign state value: %d", value));
        }
    }

    /**
     * Counts STARTING (3) as running as well as RUNNING (1), so isRunning(3) and isStarting(3) are
     * both true.
     */
    public static boolean isRunning(int value) {
        return CampaignState.RUNNING.toInt() == value || CampaignState.STARTING.toInt() == value;
    }

    public static boolean isStopping(int value) {
        return CampaignState.STOPPING.toInt() == value;
    }

    public static boolean isNotRunning(int value) {
        return CampaignState.NOT_RUNNING.toInt() == value;
    }

    public static boolean isStarting(int value) {
        return CampaignState.STARTING.toInt() == value;
    }

    public int toInt() {
        return value;
    }
}
