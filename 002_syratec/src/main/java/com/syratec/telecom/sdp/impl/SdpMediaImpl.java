/*
 * Holds one SDP media section (the m= line plus its i=, c=, b=, k= and a= lines), parsing it from
 * an SdpStream and writing it back as CRLF-terminated text. decode clears all state, reads the m
 * line, then consumes the following lines until the next 'm' or the end of the stream, so one
 * shared stream can feed a new instance per media section. Rtpmap attributes are kept apart in an
 * ordered set of format/data entries, while other attributes go into an insertion-ordered map of
 * name to value list. negotiate builds a new section from another one by intersecting their audio
 * formats and crypto attributes.
 */
package com.syratec.telecom.sdp.impl;

import com.syratec.telecom.sdp.DecodeException;
import com.syratec.telecom.sdp.EncodeException;
import com.syratec.telecom.sdp.SdpConnection;
import com.syratec.telecom.sdp.SdpCryptoAttribute;
import com.syratec.telecom.sdp.SdpMedia;
import com.syratec.telecom.sdp.SdpRtpmapData;
import com.syratec.telecom.sdp.SdpRtpmapEntry;
import com.syratec.telecom.sdp.SdpStream;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jboss.logging.Logger;

/**
 * SdpMedia implementation.
 *
 */
public class SdpMediaImpl implements SdpMedia, Serializable
{

	/**
	 * Change this number each time this class changes.
	 */
	private static final long serialVersionUID = 1248223350655149944L;

	/**
	 * Used only by getCryptoAttributes, to warn about a crypto value that cannot be parsed; that
	 * value is then dropped rather than failing the call.
	 */
	private static final Logger log = Logger.getLogger( SdpMediaImpl.class );
	
	
	/**
	 * Empty constructor
	 */
	public SdpMediaImpl()
	{
	}

	
	/**
	 * Decode constructor. 
	 * @throws DecodeException 
	 */
	public SdpMediaImpl( SdpStream in ) throws DecodeException
	{
		// decode clears every field first, so the field initializer defaults ("audio", "RTP/AVP")
		// do not survive into a decoded instance.
		decode( in );
	}


	/**
	 * Copy constructor. 
	 */
	public SdpMediaImpl( SdpMedia other )
	{
		// Scalars are copied directly, while lists, map and rtpmap go through the setters, which
		// refill this instance's own final collections; connections and rtpmap data are also
		// rebuilt through their copy constructors.
		type = other.getType();
		port = other.getPort();
		portNumber = other.getPortNumber();
		transport = other.getTransport();
		setFormats( other.getFormats() );
		
		info = other.getInfo();
		setConnections( other.getConnections() );
		setBandwidths( other.getBandwidths() );
		key = other.getKey();

		// setAttributes copies the map and its value collections.
		setAttributes( other.getAttributes() );
		setRtpmap( other.getRtpmap() );
	}

	
	@Override
	public void clear()
	{
		// Unlike the field initializers, clear sets type and transport to null; encode still
		// writes "audio" and "RTP/AVP" in that case.
		type = null;
		port = -1;
		portNumber = -1;
		transport = null;
		// The collections are final and emptied in place, so references already returned by the
		// getters see the cleared state.
		formats.clear();
		
		info = null;
		connections.clear();
		bandwidths.clear();
		key = null;
		
		attrs.clear();
		rtpmap.clear();
	}


