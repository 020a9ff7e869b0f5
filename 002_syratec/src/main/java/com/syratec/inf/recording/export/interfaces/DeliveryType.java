/*
 * Ways recordings can be delivered, each carrying a stitched flag (true only for the three
 * COMBINED_ constants) and an explicit number.
 */
package com.syratec.inf.recording.export.interfaces;

public enum DeliveryType {
    INDIVIDUAL_RECORDINGS_ENTIRE_CALL(false, 0),
    INDIVIDUAL_RECORDINGS_MATCH_FILTER(false, 1),
    COMBINED_RECORDING_MATCH_FILTER(true, 2),
    COMBINED_RECORDING_PER_CALL(true, 3),
    COMBINED_RECORDING_PER_AGENT(true, 4);

    private final boolean stitched;
    /**
     * Set explicitly rather than taken from Enum.ordinal(); the values 0 to 4 match declaration
     * order, but reordering the constants would not change getOrdinal.
     */
    private final int ordinal;

    DeliveryType(boolean stitched, int ordinal) {
        this.stitched = stitched;
        this.ordinal = ordinal;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public boolean isStitched() {
        return stitched;
    }
}
