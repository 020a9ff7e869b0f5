/*
 * Holds a SIP extension header in two forms: the raw value string, and a decoded form made of a
 * body (text before the first semicolon) and an insertion-ordered map of parameters keyed by
 * lowercased name. The constructors and setValue parse the value into that decoded form. Setters
 * change the decoded form and set a dirty flag, and getValue rebuilds the value string only when
 * that flag is set. equals and hashCode compare the name case-insensitively, the body exactly, and
 * the parameters as an unordered set of lowercased names with exact values.
 */
package com.syratec.telecom.jsip.impl;

import com.syratec.telecom.jsip.GenericHeader;

import java.text.ParseException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.sip.header.ExtensionHeader;

@SuppressWarnings("deprecation")
public class GenericHeaderImpl implements GenericHeader {
	
	/**
	 * Keeps the parameter name in its original case for encoding, while the map key holds the
	 * lowercased form used for lookups.
	 */
	private static class Parm {
		public final String name;
		public final String value;
		public Parm(final String name, final String value) {
			this.name = name;
			this.value = value;
		}
	}
	
	private class ParameterIterator implements Iterator<String> {

		private final Iterator<Map.Entry<String, Parm>> it;
		
		public ParameterIterator(final Iterator<Map.Entry<String, Parm>> it) {
			this.it = it;
		}
		
		@Override
		public boolean hasNext() {
			return it.hasNext();
		}

		@Override
		public String next() {
			return it.next().getValue().name;
		}

		@Override
		public void remove() {
			it.remove();
			// Removing through the iterator changes the parameters, so the value string must be
			// rebuilt on the next getValue.
			changed = true;
		}
	}
	
	private final String name;
	private String value = "";
	private String body = "";
	private final Map<String, Parm> parms;
	
	/**
	 * Dirty flag: set by every change to the body or the parameters; when false, value already
	 * matches the decoded form.
	 */
	private boolean changed = false;

	public GenericHeaderImpl(final ExtensionHeader hdr) {
		this(hdr.getName(), hdr.getValue());
	}
	
	public GenericHeaderImpl(final GenericHeaderImpl h) {
		name = h.getName();
		// Calling getValue encodes the source first and clears its dirty flag, so the flag copied
		// below is always false.
		value = h.getValue();
		body = h.body;
		changed = h.changed;
		// Parm objects are immutable, so copying only the map lets the clone's parameters change
		// independently of the source.
		parms = new LinkedHashMap<String, Parm>(h.parms);
	}
	
