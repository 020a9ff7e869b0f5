package com.syratec.telecom.sdp.impl;

import com.syratec.telecom.sdp.DecodeException;
import com.syratec.telecom.sdp.EncodeException;
import com.syratec.telecom.sdp.SdpConnection;
import com.syratec.telecom.sdp.SdpStream;

import java.io.Serializable;

/**
 * Represents an Sdp Connection ("c=" line) entry
 */

 /*
-------------------------------------------------------------------------
 -A.4.- Connection Data
		Sometimes the "c=" field is not needed at the session level, and some
		media descriptions will contain their own "c=" field.

	sess-level c= [0,1]
	media-level c= [1,*]

	rule:    "c=" nettype SP addrtype SP
						   connection-address ["/" ttl-field
						   ["/" number-of-addresses]]

	Examples:
		c=IN IP4 203.0.113.2/127/3
		c=IN IP4 203.0.113.2/6/2
		c=IN IP4 203.0.113.2/8
		c=IN IP4 203.0.113.2
-------------------------------------------------------------------------
 */

/**
 * This SdpConnection entry may represent either the Session or Media "c" line.
 * It does not know or care.  Any which way, the syntax is still the same and it
 * can parse and encode it.
 */
public class SdpConnectionImpl implements SdpConnection, Serializable {

	/**
     * Required for Serializable interface
	 */
	private static final long serialVersionUID = -7687200334892193638L;

	//--- Instance variables

	/*
		nettype           Any string, but SHOULD be "IN" (meaning Internet).
		addr-type         Defined by the nettype, but SHOULD be "IP4" or "IP6".
		addr              Fully-qualified domain-name or numbers in "dotted decimal" (IP4)
						  or "compressed dotted decimal" (IP6).
	*/

    private String address = null;
	private int ttl = -1;
	private int number = -1;

	//--- Constructor

	public SdpConnectionImpl() { }

	public SdpConnectionImpl(String address) {
		this.address = address;
	}

	/**
	 * Decodes a connection from the given stream.
	 *
	 * @param in  The SdpStream containing the SdpConnection Object's encoded string
	 */

	public SdpConnectionImpl(SdpStream in) throws DecodeException {
		decode(in);
	}
	
	/**
	 * Copy this connection.
	 */

	public SdpConnectionImpl(SdpConnection other) {
		address = other.getAddress();
		ttl = other.getTtl();
		number = other.getNumber();
	}
	
	/**
	 * Clear the contents of the connection
	 */
	
	@Override
	public void clear() {
		address = null;
		ttl = -1;
		number = -1;
	}
	
	//=============================
	//---  Basic parsing and encoding methods

	/**
	 * Encode (prettify) this SdpConnection entry ( "c=" line part).  Encoding does
	 * not include the "c=" header, just the value.  It should be added to the buffer
	 * by the caller.
	 *
	 * @param out Buffer to which to append this entry, SHOULD NOT be empty
	 *
	 * @exception EncodeException Thrown when we ran into unexpected and invalid state
	 */

	@Override
	public void encode(StringBuilder out) throws EncodeException {

		// Handle basic
		out.append("IN IP4 ");

		// Add the address and possible other fields
		out.append(address);

		// A TTL of zero or less is never written, and number is written only after a TTL, so a
		// number without a TTL is dropped on encode.
		if (ttl > 0) {
			out.append('/');
			out.append(ttl);

			if (number > 0) {
				out.append('/');
				out.append(number);
			}
		}

	}

	/**
	 * Set the contents of this SdpConnection entry based on the other SdpConnection String.
	 *
	 * @param in Array containing the Connection line (encodement)
	 *
	 * @exception DecodeException Thrown if the String contains improperly encoded Connection data
	 */

