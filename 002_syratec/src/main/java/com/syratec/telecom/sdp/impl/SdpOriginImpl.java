/*
 * Holds an SDP origin value (username, session id, version, address), parsing it from an SdpStream
 * and writing it as one space-separated text. Network type IN and address type IP4 are checked on
 * decode and written as constants on encode, so they are not stored. equals and hashCode both
 * ignore the case of the address.
 */
package com.syratec.telecom.sdp.impl;

import com.syratec.telecom.sdp.DecodeException;
import com.syratec.telecom.sdp.EncodeException;
import com.syratec.telecom.sdp.SdpOrigin;
import com.syratec.telecom.sdp.SdpStream;

import java.io.Serializable;

/**
 * SdpOrigin implementation.
 *
 */
public class SdpOriginImpl implements SdpOrigin, Serializable
{

	/**
	 * Change this number each time this class changes.
	 */
	private static final long serialVersionUID = -2908639370084273282L;


	/**
	 * Empty constructor
	 */
	public SdpOriginImpl()
	{
	}

	
	/**
	 * Constructor
	 */
	public SdpOriginImpl( String username, long sessionId, long version, 
			String address )
	{
		this.username = username;
		this.sessionId = sessionId;
		this.version = version;
		this.address = address;
	}


	/**
	 * Decode constructor. 
	 * @throws DecodeException 
	 */
	public SdpOriginImpl( SdpStream in ) throws DecodeException
	{
		// Fields are overwritten in order, so a DecodeException partway leaves the earlier ones
		// already set.
		decode( in );
	}


	/**
	 * Copy constructor. 
	 */
	public SdpOriginImpl( SdpOrigin other )
	{
		username = other.getUsername();
		sessionId = other.getSessionId();
		version = other.getVersion();
		address = other.getAddress();
	}

	
	@Override
	public void clear()
	{
		username = null;
		sessionId = 0;
		version = 0;
		address = null;
	}


	@Override
	public void encode( StringBuilder out ) throws EncodeException
	{
		// No "o=" prefix or line ending is written; the caller adds them. Example: username "u",
		// sessionId 5, version 1 gives "u 5 1 IN IP4 " followed by the address. Null fields are
		// appended as "null".
		out.append( username );
		out.append( ' ' );
		out.append( sessionId );
		out.append( ' ' );
		out.append( version );
		out.append( " IN IP4 " );
		out.append( address );
	}

	
	@Override
	public void decode( SdpStream in ) throws DecodeException
	{
		// Each token is read up to the next delimiter, and the stream is stepped past it before
		// the next read.
		username = in.readUntil( 1, false );
		if ( username.length() == 0 )
			throw new DecodeException( "Empty <username> in 'o' line" );
		
		in.next();
		String s = in.readUntil( 1, false );
		try
		{
			// Empty or non-numeric text raises DecodeException with the parse error as cause; the
			// same holds for version.
			sessionId = Long.parseLong( s );
		}
		catch ( NumberFormatException e )
		{
			throw new DecodeException( "Invalid <session id> in 'o' line", e );
		}

		in.next();
		s = in.readUntil( 1, false );
		try
		{
			version = Long.parseLong( s );
		}
		catch ( NumberFormatException e )
		{
			throw new DecodeException( "Invalid <version> in 'o' line", e );
		}

		in.next();
		s = in.readUntil( 1, false );
		// Both type checks ignore case, and any other value, such as IP6, is rejected.
		if ( !s.equalsIgnoreCase( "IN" ) )
			throw new DecodeException( "Unsupported <network type> ('" + s + "') in 'o' line" );
		
		in.next();
		s = in.readUntil( 1, false );
		if ( !s.equalsIgnoreCase( "IP4" ) )
			throw new DecodeException( "Unsupported <address type> ('" + s + "') in 'o' line" );

		in.next();
		
		// The address takes the rest of the line read, and an empty one is rejected.
		address = in.readUntil( 4194304, true );
		if ( address.length() == 0 )
			throw new DecodeException( "Empty <address> in 'o' line" );
	}


	private String username = null;
	private long sessionId = 0;
	private long version = 0;
	private String address = null;

	@Override
	public String getUsername()
	{
		return username;
	}

	@Override
	public void setUsername( String username )
	{
		this.username = username;
	}

	@Override
	public long getSessionId()
	{
		return sessionId;
	}

	@Override
	public void setSessionId( long sessionId )
	{
		this.sessionId = sessionId;
	}

	@Override
	public long getVersion()
	{
		return version;
	}

	@Override
	public void setVersion( long version )
	{
		this.version = version;
	}

	@Override
	public String getAddress()
	{
		return address;
	}

	@Override
	public void setAddress( String address )
	{
		this.address = address;
	}


	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		StringBuilder out = new StringBuilder( 64 );
		try {
			encode( out );
		}
		catch ( EncodeException e ) {
			out.append( "\nEncodeException: " + e.getMessage() + "\n" );
		}
		return out.toString();
	}


	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// The address is lowercased so that addresses equal ignoring case hash alike, matching
		// equals. Long fields are folded by XOR of their two halves.
		result = prime * result + ((getAddress() == null) ? 0 : getAddress().toLowerCase().hashCode());
		result = prime * result + (int) (getSessionId() ^ (getSessionId() >>> 32));
		result = prime * result + ((getUsername() == null) ? 0 : getUsername().hashCode());
		result = prime * result + (int) (getVersion() ^ (getVersion() >>> 32));
		return result;
	}


	public boolean equals( Object obj )
	{
		if ( this == obj )
			return true;
		
		if ( obj == null || !( obj instanceof SdpOrigin) )
			return false;

		SdpOrigin other = (SdpOrigin) obj;
		
		// The address is compared ignoring case, while the username comparison is case-sensitive.
		if ( getAddress() == null )
			{if ( other.getAddress() != null ) return false;}
		else if ( !getAddress().equalsIgnoreCase( other.getAddress() ) )
			return false;
		
		if ( getSessionId() != other.getSessionId() )
			return false;
		
		if ( getUsername() == null )
			{if ( other.getUsername() != null ) return false;}
		else if ( !getUsername().equals( other.getUsername() ) )
			return false;

		if ( getVersion() != other.getVersion() )
			return false;

		return true;
	}

}

/* vim: : set tabstop=4 shiftwidth=4 noexpandtab */
