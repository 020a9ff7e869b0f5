/*
 * Serializable snapshot of one PSTN call: board name, channel, source and destination numbers,
 * call state, handle and id, plus a dead-call flag. Only the call id and the dead-call flag can
 * change after construction. A new call state is applied by building a copy with the second
 * constructor, not by changing this object.
 */
package com.syratec.telecom.maintenance;

import com.syratec.telecom.interfaces.CallState;

public class PstnCallSwitchoverData implements CallSwitchoverData {

    private static final long serialVersionUID = -5120133993039887490L;

    private final String   boardDbName;

    private final CallState callState;

    private final int chanId;

    private final String srcNumber;

    private final String dstNumber;

    private final int callHandle;

    /**
     * The first constructor never sets this, so it starts false until setDeadCall is called.
     */
    private boolean deadCall;

    private String callId;

    public PstnCallSwitchoverData(String boardDbName, int chanId, String srcNumber, String dstNumber,
            CallState callState, int callHandle, String callId) {
        this.boardDbName = boardDbName;
        this.callState = callState;
        this.chanId = chanId;
        this.srcNumber = srcNumber;
        this.dstNumber = dstNumber;
        this.callHandle = callHandle;
        this.callId = callId;
    }

    /**
     * Copies every field from info through its getters and replaces only the call state. The call
     * id and dead-call flag are taken as they are at this moment, so later changes to either
     * object do not reach the other. info must not be null.
     */
    public PstnCallSwitchoverData(PstnCallSwitchoverData info, CallState state) {
        boardDbName = info.getBoardDbName();
        chanId = info.getChanId();
        srcNumber = info.getSrcNumber();
        dstNumber = info.getDstNumber();
        callId = info.getCallId();
        callState = state;
        deadCall = info.isDeadCall();
        callHandle = info.getCallHandle();
    }

    public int getCallHandle() {
        return callHandle;
    }

    public CallState getCallState() {
        return callState;
    }

    public int getChanId() {
        return chanId;
    }

    public String getBoardDbName() {
        return boardDbName;
    }

    public String getSrcNumber() {
        return srcNumber;
    }

    public String getDstNumber() {
        return dstNumber;
    }

    @Override
    public String toString() {
        return "" + boardDbName + '-' + chanId + '/' + callState + '/' + "srcNum=" + srcNumber + ", dstNum=" + dstNumber
                + ", active=" + deadCall;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String id) {
        callId = id;
    }

    public void setDeadCall(boolean deadCall) {
        this.deadCall = deadCall;

    }

    public boolean isDeadCall() {
        return deadCall;
    }
}
