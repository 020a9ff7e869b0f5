/*
 * Connection fields of an SDP, an address plus TTL and number, encoded and decoded through
 * SdpObject.
 */
package com.syratec.telecom.sdp;

public interface SdpConnection extends SdpObject {

    public String getAddress();
    public void setAddress(String address);

    public int getTtl();
    public void setTtl(int ttl);

    public int getNumber();
    public void setNumber(int number);
}