	@Override
	public void encode( StringBuilder out ) throws EncodeException
	{
		// Lines come out in the order m, i, c, b, k, rtpmap, then other attributes, each ending in
		// CRLF. Example: type "audio", port 49170, portNumber -1, transport null, formats [0, 8]
		// gives "m=audio 49170 RTP/AVP 0 8\r\n".
		out.append( "m=" );

		if ( type != null )
		{
			out.append( type );
			out.append( ' ' );
		}
		else
			out.append( "audio " );

		// The -1 left by construction or clear makes encode fail until setPort or decode supplies
		// a port; port 0 passes and is written.
		if ( port < 0 || port > 65535 )
			throw new EncodeException( "Port must be set in media" );
		
		out.append( port );
		// The "/count" suffix is written only for a positive count, so -1 or 0 leaves just the
		// port.
		if ( portNumber > 0 )
		{
			out.append( '/' );
			out.append( portNumber );
		}
		out.append( ' ' );
		out.append( transport != null ? transport : "RTP/AVP" );

		for ( String fmt : formats )
		{
			out.append( ' ' );
			out.append( fmt );
		}
		out.append( "\r\n" );

		if ( info != null )
		{
			out.append( "i=" );
			out.append( info );
			out.append( "\r\n" );
		}
			

		for ( SdpConnection c : connections )
		{
			// Null connection entries are skipped instead of failing.
			if ( c == null )
				continue;
			
			out.append( "c=" );
			c.encode( out );
			out.append( "\r\n" );
		}

		
		for ( String b : bandwidths )
		{
			if ( b != null )
				out.append( "b=" + b + "\r\n" );
		}

		if ( key != null )
			out.append( "k=" + key + "\r\n" );
		
		// Entries lacking fmt or data are skipped. Rtpmap lines are always written before the
		// other attributes, so their position can differ from the decoded input.
		for ( SdpRtpmapEntry entry : rtpmap )
		{
			if ( entry.fmt == null || entry.data == null )
				continue;
			
			out.append( "a=rtpmap:" );
			out.append( entry.fmt );
			out.append( ' ' );
			entry.data.encode( out );
			out.append( "\r\n" );
		}

		
		// Each value in a name's list becomes its own a= line; a null or empty value yields a bare
		// "a=name" with no colon. Null or empty names and null lists are skipped. The local key
		// here shadows the key field.
		for ( Map.Entry<String, Collection<String>> entry : attrs.entrySet() )
		{
			String key = entry.getKey();
			Collection<String> vals = entry.getValue();

			if ( key == null || key.length() <= 0 )
				continue;
			if ( vals == null )
				continue;

			for ( String val : vals )
			{
				out.append( "a=" );
				out.append( key );

				if ( val != null && val.length() > 0 )
				{
					out.append( ':' );
					out.append( val );
				}

				out.append( "\r\n" );
			}
		}

	}


	@Override
	public void decode( SdpStream in ) throws DecodeException
	{
		// Clearing first lets the same instance be decoded again without leftovers from a previous
		// section.
		clear();

		in.skipByte( 'm' );
		in.skipByte( '=' );
		
		type = in.readUntil( 1, false );
		if ( type.length() == 0 )
			throw new DecodeException( "Empty media type in 'm' line" );
		
		in.next();
		
		// Empty or non-numeric port text raises DecodeException with the parse error as cause. No
		// range check is made here, so a negative or over-65535 port decodes but later makes
		// encode fail.
		String s = in.readUntil( 4097, false );
		try
		{
			port = Integer.parseInt( s );
		}
		catch ( NumberFormatException e )
		{
			throw new DecodeException( "Invalid <port> in 'm' line", e );
		}

		
		// optional "/<number of ports>"
		if ( in.byteIs( 4096 ) )
		{
			in.next();
			
			s = in.readUntil( 1, false );
			try
			{
				portNumber = Integer.parseInt( s );
			}
			catch ( NumberFormatException e )
			{
				throw new DecodeException( "Invalid <number of ports> in 'm' line", e );
			}
		}

		
		// Steps past the delimiter before the transport, whether or not a port count was read.
		in.next();
		
		transport = in.readUntil( 4194305, true );
		if ( transport.length() == 0 )
			throw new DecodeException( "Empty media transport in 'm' line" );

		// An m line ending the stream right after the transport has no formats and no further
		// lines.
		if ( in.isEof() )
			return;

		
		// Formats on the rest of the 'm' line, e.g.:
		// m=audio 59099 RTP/AVP 103 101
		//
		while ( true )
		{
			// Each pass skips separators, returns at end of stream, breaks to line-by-line
			// processing when the byteIs test matches, and otherwise reads one format token.
			in.skip( 1 );
			if ( in.isEof() )
				return;

			if ( in.byteIs( 4194304 ) )
				break;

			formats.add( in.readUntil( 4194305, true ) );
		}

		
		// Line-by-line processing
		//
		in.skip( 4194304 );
		if ( in.isEof() )
			return;

		do
		{
			// A following 'm' is left unconsumed, so the decoder for the next section can start on
			// it.
			int sid = in.getByte();
			if ( sid == 'm' )
				// next media line begins
				//
				return;
			
			in.next();
			in.skipByte( '=' );

			switch ( sid )
			{
				case 'a':
					// The attribute name is read first, and its match against "rtpmap" ignores
					// case.
					s = in.readUntil( 4194336, true );
					if ( s.length() <= 0 )
					{
						// skip empty but weird lines like "a= "
						in.readUntil( 4194304, true );
						break;
					}
					
					if ( s.equalsIgnoreCase( "rtpmap" ) )
					{
						// a=rtpmap:xx <encoding name>/<clock rate> [/<parameters>]
						
						in.skipByte( ':' );
						// After the fmt token, SdpRtpmapDataImpl parses the rest of the line from
						// the same stream; an empty fmt aborts decoding.
						s = in.readUntil( 1, false );
						if ( s.length() == 0 )
							throw new DecodeException( "Empty <fmt> in rtpmap" );
						
						in.next();
						SdpRtpmapData data = new SdpRtpmapDataImpl( in );
						
						rtpmap.add( new SdpRtpmapEntry( s, data ) );
						break;
					}
					
					// A value is read only when a space byte follows the name, so a flag attribute
					// is stored with a null value, which encode writes back without a colon.
					String val = null;
					if ( !in.isEof() && in.byteIs( ' ' ) )
					{
						in.next();
						val = in.readUntil( 4194304, true );
					}
					

					// Values of a repeated name accumulate in one list in line order, and the map
					// keeps first-seen name order.
					Collection<String> vals = attrs.get( s );
					if ( vals == null )
					{
						vals = new ArrayList<String>();
						attrs.put( s, vals );
					}

					// HINT: will also allow duplicate values if specified by client, which is ok ;)
					vals.add( val );
					
					break;
					
					
				// b=<bwtype>:<bandwidth>
				case 'b':
					// Bandwidth lines are kept as raw text after "b=", and repeats are allowed.
					bandwidths.add( in.readUntil( 4194304, true ) );
					break;

					
				// c=<network type> <address type> <connection address>
				case 'c':
					// SdpConnectionImpl parses each c line from the stream; lines are appended in
					// order.
					connections.add( new SdpConnectionImpl( in ) );
					break;


				case 'i':
					// Only one i line and one k line are allowed per section; a second one aborts
					// decoding.
					if ( info != null )
						throw new DecodeException( "Multiple 'i' lines in media level" );

					info = in.readUntil( 4194304, true );
					break;
					
					
				case 'k':
					if ( key != null )
						throw new DecodeException( "Multiple 'k' lines in media level" );
					
					// k=<encryption method>:<encryption key>
					key = in.readUntil( 4194304, true );
					break;
				
				
				default:
					// Unrecognized line types are consumed and discarded, so they are not written
					// again by encode.
					in.readUntil( 4194304, true );
					break;
			}
			
			
			in.skip( 4194304 );
		}
		while ( !in.isEof() );
	}


