package com.syratec.telecom.sdp.impl;

import com.syratec.telecom.sdp.DecodeException;

import java.io.Serializable;

/**
 * Implementation of <code>SdpStream</code> over <code>String</code>.  
 */
public class SdpStreamStringImpl
		extends SdpStreamImpl
		implements Serializable
{
	private final String str;
	private final char[] buf;
	private int          pos = 0;

	/**
	 * Creates <code>SdpStreamStringImpl</code> object over given <code>String</code>.
	 * 
	 * @param in <code>String</code> object.
	 */
	public SdpStreamStringImpl( String in )
	{
		super();

		str = in;
		// The string is copied to a char array once, so reads index it without calling String
		// methods.
		buf = str.toCharArray();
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
		if ( this.pos >= buf.length )
			return -1;

		// Chars are 0..65535, so unlike the byte version no data value can be taken for -1.
		return buf[pos];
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
		// Positions past the end are clamped to the length; negative positions are not checked.
		this.pos = position > this.buf.length ? this.buf.length : position;
	}
}
