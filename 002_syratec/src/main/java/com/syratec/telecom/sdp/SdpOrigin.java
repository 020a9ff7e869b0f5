/*
 * Origin fields of an SDP: user name, session id, version and address, with encode and decode from
 * SdpObject.
 */
package com.syratec.telecom.sdp;

public interface SdpOrigin extends SdpObject {

    public String getUsername();
    public void setUsername(String username);

    public long getSessionId();
    public void setSessionId(long sessionId);

    public long getVersion();
    public void setVersion(long version);

    public String getAddress();
    public void setAddress(String address);
}