	private String type = "audio";
	private int port = -1;
	private int portNumber = -1;
	private String transport = "RTP/AVP";
	private final List<String> formats = new ArrayList<String>( 8 );
	
	private String info = null;
	private final List<SdpConnection> connections = new ArrayList<SdpConnection>();
	private final List<String> bandwidths = new ArrayList<String>();
	private String key = null;
	
	
	/**
	 * Maps attribute name to its values in insertion order. A value may be null for a flag
	 * attribute, and decode never stores rtpmap lines here.
	 */
	private final Map<String, Collection<String>> attrs = new LinkedHashMap<String, Collection<String>>();


	public String getType()
	{
		return type;
	}
	
	
	public void setType( String type )
	{
		this.type = type;
	}


	public int getPort()
	{
		return port;
	}
	

	public void setPort( int port )
	{
		this.port = port;
	}


	public int getPortNumber()
	{
		return portNumber;
	}
	
	
	public void setPortNumber( int portNumber )
	{
		this.portNumber = portNumber;
	}
	

	public String getTransport()
	{
		return transport;
	}


	public void setTransport( String transport )
	{
		this.transport = transport;
	}


	/**
	 * Returns the live list; negotiate clears a copy's formats through it.
	 */
	public List<String> getFormats()
	{
		return formats;
	}


	public void setFormats( List<String> newFormats )
	{
		formats.clear();
		for ( String s : newFormats )
			formats.add( s );
	}
	

	/**
	 * rtpmapData is the text after the fmt in an rtpmap line, parsed through a string-backed
	 * stream just as decode does. A null value adds the format without an rtpmap entry.
	 */
	public void addFormat( String fmt, String rtpmapData ) throws DecodeException
	{
		formats.add( fmt );

		if ( rtpmapData != null )
		{
			SdpStreamStringImpl strm = new SdpStreamStringImpl( rtpmapData );
			SdpRtpmapDataImpl data = new SdpRtpmapDataImpl( strm );
			SdpRtpmapEntry entry = new SdpRtpmapEntry( fmt, data );
			rtpmap.add( entry );
		}
	}
	

