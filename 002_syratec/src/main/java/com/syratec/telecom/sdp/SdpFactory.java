/*
 * Builds SDP objects in three ways: empty, from given field values, or decoded from an SdpStream
 * made from a string or raw bytes. Only the methods that decode a stream declare DecodeException,
 * for input that cannot be parsed.
 */
package com.syratec.telecom.sdp;

public interface SdpFactory {

    public SdpStream createStream(String str);
    public SdpStream createStream(byte[] data);

    public Sdp createSdp();
    public Sdp createSdp(SdpStream stream) throws DecodeException;

    public SdpConnection createConnection();
    public SdpConnection createConnection(String address);
    public SdpConnection createConnection(SdpStream stream) throws DecodeException;

    public SdpMedia createMedia();
    public SdpMedia createMedia(SdpStream stream) throws DecodeException;

    public SdpOrigin createOrigin();
    public SdpOrigin createOrigin(String username, long sessionId, long version, String address);
    public SdpOrigin createOrigin(SdpStream stream) throws DecodeException;

    public SdpRtpmapData createRtpmapData();
    public SdpRtpmapData createRtpmapData(SdpStream stream) throws DecodeException;
}
