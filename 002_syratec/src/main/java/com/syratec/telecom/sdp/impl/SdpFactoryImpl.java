/*
 * Implements SdpFactory by constructing the matching Impl class for each request, keeping no state
 * of its own. The no-argument creators return empty objects, the value creators fill in the given
 * fields, and the SdpStream creators decode at once in the constructor, so a DecodeException
 * reaches the caller and no partly decoded object is returned. Streams for those creators are
 * built from either a String or a byte array.
 */
package com.syratec.telecom.sdp.impl;

import com.syratec.telecom.sdp.DecodeException;
import com.syratec.telecom.sdp.Sdp;
import com.syratec.telecom.sdp.SdpConnection;
import com.syratec.telecom.sdp.SdpFactory;
import com.syratec.telecom.sdp.SdpMedia;
import com.syratec.telecom.sdp.SdpOrigin;
import com.syratec.telecom.sdp.SdpRtpmapData;
import com.syratec.telecom.sdp.SdpStream;

import java.io.Serializable;

/**
 * Interface implementation of {@link SdpFactory}.
 */
public class SdpFactoryImpl implements SdpFactory, Serializable { 

	/* (non-Javadoc)
	 * @see com.syratec.telecom.sdp.SdpFactory#createStream(java.lang.String)
	 */
	@Override
	public SdpStream createStream(String in) { 
		// Callers turn raw text into a stream here before passing it to the decoding creators
		// below.
		return new SdpStreamStringImpl(in); 
	}
	
	/* (non-Javadoc)
	 * @see com.syratec.telecom.sdp.SdpFactory#createStream(byte[])
	 */
	@Override
	public SdpStream createStream(byte[] in) {
		return new SdpStreamByteArrayImpl(in);
	}
	
	/**
	 * @see com.syratec.telecom.sdp.SdpFactory#createSdp
	 */
	@Override
	public Sdp createSdp() { 
		return new SdpImpl();
	}

    /**
     * @see com.syratec.telecom.sdp.SdpFactory#createSdp(SdpStream)
     */
	@Override
	public Sdp createSdp(SdpStream in) throws DecodeException {
    	return new SdpImpl(in);
    }

	/**
	 * @see com.syratec.telecom.sdp.SdpFactory#createConnection
	 */
	@Override
	public SdpConnection createConnection() {
		return new SdpConnectionImpl();
	}

	/**
	 * @see com.syratec.telecom.sdp.SdpFactory#createConnection(java.lang.String)
	 */
	@Override
	public SdpConnection createConnection(String address) {
		// Only the address is set; ttl and number stay -1, so encode writes just "IN IP4 "
		// followed by the address.
		return new SdpConnectionImpl(address);
	}

	/**
	 * @see com.syratec.telecom.sdp.SdpFactory#createConnection(SdpStream)
	 */
	@Override
	public SdpConnection createConnection(SdpStream in) throws DecodeException {
    	// The stream must be positioned after the "c=" header: decoding reads "IN", "IP4", the
    	// address and an optional "/ttl" and "/number", and throws for any other network or
    	// address type or an empty address.
    	return new SdpConnectionImpl(in);
    }

	/**
	 * @see com.syratec.telecom.sdp.SdpFactory#createMedia
	 */
	@Override
	public SdpMedia createMedia() { 
		return new SdpMediaImpl();
	}

	/**
	 * @see com.syratec.telecom.sdp.SdpFactory#createMedia(SdpStream)
	 */
	@Override
	public SdpMedia createMedia(SdpStream in) throws DecodeException {
    	return new SdpMediaImpl(in);
    }

	/**
	 * @see com.syratec.telecom.sdp.SdpFactory#createOrigin()
	 */
	@Override
	public SdpOrigin createOrigin() { 
		return new SdpOriginImpl();
	}

	/**
	 * @see com.syratec.telecom.sdp.SdpFactory#createOrigin(java.lang.String, long, long, String)
	 */
	@Override
	public SdpOrigin createOrigin(String username, long sessionId, long version, String address) {
		// The four values go unchanged, in the same order, to the SdpOriginImpl constructor.
		return new SdpOriginImpl(username, sessionId, version, address);
	}

	/**
	 * @see com.syratec.telecom.sdp.SdpFactory#createOrigin(SdpStream)
	 */
	@Override
	public SdpOrigin createOrigin(SdpStream in) throws DecodeException {
    	return new SdpOriginImpl(in);
    }

	/**
	 * @see com.syratec.telecom.sdp.SdpFactory#createRtpmapData()
	 */	
	@Override
	public SdpRtpmapData createRtpmapData() { 
		return new SdpRtpmapDataImpl();
	}

	/**
	 * @see com.syratec.telecom.sdp.SdpFactory#createRtpmapData(SdpStream)
	 */
	@Override
	public SdpRtpmapData createRtpmapData(SdpStream in) throws DecodeException {
    	return new SdpRtpmapDataImpl(in);
    }

}