	public void addFormat( String fmt, SdpRtpmapData rtpmapData )
	{
		formats.add( fmt );

		if ( rtpmapData != null )
		{
			SdpRtpmapEntry entry = new SdpRtpmapEntry( fmt, rtpmapData );
			rtpmap.add( entry );
		}
	}


	
	/**
	 * A null name adds only the format and no rtpmap entry.
	 */
	public void addFormat( String fmt, String name, int rate, String params )
	{
		formats.add( fmt );

		if ( name != null )
		{
			SdpRtpmapDataImpl data = new SdpRtpmapDataImpl( name, rate, params );
			SdpRtpmapEntry entry = new SdpRtpmapEntry( fmt, data );
			rtpmap.add( entry );
		}
	}



	public String getInfo()
	{
		return info;
	}

	public void setInfo( String info )
	{
		this.info = info;
	}


	public List<SdpConnection> getConnections()
	{
		return connections;
	}


	public void setConnections( List<SdpConnection> conns )
	{
		connections.clear();
		for ( SdpConnection c : conns )
			connections.add( new SdpConnectionImpl( c ) );
	}
	

	public SdpConnection getFirstConnection()
	{
		return connections.isEmpty() ? null : connections.get( 0 );
	}


	public List<String> getBandwidths()
	{
		return bandwidths;
	}


	public void setBandwidths( List<String> newBandwidths )
	{
		bandwidths.clear();
		bandwidths.addAll( newBandwidths );
	}


	public String getKey()
	{
		return key;
	}


	public void setKey( String key )
	{
		this.key = key;
	}


	public Map<String, Collection<String>> getAttributes()
	{
		return attrs;
	}

	
	public void setAttributes( Map<String, Collection<String>> newAttrs )
	{
		attrs.clear();
		for ( Map.Entry<String, Collection<String>> e : newAttrs.entrySet() )
			attrs.put( e.getKey(), e.getValue() != null ? new ArrayList<String>( e.getValue() ) : null );
	}


	public Collection<String> getAttribute( String name )
	{
		return attrs.get( name );
	}
	
	
	public Collection<String> setAttribute( String name, Collection<String> values )
	{
		// Stores the given collection itself and returns the previous one, or null if there was
		// none.
		return attrs.put( name, values );
	}

	public String getFirstAttribute( String name )
	{
		Collection<String> vals = attrs.get( name );
		// Null is returned for an absent or empty list, but also when the first value is a null
		// flag value.
		return vals != null && !vals.isEmpty() ? vals.iterator().next() : null;
	}

	
	public void addAttribute( String name, String value )
	{
		Collection<String> values = attrs.get( name );
		if ( values == null )
		{
			values = new ArrayList<String>();
			attrs.put( name, values );
		}
		
		values.add( value );
	}
	
	
	// rtpmap
	//
	
	private final LinkedHashSet<SdpRtpmapEntry> rtpmap = 
			new LinkedHashSet<SdpRtpmapEntry>();


	/**
	 * Returns the live set; negotiate clears a copy's rtpmap through it.
	 */
	public Set<SdpRtpmapEntry> getRtpmap()
	{
		return rtpmap;
	}
	

	public SdpRtpmapData getRtpmap( String fmt )
	{
		if ( fmt != null )
		{
			// Linear search in insertion order where the first matching fmt wins; a null fmt
			// returns null.
			for ( SdpRtpmapEntry e : rtpmap )
				if ( fmt.equals( e.fmt ) )
					return e.data;
		}
		
		return null;
	}

	
	public void setRtpmap( Set<SdpRtpmapEntry> newRtpmap )
	{
		rtpmap.clear();
		for ( SdpRtpmapEntry e : newRtpmap )
			rtpmap.add( new SdpRtpmapEntry( e.fmt, new SdpRtpmapDataImpl( e.data ) ) );
	}


	// Crypto
	//
	
	public class CryptoData
	{
		public int tag;
		public String suite;
		public long lifetime;
		public long mki;
		public int mkiSize;
		final public Collection<String> sessParams = new ArrayList<>();
	}


