/*
 * Contract for one media section of an SDP. It holds the type, port, transport and format list,
 * along with optional info, connections, bandwidths, key, multi-valued attributes and the rtpmap
 * data tied to each format. Like other SdpObject types, it is filled by decode and written out by
 * encode.
 */
package com.syratec.telecom.sdp;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface SdpMedia extends SdpObject {

    public String getType();
    public void setType(String type);

    public int getPort();
    public void setPort(int port);

    public int getPortNumber();
    public void setPortNumber(int portNumber);

    public String getTransport();
    public void setTransport(String transport);

    public List<String> getFormats();
    public void setFormats(List<String> formats);
    /**
     * Takes the rtpmap as text, so unlike the other two overloads it declares DecodeException for
     * text that cannot be parsed.
     */
    public void addFormat(String fmt, String rtpmap) throws DecodeException;
    public void addFormat(String fmt, SdpRtpmapData data);
    public void addFormat(String fmt, String name, int rate, String params);

    public String getInfo();
    public void setInfo(String info);

    public List<SdpConnection> getConnections();
    public void setConnections(List<SdpConnection> connections);
    public SdpConnection getFirstConnection();

    public List<String> getBandwidths();
    public void setBandwidths(List<String> bandwidths);

    public String getKey();
    public void setKey(String key);

    public Map<String, Collection<String>> getAttributes();
    public void setAttributes(Map<String, Collection<String>> attributes);
    public Collection<String> getAttribute(String name);
    public Collection<String> setAttribute(String name, Collection<String> values);
    public String getFirstAttribute(String name);
    public  void addAttribute(String name, String value);

    /**
     * Entries compare by format alone, ignoring case, so in this set entries whose formats differ
     * only in case count as duplicates.
     */
    public Set<SdpRtpmapEntry> getRtpmap();
    public SdpRtpmapData      getRtpmap(String fmt);
    public void                setRtpmap(Set<SdpRtpmapEntry> entries);


    public SdpMedia negotiate(SdpMedia media, boolean localMedia);

    public Collection<SdpCryptoAttribute>     getCryptoAttributes();
}
