package com.syratec.sat.board;

import java.util.Set;

/**
 * Told of boards whose state or operation status changed.
 */
public interface BoardManagerListener {

    /**
     * Receives the set passed to the manager, shared by all listeners, not a copy.
     */
    void onBoardStateChanged(Set<Long> boardsIds);

    void onOperationStatusChanged(Set<Long> boardsIds);
}