	@Override
	public void decode(SdpStream in) throws DecodeException {

		// Resetting first makes absent TTL and number read back as -1 rather than values left from
		// earlier.
		clear();

		//--- Get must-be-IN

		String s = in.readUntil(1, false);  // up to space
		// Only "IN" is accepted, compared case-insensitively; encode always writes it in upper
		// case.
		if (! s.equalsIgnoreCase("IN")) {
			throw new DecodeException("Unsupported <network type> ('" + s + "') in 'c' line");
		}
		// readUntil stopped at a category-1 byte (space), so next() skips exactly that one
		// separator.
		in.next();  // '\ ' guaranteed

		//--- Get must-be-IP4 (most likely)

		s = in.readUntil(1, false);  // up to space
		// Only IPv4 is accepted here, matching the fixed "IP4" written by encode.
		if (! s.equalsIgnoreCase("IP4")) {
			throw new DecodeException("Unsupported <address type> ('" + s + "') in 'c' line");
		}
		in.next();  // '\ ' guaranteed

		//--- Get the address

		address = in.readUntil(4198400, true);  // up to CR/LF or '/'
		if (address.length() == 0) {
			throw new DecodeException("Empty address in 'c' line");
		}

		//--- Test for & get the TTL

		if (!in.isEof() && in.byteIs(4096)) {  // '/'
			in.next();

			// The TTL also stops at '/', leaving that slash for the number test below; e.g.
			// "127/3" gives ttl 127.
			s = in.readUntil(4198400, true);  // up to CR/LF or '/'
			try {
				ttl = Integer.parseInt(s);
			} catch (NumberFormatException e) {
				throw new DecodeException("Invalid <ttl> in 'c' line", e);
			}

			//--- Test for & get the number

			if (!in.isEof() && in.byteIs(4096)) {  // '/'
				in.next();

				// The last field reads up to CR/LF only, so a further '/' would become part of it
				// and fail parseInt.
				s = in.readUntil(4194304, true);  // up to CR/LF
				try {
					number = Integer.parseInt(s);
				} catch (NumberFormatException e) {
					throw new DecodeException("Invalid <number of addresses> in 'c' line", e);
				}

			}

		}	// TTL

	}

	//=============================
	//--- Accessors

	/**
	 * Get the current address value.
	 * @return Returns the current address value.
	 */

	@Override
	public String getAddress() {
		return address;
	}

	/**
	 * Set the address value.  Must not be null.
	 * @param address The new address value.
	 */

	@Override
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @return Get ttl value (-1 for none).
	 */
	@Override
	public int getTtl() {
		return ttl;
	}

	/**
	 * @param ttl The new ttl value (-1 for none).
	 */
	@Override
	public void setTtl(int ttl) {
		this.ttl = ttl;
	}

	/**
	 * @return Get number value (-1 for none).
	 */
	@Override
	public int getNumber() {
		return number;
	}

	/**
	 * @param number The new number value (-1 for none).
	 */
	@Override
	public void setNumber(int number) {
		this.number = number;
	}

	/**
	 * toString, for debugging.
	 *
	 * @see java.lang.Object#toString()
	 */

	@Override
	public String toString() {
		StringBuilder out = new StringBuilder(64);

		try {
			encode(out);
		} catch (EncodeException e) {
			// Illegal state, at least it will get displayed
			out.append("\nEncodeException: " + e.getMessage() + "\n");
		}

		return out.toString();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Lower-casing the address keeps hashCode consistent with the case-insensitive equals.
		result = prime * result + ((getAddress() == null) ? 0 : getAddress().toLowerCase().hashCode());
		result = prime * result + getNumber();
		result = prime * result + getTtl();
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Any SdpConnection can compare equal, not just this class, since fields are read through
		// the interface.
		if (obj == null || obj instanceof SdpConnection == false) {
			return false;
		}

		SdpConnection other = (SdpConnection)obj;
		if (getAddress() == null) {
			if (other.getAddress() != null) {
				return false;
			}
		} else if (!getAddress().equalsIgnoreCase(other.getAddress())) {
			return false;
		}

		if (getNumber() != other.getNumber()) {
			return false;
		}

		if (getTtl() != other.getTtl()) {
			return false;
		}

		return true;
	}


}
