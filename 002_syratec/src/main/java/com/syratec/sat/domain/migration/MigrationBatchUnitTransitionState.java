package com.syratec.sat.domain.migration;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.AutoCoverage;

import lombok.AllArgsConstructor;
import lombok.Data;

@AutoCoverage
@Data
@AllArgsConstructor
public class MigrationBatchUnitTransitionState {
    private long unitId;
    private MigrationBatchUnitState oldState;
    private MigrationBatchUnitState newState;

    /** checks if the transition changes the state and involves the current state, if one is given */
    public boolean isTransitionStateChanged(MigrationBatchUnitState currentState) {
        // a given current state must be one of the transition's states
        if ((currentState != null)
                && (oldState != currentState)
                && (newState != currentState)) {
            // A transition that does not touch the given state counts as unchanged.
            return false;
        }
        // With a null current state, only old versus new matters; A to A is false, A to B is true.
        return (oldState != newState);
    }


}
