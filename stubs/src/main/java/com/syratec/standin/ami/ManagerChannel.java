/*
 * Stand-in for the telephony server's manager interface (the line-based manager protocol that
 * com.syratec.telecom.asterisk.ami.AMIConnection speaks; the server is not in this repository):
 * one call leg that the stand-in server keeps, with its state, variables, digit buffer, bridges
 * and the media task running on it. See ManagerServer.
 */
package com.syratec.standin.ami;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

/** One channel (call leg) of the stand-in server. All fields are guarded by the server's lock. */
final class ManagerChannel {

    /**
     * Only these four states occur here. The real server has more, such as Dialing (3) and Busy
     * (7).
     */
    static final int DOWN = 0;
    static final int RING = 4;
    static final int RINGING = 5;
    static final int UP = 6;

    final String name;
    final String uniqueId;
    /** true when the far end called in (an Originate), false for a call the driver placed */
    final boolean incoming;
    final String ani;
    String dnis;
    int state = DOWN;
    /** what the far end of an outgoing call does: answer, machine, busy, noanswer, congestion */
    String farEnd;
    boolean detect;
    /** the session and ActionID waiting for the end of a start call or originate */
    ManagerSession pendingSession;
    String pendingActionId;
    final Map<String, String> variables = new LinkedHashMap<>();
    /** peers by channel name: 1 duplex, 2 to the peer, 4 from the peer */
    final Map<String, Integer> bridges = new LinkedHashMap<>();
    final StringBuilder digits = new StringBuilder();
    String tone;
    MediaTask media;
    ScheduledFuture<?> timer;

    ManagerChannel(String name, String uniqueId, boolean incoming, String ani, String dnis) {
        this.name = name;
        this.uniqueId = uniqueId;
        this.incoming = incoming;
        this.ani = ani;
        this.dnis = dnis;
    }

    static String stateDesc(int state) {
        switch (state) {
        case DOWN: return "Down";
        case RING: return "Ring";
        case RINGING: return "Ringing";
        case UP: return "Up";
        default: return "Unknown";
        }
    }

    /** A play, get-digits, record or tone task that runs until its end condition. */
    static final class MediaTask {
        final String task;
        final String id;
        final long started = System.currentTimeMillis();
        int maxDigits;
        String termDigits = "";
        long lengthMs;
        long maxSilenceMs;
        long offset;
        String file;
        StringBuilder collected = new StringBuilder();
        ScheduledFuture<?> timeout;
        ScheduledFuture<?> silence;

        MediaTask(String task, String id) {
            this.task = task;
            this.id = id;
        }
    }
}
