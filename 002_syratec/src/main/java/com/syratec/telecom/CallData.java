/*
 * Carries the data of one call as a serializable value: a dial event code, call and event
 * identifiers, region, SIP code, gcid, remote address, a new-platform flag and a start time.
 * Constructors fill subsets of these, setters fill the rest later, and the copy constructor
 * duplicates another instance.
 */
package com.syratec.telecom;

import com.syratec.util.GUIDGenerator;

import java.io.Serializable;

public class CallData implements Serializable {
    private static final long serialVersionUID = 1;

    /**
     * Dial event code, -1 until set; getDialEvent returns it and toString renders it through
     * DialEvent.eventToStr.
     */
    public int iVal = -1;

    /**
     * Epoch milliseconds set by setStartTelecomTime; stays 0 until then, or is -1 when built from
     * a null CallData.
     */
    private long callStartTelecom = 0;
    String callId = "";
    String eventId = "";
    String region = "";
    int sipCode; 
    private String gcid = "";
    private String remoteAddress = "";

    /**
     * Set only by the five-argument constructor or copied from another instance; read through
     * isNewPlatform.
     */
    boolean np = false;

    public CallData() {
    }

    public CallData(int ival) {
        iVal = ival;
    }

    public CallData(int ival, String callId) {
        iVal = ival;
        this.callId = callId;
    }

    public CallData(boolean newPlatform, int ival, String callId, String eventId, String region) {
        iVal = ival;
        np = newPlatform;
        this.callId = callId;
        this.eventId = eventId;
        this.region = region;
    }

    public CallData(int ival, String callId, String eventId, String region) {
        iVal = ival;
        this.callId = callId;
        this.eventId = eventId;
        this.region = region;
    }

    public CallData(CallData data) {
        if (data != null) {
            iVal = data.iVal;
            callId = data.callId;
            callStartTelecom = data.callStartTelecom;
            eventId = data.eventId;
            gcid = data.gcid;
            remoteAddress = data.remoteAddress;
            region = data.region;
            np = data.np;
        } else { // configure to default values
            // With null input the defaults are set explicitly; region and np keep their initial ""
            // and false, and callStartTelecom becomes -1 rather than the field's initial 0.
            iVal = -1;
            callId = "";
            callStartTelecom = -1;
            eventId = "";
            gcid = "";
            remoteAddress = "";
        }
    }

    public long getStartTelecomTime() {
        return callStartTelecom;
    }

    public void setStartTelecomTime() {
        callStartTelecom = System.currentTimeMillis();
    }

    /**
     * Replaces any existing id with a fresh one from the GUIDGenerator singleton.
     */
    public void setCallID() {
        callId = GUIDGenerator.getSingleton().createGUID();
    }

    public void setCallID(String callId) {
        this.callId = callId;
    }
    
    public String getEventId() {
        return eventId;
    }
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getCallID() {
        return callId;
    }

    public String getRegion() {
        return region;
    }

    public int getDialEvent() {
        return iVal;
    }

    public boolean isNewPlatform() {
        return np;
    }
    
    public void setSipCode(int sipCode){
    	this.sipCode = sipCode; 
    }

    public int getSipCode(){
    	return sipCode; 
    }

    @Override
    public String toString() {
        // A null callId, possible through setCallID(String), is printed as NO ID instead of null.
        return DialEvent.eventToStr(iVal) + " [ " + ((callId == null) ? "NO ID" : getCallID()) + " sipCode=" + sipCode + "]";
    }

    public String getGcid() {
        return gcid;
    }

    public void setGcid(String gcid) {
        this.gcid = gcid;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public void setRemoteAddress(String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }
}
