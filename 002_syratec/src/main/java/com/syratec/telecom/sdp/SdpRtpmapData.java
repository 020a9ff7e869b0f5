/*
 * Rtpmap details for one payload format: encoding name, clock rate and parameters.
 */
package com.syratec.telecom.sdp;

public interface SdpRtpmapData extends SdpObject {

    public String getName();
    public void setName(String name);

    public int getRate();
    public void setRate(int rate);

    public String getParams();
    public void setParams(String params);
}
