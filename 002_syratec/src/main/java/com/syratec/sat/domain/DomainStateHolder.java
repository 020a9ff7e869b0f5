/*
 * Immutable result of asking one core host for the state of one domain; it can be serialised and
 * turned into JSON. One constructor records a failed query with its error message, state UNKNOWN
 * and timestamp 0. The other copies domain id, state and timestamp from a DomainStateInfo and
 * leaves the error message null. toJson writes all five fields under their field names.
 */
package com.syratec.sat.domain;

import com.syratec.cc.spi.DomainState;
import com.syratec.cc.spi.DomainStateInfo;
import com.syratec.sat.internals.IJson;

import java.io.Serializable;

import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

public class DomainStateHolder implements IJson, Serializable {

    private final String errorMessage;
    private final long coreHostId;
    private final long domainId;
    private final DomainState state;
    private final long timestamp;

    /**
     * Used when the state could not be read: the state is fixed to UNKNOWN and the timestamp to 0,
     * whatever the error message says.
     */
    public DomainStateHolder(long hostId, long domainId, String errorMessage) {
        this.coreHostId = hostId;
        this.errorMessage = errorMessage;
        this.domainId = domainId;
        this.state = DomainState.UNKNOWN;
        this.timestamp = 0L;
    }

    /**
     * Requires a non-null domainStateInfo; errorMessage stays null on this path.
     */
    public DomainStateHolder(long hostId, DomainStateInfo domainStateInfo) {
        this.coreHostId = hostId;
        this.errorMessage = null;

        this.domainId = domainStateInfo.getDomainId();
        this.state = domainStateInfo.getState();
        this.timestamp = domainStateInfo.getTimestamp();
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("domainId", domainId);
        jsonObject.put("coreHostId", coreHostId);
        jsonObject.put("state", state);
        jsonObject.put("timestamp", timestamp);
        jsonObject.put("errorMessage", errorMessage);

        return jsonObject;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public long getCoreHostId() {
        return coreHostId;
    }

    public long getDomainId() {
        return domainId;
    }

    public DomainState getState() {
        return state;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "DomainStateHolder(errorMessage=" + this.getErrorMessage() + ", coreHostId=" + this.getCoreHostId() + ", domainId=" + this.getDomainId() + ", state=" + this.getState() + ", timestamp=" + this.getTimestamp() + ")";
    }
}
