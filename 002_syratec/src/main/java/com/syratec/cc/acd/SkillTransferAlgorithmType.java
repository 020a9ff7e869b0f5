package com.syratec.cc.acd;

/**
 * How a call that is transferred to a skill picks the agent.
 */
public enum SkillTransferAlgorithmType {
    /** The agent who has been ready the longest. */
    LongestReadyTime,
    /** The agent who has been ready the longest, not counting manual calls. */
    LongestReadyTimeExcludeMC,
    /** The agent who handled the fewest calls in the time window. */
    MinCallsHandled,
    /** The agent with the least handle time in the time window. */
    MinHandleTime,
    /** The agents in turn. */
    RoundRobin;

    /** True when the algorithm counts statistics over a time window. */
    public boolean isTimeWindow() {
        // Only the two statistics-based types. A new type that counts over the window must be
        // added here too.
        return this == MinCallsHandled || this == MinHandleTime;
    }
}
