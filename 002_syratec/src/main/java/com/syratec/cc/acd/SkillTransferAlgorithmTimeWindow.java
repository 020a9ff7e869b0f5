package com.syratec.cc.acd;

/**
 * The time window over which the statistics-based transfer algorithms count.
 */
public enum SkillTransferAlgorithmTimeWindow {
    /**
     * Matters only for types whose SkillTransferAlgorithmType.isTimeWindow() is true.
     */
    E15minutes,
    E30minutes,
    E60minutes,
    E8hours,
    E24hours,
    /** Since the start of the day. */
    EThisDay
}
