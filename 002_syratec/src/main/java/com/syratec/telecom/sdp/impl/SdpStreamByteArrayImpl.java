package com.syratec.telecom.sdp.impl;

import com.syratec.telecom.sdp.DecodeException;

import java.io.Serializable;

/**
 * Implementation of <code>SdpStream</code> over <code>byte</code> array.  
 */
public class SdpStreamByteArrayImpl
		extends SdpStreamImpl
		implements Serializable
{
	private final byte[] buf;
	private int pos = 0;

	/**
	 * Creates <code>SdpStreamByteArrayImpl</code> object over given <code>byte</code> array.
	 * 
	 * @param in <code>byte</code> array.
	 */
	public SdpStreamByteArrayImpl( byte[] in )
	{
		super();

		buf = in;
	}

	/**
	 * Gets character at current position in stream.
	 * 
	 * @return Character at current position in stream or -1 if end of stream reached.
	 * 
	 * @exception DecodeException on decode error.
	 */
	@Override
    public int getByte()
			throws DecodeException
	{
		// Returns -1 at the end of input; no byte is ever -1 before the end.
		if ( this.pos >= buf.length )
			return -1;

		// Bytes are returned unsigned, in the range 0 to 255.
		return buf[pos] & 0xFF;
	}

	/**
	 * Moves current position to next character in stream.
	 * 
	 * @return Character at current position in stream or -1 if end of stream reached.
	 * 
	 * @exception DecodeException on decode error.
	 */
	@Override
    public int next()
			throws DecodeException
	{
		int b = getByte();
		if ( b != -1 )
			pos++;

		return b;
	}

	/**
	 * Sets current position in stream.
	 * 
	 * @param	position	New position.
	 */
	@Override
    public void setPosition( int position )
	{
		// Positions past the end are clamped to the array length; negative positions are not
		// checked.
		this.pos = position > this.buf.length ? this.buf.length : position;
	}
}