	/**
	 * @param other
	 * @param inLocalOrder 
	 * @return negotiated media or null if RTP stream is declined
	 */
	public SdpMediaImpl negotiate( SdpMedia other, boolean inLocalOrder )
	{
		// Media type and transport must match ignoring case, and both ports must be positive, or
		// null is returned. The result starts as a copy of other; for non-audio media it is
		// returned unchanged.
		if ( !getType().equalsIgnoreCase( other.getType() ) )
			// Media type mismatch.
			return null;

		if ( !getTransport().equalsIgnoreCase( other.getTransport() ) )
			// Transport mismatch.
			return null;

		if ( getPort() <= 0 || other.getPort() <= 0 )
			// Port-0 rejected
			return null;
		
		
		SdpMediaImpl media = new SdpMediaImpl( other );

		if ( !getType().equalsIgnoreCase( "audio" ) )
			// The following codec negotiation applies now to audio only.
			//
			return media;
		
		// Formats, rtpmap and crypto are emptied in the copy and refilled only with negotiated
		// values.
		media.getFormats().clear();
		media.getRtpmap().clear();
		media.getAttributes().remove( "crypto" );

		SdpMedia sdpRemote;
		SdpMedia sdpLocal;
		// inLocalOrder selects whose format order drives the loop below, and whose crypto order
		// picks the first matching pair. When it is true, this instance plays the remote role and
		// its order wins.
		if ( inLocalOrder )
		{
			sdpRemote = this;
			sdpLocal = other;
		}
		else
		{
			sdpRemote = other;
			sdpLocal = this;
		}

		// negotiate crypto
		//
		boolean isSecure = "RTP/SAVP".equalsIgnoreCase( getTransport() );
		
		if ( isSecure )
		{
			Collection<SdpCryptoAttribute> localAttrs = sdpLocal.getCryptoAttributes();
			Collection<SdpCryptoAttribute> remoteAttrs = sdpRemote.getCryptoAttributes();

			boolean ok = false;
// A pair matches on equal tag and suite, ignoring case. Either branch adds other's original crypto
// text, and only the first matching pair is kept.
search:		for ( SdpCryptoAttribute r : remoteAttrs )
			{
				for ( SdpCryptoAttribute l : localAttrs )
					if ( l.getTag() == r.getTag() 
							&& l.getSuite().equalsIgnoreCase( r.getSuite() ) )
					{
						ok = true;
						if ( inLocalOrder )
							media.addAttribute( "crypto", l.getOriginalString() );
						else
							media.addAttribute( "crypto", r.getOriginalString() );
						break search;
					}
			}

			// Secure media with no matching crypto pair is declined.
			if ( !ok )
				return null;
		}
			
		boolean audioFmtAdded = false;
		
		// At most one audio codec is kept, plus any telephone-event formats with equal rtpmap data
		// on the local side. Non-numeric formats count as -1. Example: remote [0, 8, 101] with 101
		// as telephone-event/8000, and local [8, 101] with the same 101 rtpmap. "0" is missing
		// locally; "8" is copied as a static format; "101" matches by data, giving [8, 101].
		for ( String fmt : sdpRemote.getFormats() )
		{
			int num = -1;
			try
			{
				num = Integer.parseInt( fmt );
			}
			catch ( NumberFormatException ignore )
			{
			}

			if ( num >= 96 || audioFmtAdded )
			{
				SdpRtpmapData data = sdpRemote.getRtpmap( fmt );
				if ( data == null )
					continue;
				
				boolean isTelephoneEvent = "telephone-event".equalsIgnoreCase( data.getName() );
				if ( audioFmtAdded && !isTelephoneEvent )
					continue;
				
				for ( SdpRtpmapEntry entry : sdpLocal.getRtpmap() )
				{
					// Dynamic formats match by rtpmap data, not number, and the remote fmt number
					// is kept.
					if ( data.equals( entry.data ) )
					{
						media.addFormat( fmt, data );
						if ( !isTelephoneEvent )
							audioFmtAdded = true;
						break;
					}
				}
			}
			else if ( sdpLocal.getFormats().contains( fmt ) )
			{
				// Just copying <96 payload format
				
				SdpRtpmapData data = sdpRemote.getRtpmap( fmt );
				media.addFormat( fmt, data );
				audioFmtAdded = true;
			}
		}
		
		// No common format means the stream is declined with null.
		return media.getFormats().isEmpty() ? null : media;
	}
	
	
	/**
	 * Each crypto value is parsed separately; values that fail are logged and left out, so the
	 * result may be shorter than the attribute list, and it is empty when there is none.
	 */
	public Collection<SdpCryptoAttribute> getCryptoAttributes()
	{
		Collection<SdpCryptoAttribute> out = new ArrayList<SdpCryptoAttribute>(); 
		
		Collection<String> values = getAttribute( "crypto" );
		if ( values != null )
			for ( String val : values ) {
				try {
					out.add( SdpCryptoAttributeImpl.parse( val ) );
				}
				catch ( Exception e) {
					log.warn( "Exception when parsing 'crypto' attribute: " + val, e );
				}
			}
		
		return out;
	}
	

