/*
 * Built-in grammar for alphanumeric strings whose single ENTRIES property names where the entries
 * come from. Unless a variable supplies that value or the entries come from local storage, it must
 * be a file, http or https URL. DTMF input is always rejected. Property lookups that fail are
 * logged and treated as empty strings.
 */
package com.syratec.ivr.common.speechreco;

import com.syratec.inf.SecureValue;
import com.syratec.ivr.variables.Type;
import com.syratec.util.Logger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.validator.routines.UrlValidator;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class Alphanum extends BuiltinGrammar {
	/**
	 * Only these three schemes pass the entries check.
	 */
	private final static UrlValidator URL_VALIDATOR = new UrlValidator(new String[]{"file", "http", "https"});
	private final static Logger LOG = new Logger(Alphanum.class);

	Alphanum() {
		super(Type.STRING, "Alphanumeric strings", true);
		// ENTRIES starts as an empty string, which fails the URL check until it is set, bound to a
		// variable, or the local-storage flag is set.
		addProperty(PropertyType.ENTRIES, "", true);
	}

	Alphanum(Alphanum other) {
		super(other);
		// The base copy does not carry the local-storage flag, so it is copied here.
		entriesFromLocalStorage = other.entriesFromLocalStorage;
	}

	@Override
	public BuiltinGrammar copy() {
		return new Alphanum(this);
	}

	@Override
	public void validate() throws BuiltinGrammarException {
		// When ENTRIES is bound to a variable its value is only known at run time, so the URL is
		// checked later by validatePropertiesValues.
		if(null == getVariableForProperty(PropertyType.ENTRIES) && !entriesFromLocalStorage) {
			StringProperty entries = (StringProperty) getProperty(PropertyType.ENTRIES);
			if(!URL_VALIDATOR.isValid(entries.getValue()))
				throw new BuiltinGrammarException(BuiltinGrammarException.Cause.INVALID_URI);
		}
	}

	@Override
	public void accept(GrammarVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public SecureValue parseDtmfInput(SecureValue digits, PropertyValueProvider provider) throws DtmfParseException {
		throw new DtmfParseException("Alphanum doesn't support dtmf input"); 
	}

	@Override
	public int getMaxDtmfDigits() {
		return 20;
	}

	@Override
	public void validatePropertiesValues(PropertyValueProvider provider) throws Exception {
		String entries = getPropertyValue(PropertyType.ENTRIES, provider);
		// A lookup failure arrives here as an empty string, which fails the URL check unless
		// entries come from local storage.
		if (!entriesFromLocalStorage && ! URL_VALIDATOR.isValid(entries)) {
			throw new Exception("Entries is invalid: " + entries);
		}

	}

	@Override
	public boolean isDtmfSupported() {
		return false;
	}

	@Override
	public String getPropertyValue(PropertyType type, PropertyValueProvider provider) {
		try {
			return super.getPropertyValue(type, provider);
		} catch (DtmfParseException e) {
			LOG.warn("Failed to get value of property: " + type + ", error: " + e.getMessage());
			return "";
		}
	}

	/**
	 * False by default. Neither constructor sets it, apart from copying it.
	 */
	private boolean entriesFromLocalStorage = false;
	public boolean isEntriesFromLocalStorage() {
		return entriesFromLocalStorage;
	}
	public void setEntriesFromLocalStorage(boolean entriesFromLocalStorage) {
		this.entriesFromLocalStorage = entriesFromLocalStorage;
	}

}
