package com.syratec.telecom.sdp.impl;

import com.syratec.telecom.sdp.DecodeException;
import com.syratec.telecom.sdp.EncodeException;
import com.syratec.telecom.sdp.SdpRtpmapData;
import com.syratec.telecom.sdp.SdpStream;

import java.io.Serializable;

/**
 * <code>SdpRtpmapData</code> implementation.
 */
public class SdpRtpmapDataImpl
		implements SdpRtpmapData, Serializable
{
	private static final long serialVersionUID = 8921107306075391924L;


	/**
	 * Defaults (null name, 8000 Hz rate, null params) are the same values clear() restores.
	 */
	private String name	        = null;
	private int    rate 		= 8000;
	private String params		= null;


	/**
	 * <code>SdpRtpmapDataImpl</code> constructor.
	 */
	public SdpRtpmapDataImpl()
	{
		super();
	}

	/**
	 * <code>SdpRtpmapDataImpl</code> constructor.
	 * Creates <code>SdpRtpmapDataImpl</code> object and sets initial values.
	 * 
	 * @param name		Name.
	 * @param rate		Rate.
	 * @param params	Parameters.
	 */
	public SdpRtpmapDataImpl( String name, int rate, String params )
	{
		super();

		this.name	= name;
		this.rate	= rate;
		this.params	= params;
	}

	/**
	 * <code>SdpRtpmapDataImpl</code> constructor.
	 * Creates <code>SdpRtpmapDataImpl</code> object and decodes data from stream into it.
	 * 
	 * @param in <code>SdpStream</code> containing data to decode.
	 * 
	 * @exception DecodeException on decode error.
	 */
	public SdpRtpmapDataImpl( SdpStream in )
			throws DecodeException
	{
		super();

		decode( in );
	}

	/**
	 * <code>SdpRtpmapDataImpl</code> constructor.
	 * Creates <code>SdpRtpmapDataImpl</code> object and copies data from other <code>SdpRtpmapData</code> object into it.
	 * 
	 * @param other	<code>SdpRtpmapData</code> object to copy data from.
	 */
	public SdpRtpmapDataImpl( SdpRtpmapData other )
	{
		super();

		this.name	= other.getName();
		this.rate	= other.getRate();
		this.params	= other.getParams();
	}

	/**
	 * Clears all data.
	 */
	@Override
    public void clear()
	{
		this.name	= null;
		this.rate	= 8000;
		this.params	= null;
	}

	/**
	 * Encodes data into given <code>StringBuilder</code>.
	 * 
	 * @param out <code>StringBuilder</code> to append encoded data to.
	 * 
	 * @exception EncodeException on encode error.
	 */
	@Override
    public void encode( StringBuilder out )
			throws EncodeException
	{
		out.append( this.name );
		out.append( '/' );
		out.append( this.rate );
		if ( this.params != null )
		{
			out.append( '/' );
			out.append( this.params );
		}
	}

	/**
	 * Decodes data from given <code>SdpStream</code> into object.
	 * 
	 * @param in <code>SdpStream</code> containing data to decode.
	 * 
	 * @exception DecodeException on decode error.
	 */
	@Override
    public void decode( SdpStream in )
			throws DecodeException
	{
		// Read data
		this.name = in.readUntil( 4096, false );
		// An empty encoding name is rejected, but an empty clock rate string fails later in
		// Integer.parseInt instead.
		if ( this.name.length() == 0 )
			throw new DecodeException( "Empty <encoding name> in 'rtpmap' data" );

		// Aliases are mapped to canonical names so equals and hashCode treat both spellings as one
		// codec.
		if ( this.name.equalsIgnoreCase( "telephone-events" ) )
			this.name = "telephone-event";
		else if ( this.name.equalsIgnoreCase( "G729a" ) )
			this.name = "G729";

		// Skip slash
		in.next();

		// The rate runs until a category 4198400 byte or the end of input; running out is allowed
		// here.
		String s = in.readUntil( 4198400, true );
		try
		{
			this.rate = Integer.parseInt( s );
		} 
		catch ( NumberFormatException e )
		{
			throw new DecodeException( "Invalid <clock rate> in 'rtpmap' data", e );
		}

		// Params are optional: at end of input, or when the next byte is not category 4096, params
		// stays as it was.
		if ( !in.isEof() )
		{
			if ( in.byteIs( 4096 ) )
			{
				// Skip slash
				in.next();

				// Anything after the second slash becomes params; an empty value is rejected, so
				// "PCMU/8000/" fails to decode.
				this.params = in.readUntil( 4194304, true );
				if ( this.params.length() == 0 )
					throw new DecodeException( "Empty <encoding params> in 'rtpmap' data" );
			}
		}
	}

	/**
	 * Gets encoding name.
	 * 
	 * @return Encoding name (such as "G729" or "OPUS").
	 */
	@Override
    public String getName()
	{
		return this.name;
	}

	/**
	 * Sets encoding name.
	 * 
	 * @param name Encoding name (such as "G729" or "OPUS").
	 */
	@Override
    public void setName( String name )
	{
		this.name = name;
	}

	/**
	 * Gets clock rate.
	 * 
	 * @return Clock rate, in Hz.
	 */
	@Override
    public int getRate()
	{
		return this.rate;
	}

	/**
	 * Sets clock rate.
	 * 
	 * @param rate Clock rate, in Hz.
	 */
	@Override
    public void setRate( int rate )
	{
		this.rate = rate;
	}

	/**
	 * Gets encoding parameters.
	 * 
	 * @return Encoding parameters.
	 */
	@Override
    public String getParams()
	{
		return this.params;
	}

	/**
	 * Sets encoding parameters.
	 * 
	 * @param params Encoding parameters (such as "2").
	 */
	@Override
    public void setParams( String params )
	{
		this.params = params;
	}


	/**
	 * Tests other <code>SdpRtpmapData</code> for equality, comparing name, rate and params.
	 * 
	 * @param other <code>SdpRtpmapData</code> object to compare with.
	 * 
	 * @return True is given object is equal to <code>SdpRtpmapData</code> or false otherwise.
	 */
	@Override
    public boolean equals( Object other )
	{
		// A null name makes this unequal to every object, itself included.
		if ( this.name == null )
			return false;

		if ( this == other )
			return true;

		if ( ! ( other instanceof SdpRtpmapData ) )
			return false;

		SdpRtpmapData data = (SdpRtpmapData) other;

		// Names compare case-insensitively, so "pcmu/8000" equals "PCMU/8000".
		if ( !this.getName().equalsIgnoreCase( data.getName() ) )
			return false;

		if ( this.getRate() != data.getRate() )
			return false;

		String params1   = this.getParams();
		String params2   = data.getParams();
		// A params of "1" counts the same as no params, so "X/8000/1" equals "X/8000".
		boolean params1Null = ( params1 == null ) || (params1.equals("1"));
		boolean params2Null = ( params2 == null ) || (params2.equals("1"));

		if ( (params1Null) && (params2Null) )
			return true;
		else if (params1 != null)
			return params1.equalsIgnoreCase( params2 );
		else
			return false;
	}

	/**
	 * Calculates hash code for this object (considering only name, rate and params fields).
	 * 
	 * @return Hash code value for this object. 
	 */
	@Override
    public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Name and params are lowercased and "1" params hash as 0, matching the case-insensitive,
		// "1"-equals-null rules in equals.
		result = prime * result + ((this.getName() == null) ? 0 : this.getName().toLowerCase().hashCode());
		result = prime * result + this.getRate();
		result = prime * result +
				((this.getParams() == null || this.params.equals("1") ) ? 0 : this.getParams().toLowerCase().hashCode());

		return result;
	}

	/**
	 * Gets string representation of object (to dump data).
	 * 
	 * @return String representation of object.
	 */
	@Override
    public String toString()
	{
		StringBuilder out = new StringBuilder( 32 );

		try
		{
			// Encoding with a null name writes the text "null".
			encode( out );
		}
        catch ( EncodeException e )
		{
			out.append( "\nEncodeException: " + e.getMessage() + "\n" );
		}

		return out.toString();
	}
}
