package com.syratec.cc.interfaces;

/**
 * The ints are stored values and must not be renumbered.
 */
public enum ACDTaskSelectionMode {

    // 0 - Assign agents by skill level
    BySkillLevel(0),
    // 1 - Assign agents by priority
    ByPriority(1),
    // 2 - Assign agents by area code / queue time
    ByQueueTime(2),
    // 3 - Assign agents by priority and in FIFO fashion (assigns highest priority agents first based on who has logged in the longest)
    ByPriorityFifo(3),
    // 4 - Assign agents by priority, skill level, and queue time
    ByPrioritySkillLevelQueueTime(4);

    public final int value;

    private ACDTaskSelectionMode(int value) {
        this.value = value;
    }

    /**
     * Unlike EventLogger.Source, an unknown value throws instead of mapping to a default.
     */
    public static ACDTaskSelectionMode fromInt(int value) {
        for (ACDTaskSelectionMode e : ACDTaskSelectionMode.values()) {
            if (value == e.value) {
                return e;
            }
        }

        throw new IllegalArgumentException("unknown value");
    }
}
