package com.syratec.sat.board;

import com.syratec.dccom.DCComProvider;
import com.syratec.sat.dccom.DCComController;
import com.syratec.util.Logger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Asks the hosts for the states of telephony boards and tells the listeners when boards report a
 * changed state or operation status.
 */
@Name("boardManager")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class BoardManager {

    private static final Logger LOG = new Logger(BoardManager.class);

    /** The keys of the state request sent to the hosts. */
    public static final String KEY_REQUEST = "request";
    public static final String KEY_BOARD_IDS = "boardIds";
    public static final String KEY_REFRESH = "refresh";
    public static final String REQUEST_BOARD_STATES = "boardStates";

    @In
    private DCComController dccomController;

    /**
     * Copy-on-write, so a listener may add or remove listeners while a notification runs without a
     * ConcurrentModificationException; each loop sees the list as it was when it began.
     */
    private final List<BoardManagerListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(BoardManagerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(BoardManagerListener listener) {
        listeners.remove(listener);
    }

    /**
     * Asks the hosts to report the states of the boards; the answers come in through
     * {@link #boardStatesChanged}.
     *
     * @param refresh whether the hosts read the states from the boards anew rather than report
     *                the ones they know
     */
    public void requestStates(boolean refresh, Set<Long> boardIds) {
        LOG.entering(Level.INFO, "requestStates", refresh, boardIds);
        HashMap<String, Serializable> request = new HashMap<>();
        request.put(KEY_REQUEST, REQUEST_BOARD_STATES);
        // Copied into a HashSet because message values must be Serializable and the given Set need
        // not be; a null set throws NullPointerException here.
        request.put(KEY_BOARD_IDS, new HashSet<>(boardIds));
        request.put(KEY_REFRESH, refresh);
        // Sent to every host of every data center.
        dccomController.sendMessage(DCComProvider.DATACENTER_ALL, DCComProvider.HOST_ALL, request);
    }

    /** A host reported new states of the boards. */
    public void boardStatesChanged(Set<Long> boardIds) {
        // Listeners are called in the order they were added, on the caller's thread; an exception
        // from one stops the rest.
        for (BoardManagerListener listener : listeners) {
            listener.onBoardStateChanged(boardIds);
        }
    }

    /** A host reported new operation statuses of the boards. */
    public void operationStatusChanged(Set<Long> boardIds) {
        for (BoardManagerListener listener : listeners) {
            listener.onOperationStatusChanged(boardIds);
        }
    }
}