	/**
	 * An encode failure is appended to the partial text instead of being thrown.
	 */
	public String toString()
	{
		StringBuilder out = new StringBuilder( 128 );
		try {
			encode( out );
		}
		catch ( EncodeException e ) {
			out.append( "\nEncodeException: " + e.getMessage() + "\n" );
		}
		return out.toString();
	}

	/**
	 * Fields are folded with multiplier 31. Rtpmap entries contribute through fullHashCode in set
	 * iteration order, and bandwidths and info are left out.
	 */
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((getAttributes() == null) ? 0 : getAttributes().hashCode());
		result = prime * result + ((getConnections() == null) ? 0 : getConnections().hashCode());
		result = prime * result + ((getFormats() == null) ? 0 : getFormats().hashCode());
		result = prime * result + ((getKey() == null) ? 0 : getKey().hashCode());
		result = prime * result + getPort();
		result = prime * result + getPortNumber();
		if ( getRtpmap() == null )
			result = prime * result;
		else
		{
			for ( SdpRtpmapEntry e : getRtpmap() )
				if ( e == null )
					result = prime * result;
				else
					result = prime * result + e.fullHashCode();
		}
		result = prime * result + ((getTransport() == null) ? 0 : getTransport().hashCode());
		result = prime * result + ((getType() == null) ? 0 : getType().hashCode());
		return result;
	}


	/**
	 * Any SdpMedia is accepted and compared through getters. Lists compare in order, and rtpmap
	 * compares by size and containment. info is not compared, and type and transport are compared
	 * case-sensitively, unlike in negotiate.
	 */
	public boolean equals( Object obj )
	{
		if ( this == obj )
			return true;
		
		if ( obj == null || !( obj instanceof SdpMedia) )
			return false;

		SdpMedia other = (SdpMedia) obj;
		
		if ( getAttributes() == null )
		{
			if ( other.getAttributes() != null )
				return false;
		}
		else if ( !getAttributes().equals( other.getAttributes() ) )
			return false;
		
		if ( getBandwidths() == null )
		{
			if ( other.getBandwidths() != null )
				return false;
		}
		else if ( !getBandwidths().equals( other.getBandwidths() ) )
			return false;
		
		if ( getConnections() == null )
		{
			if ( other.getConnections() != null )
				return false;
		}
		else if ( !getConnections().equals( other.getConnections() ) )
			return false;
		
		if ( getFormats() == null )
		{
			if ( other.getFormats() != null )
				return false;
		}
		else if ( !getFormats().equals( other.getFormats() ) )
			return false;
		
		if ( getKey() == null )
		{
			if ( other.getKey() != null )
				return false;
		}
		else if ( !getKey().equals( other.getKey() ) )
			return false;
		
		if ( getPort() != other.getPort() )
			return false;
		
		if ( getPortNumber() != other.getPortNumber() )
			return false;
		
		{
			Set<SdpRtpmapEntry> rtpmap1 = getRtpmap(),
					rtpmap2 = other.getRtpmap();
			
			if ( rtpmap1 == null )
			{
				if ( rtpmap2 != null )
					return false;
			}
			else if ( rtpmap2 == null || rtpmap1.size() != rtpmap2.size() )
				return false;
			else
				for ( SdpRtpmapEntry e : rtpmap2 )
					if ( !rtpmap1.contains( e ) )
						return false;
		}
		
		if ( getTransport() == null )
		{
			if ( other.getTransport() != null )
				return false;
		}
		else if ( !getTransport().equals( other.getTransport() ) )
			return false;
		
		if ( getType() == null )
		{
			if ( other.getType() != null )
				return false;
		}
		else if ( !getType().equals( other.getType() ) )
			return false;
		
		return true;
	}

}

/* vim: : set tabstop=4 shiftwidth=4 noexpandtab */
