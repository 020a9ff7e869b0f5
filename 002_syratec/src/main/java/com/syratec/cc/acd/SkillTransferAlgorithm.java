/*
 * A mutable, serializable pair of algorithm type and statistics time window with value equality
 * over both; a new instance defaults to LongestReadyTime over 15 minutes.
 */
package com.syratec.cc.acd;

import java.io.Serializable;
import java.util.Objects;

/**
 * How a skill transfer picks the agent: the algorithm and, for the statistics-based ones, the
 * time window.
 */
public class SkillTransferAlgorithm implements Serializable {
    private static final long serialVersionUID = 1L;

    public SkillTransferAlgorithmType algorithmType = SkillTransferAlgorithmType.LongestReadyTime;

    /**
     * Kept even for types whose isTimeWindow is false, where it still counts in equals and
     * hashCode.
     */
    public SkillTransferAlgorithmTimeWindow statAlgorithmTimeWindow = SkillTransferAlgorithmTimeWindow.E15minutes;

    public SkillTransferAlgorithm() {
    }

    public SkillTransferAlgorithm(SkillTransferAlgorithmType algorithmType, SkillTransferAlgorithmTimeWindow statAlgorithmTimeWindow) {
        this.algorithmType = algorithmType;
        this.statAlgorithmTimeWindow = statAlgorithmTimeWindow;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SkillTransferAlgorithm)) {
            return false;
        }
        SkillTransferAlgorithm other = (SkillTransferAlgorithm) o;
        // Enums compare by identity, and a null field matches only null.
        return algorithmType == other.algorithmType && statAlgorithmTimeWindow == other.statAlgorithmTimeWindow;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal settings hash alike.
        return Objects.hash(algorithmType, statAlgorithmTimeWindow);
    }

    @Override
    public String toString() {
        // E.g. "MinHandleTime/E30minutes".
        return algorithmType + "/" + statAlgorithmTimeWindow;
    }
}