	public GenericHeaderImpl(final String name, final String value) {
		parms = new LinkedHashMap<String, Parm>();
		this.name = name;
		this.value = value;
		decode();
	}

	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || !(obj instanceof ExtensionHeader)) {
			return false;
		}
		
		// convert to GenericHeaderImpl if it is not
		final GenericHeaderImpl h = obj instanceof GenericHeaderImpl ?
				(GenericHeaderImpl) obj : 
				new GenericHeaderImpl((ExtensionHeader) obj);
		
		if (!name.equalsIgnoreCase(h.getName())) {
			return false;
		}
		if (!body.equals(h.getBody())) {
			return false;
		}
		
		// Lookups use lowercased keys and ignore order, so "b;x=1;y=2" equals "b;Y=2;x=1", but
		// "b;x=1" does not equal "b;x=01".
		if (parms.size() != h.parms.size()) {
			return false;
		}
		
		for (Map.Entry<String, Parm> e : parms.entrySet()) {
			final Parm p = h.parms.get(e.getKey());
			if (p == null || !p.value.equals(e.getValue().value)) {
				return false;
			}
		}
		
		return true;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		
		// The name is lowercased to agree with equalsIgnoreCase in equals, and parameter hashes
		// are summed to match its order-free comparison.
		result = prime * result + ((name == null) ? 0 : name.toLowerCase().hashCode());
		result = prime * result + ((body == null) ? 0 : body.hashCode());
		// Parameters are summed so the result does not depend on their order, matching equals.
		int parmHash = 0;
		for (Map.Entry<String, Parm> e : parms.entrySet()) {
			parmHash += e.getKey().hashCode() ^ ((e.getValue().value == null) ? 0 : e.getValue().value.hashCode());
		}
		result = prime * result + parmHash;
		
		return result;
	}
	
	@Override
	public Object clone() {
		return new GenericHeaderImpl(this);
	}
	
	@Override
	public String toString() {
		// Returns only the value, without the header name.
		return getValue();
	}

	public void setValue(String value) throws ParseException {
		// A null value becomes empty, which decodes to an empty body and no parameters.
		this.value = value == null ? "" : value;
		decode();
	}
	
	@Override
	public String getValue() {
		encode();
		return this.value;
	}

	@Override
	public String getParameter(String name) {
		final Parm p = parms.get(name.toLowerCase());
		return p != null ? p.value : null;
	}

	public void setParameter(String name, String value) throws ParseException {
		if (name == null || name.length() == 0) {
			throw new ParseException("invalid parameter name",0);
		}
		
		// Replacing an existing parameter keeps its original position in the map but stores the
		// new name's case.
		parms.put(name.toLowerCase(), new Parm(name, value == null ? "" : value));
		changed = true;
	}

	public Iterator<String> getParameterNames() {
		return new ParameterIterator(parms.entrySet().iterator());
	}

	public void removeParameter(String name) {
		parms.remove(name != null ? name.toLowerCase() : null);
		changed = true;
	}
	
	@Override
	public String getBody() {
		return body;
	}
	
	@Override
	public void setBody(String body) {
		this.body = body == null ? "" : body;
		changed = true;
	}
	
	private void decode() {
		// Decoding throws away any pending edits; the value string becomes the only source.
		body = "";
		parms.clear();

		String sbuf = value;

		if (sbuf != null) {
			sbuf = sbuf.trim();
			int pos = sbuf.indexOf(';');
			if (pos == -1) {
				body = sbuf;
				return;
			}
			// The body is not trimmed, so "abc ;x=1" gives the body "abc " with its trailing
			// space.
			body = sbuf.substring(0, pos);
			int p = pos + 1;
			// Empty segments such as ";;" or a trailing ';' add no parameter. A repeated name
			// overwrites the earlier value but keeps the first position. For example, "abc;X =
			// 1;flag" gives x→("X","1") and flag→("flag","").
			while (p < sbuf.length()) {

				pos = sbuf.indexOf(';', p);
				if (pos == -1) {
					pos = sbuf.length();
				}

				String nameval = sbuf.substring(p, pos);
				int n = nameval.indexOf('=');
				if (n == -1) {
					String name = nameval.trim();
					if (name.length() > 0) {
						parms.put(name.toLowerCase(), new Parm(name,""));
					}
				} else {
					String name = nameval.substring(0, n).trim();
					if (name.length() > 0) {
						parms.put(name.toLowerCase(), new Parm(name,nameval.substring(n+1).trim()));
					}
				}
				p = pos + 1;
			}
		}
	}
	
	/**
	 * Rebuilds the value as the body followed by ";name" or ";name=value". For example, body "abc"
	 * with x=1 and flag gives "abc;x=1;flag". Whitespace that was trimmed during decoding is not
	 * restored.
	 */
	private void encode() {
		if (!changed) {
			return;
		}
		final StringBuilder s = new StringBuilder(256);
		s.append(body);
		for (Map.Entry<String, Parm> e : parms.entrySet()) {
			final String k = e.getKey();
			final Parm p = e.getValue();
            if (k != null && k.length() > 0) {
            	s.append(';').append(p.name);
            	if (p.value.length() > 0) {
            		s.append('=').append(p.value);
            	}
            }
		}
		value = s.toString();
		changed = false;
	}
}
