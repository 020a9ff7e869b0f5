/*
 * Implements the scanning helpers of an SDP stream on top of three subclass primitives: getByte
 * peeks at the current unit and gives -1 at the end, next advances, and setPosition jumps. Each
 * helper peeks, tests the unit against a category with the inherited check, and calls next only
 * after accepting it. The unit that ends a scan therefore stays unread for the next call.
 */
package com.syratec.telecom.sdp.impl;

import com.syratec.telecom.sdp.DecodeException;
import com.syratec.telecom.sdp.SdpStream;

import java.io.Serializable;

/**
 * Base implementation of <code>SdpStream</code> mechanism.  
 */
public abstract class SdpStreamImpl
		extends CategoryTable
		implements SdpStream, Serializable
{

	public abstract int getByte()
			throws DecodeException;


	public abstract int next()
			throws DecodeException;


	public abstract void setPosition( int position );

	public boolean byteIs( int cat )
			throws DecodeException
	{
		int b = getByte();

		return ( b != -1 ) && check( b, cat );
	}

	public boolean isEof()
			throws DecodeException
	{
		int b = getByte();

		return b == -1;
	}

	/**
	 * Returns false when the end comes first, and true when it stops on a unit outside cat.
	 */
	public boolean skip( int cat )
			throws DecodeException
	{
		for ( ; ; )
		{
			int b = getByte();

			if ( b == -1 )
				return false;

			if ( check( b, cat ) == false )
				return true;

			next();
		}
	}

	public void skipByte( int b )
			throws DecodeException
	{
		int rb = getByte();
		if ( rb == -1 )
			throw new DecodeException( "End of stream reached" );
		if ( rb != b )
			throw new DecodeException( "Unexpected symbol '" + (char) rb + "', expected '" + (char) b + "'" );

		next();
	}

	public void checkEof()
			throws DecodeException
	{
		if ( isEof() )
			throw new DecodeException( "End of stream reached" );
	}

	/**
	 * Gathers units while check passes. At the end it returns the partial text if ignoreEof is
	 * true and throws otherwise, even after some units were read.
	 */
	public String read( int cat, boolean ignoreEof )
			throws DecodeException
	{
		StringBuilder sb = new StringBuilder( 64 );

		for ( ; ; )
		{
			int b = getByte();

			if ( b == -1 )
			{
				if ( ignoreEof )
					break;

				throw new DecodeException( "End of stream reached" );
			}

			if ( check( b, cat ) == false )
				break;

			sb.append( (char) b );

			next();
		}

		return sb.toString();
	}

	/**
	 * Works the other way from read: it stops at the first unit that passes check, so a matching
	 * first unit gives an empty string.
	 */
	public String readUntil( int cat, boolean ignoreEof )
			throws DecodeException
	{
		StringBuilder sb = new StringBuilder( 64 );

		for ( ; ; )
		{
			int b = getByte();

			if ( b == -1 )
			{
				if ( ignoreEof )
					break;

				throw new DecodeException( "End of stream reached" );
			}

			if ( check( b, cat ) )
				break;

			sb.append( (char) b );

			next();
		}

		return sb.toString();
	}

}
