package com.syratec.ws.admin.rest.connectors.model.classic;

import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import gnu.trove.set.hash.TIntHashSet;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "BrowserAppType", description = "" +
		"<ul>" +
			"<li>" +
				"<b>EMBEDDED_BROWSER</b>" +
				" - <br /> " +
				"For the Java-based agent, the browser window opens when the connector is executed. <br /> For the web-based agent, " +
				"a Connectors tab is displayed in the call screen." +
			"</li>" +
			"<li>" +
				"<b>EXTERNAL_BROWSER</b>" +
				" - " +
				"opens every time the connector is launched. <br />" +
				"Note that this behavior can be affected by tab settings in the browser." +
			"</li>" +
		"</ul>")
public enum RBrowserAppType implements DomainConvertable<TIntHashSet> {

	EXTERNAL_BROWSER("EXTERNAL_BROWSER", 32),
	EMBEDDED_BROWSER("EMBEDDED_BROWSER");

	private final String value;
	private final TIntHashSet flags;
	private static final Map<String, RBrowserAppType> CONSTANTS;

	static {
		// Built after the constants exist, since enum constructors cannot touch this static field;
		// later lookups are exact and case-sensitive.
		CONSTANTS = new HashMap<>();
		for (RBrowserAppType c: values()) {
			CONSTANTS.put(c.value, c);
		}
	}

	RBrowserAppType(String value, int... flags) {
		this.value = value;
		// With no varargs given, as for EMBEDDED_BROWSER, the set is empty.
		this.flags = new TIntHashSet(flags);
	}

	@Override
	public String toString() {
		return this.value;
	}

	@JsonValue
	public String value() {
		return this.value;
	}

	@JsonCreator
	public static RBrowserAppType fromValue(String value) {
		RBrowserAppType constant = CONSTANTS.get(value);
		if (constant == null) {
			throw new IllegalArgumentException(value);
		} else {
			return constant;
		}
	}

	@Override
	public TIntHashSet toDomain() {
		// The same set instance is returned on every call, not a fresh copy.
		return flags;
	}

	public Long mergeWithDomainFlags(Long domainFlags) {
		return RMapperUtils.mergeFlagSetWithDomainFlags(domainFlags, this, RBrowserAppType.class);
	}

	public static RBrowserAppType fromDomainFlags(Long domainFlags) {
		return RMapperUtils.getFlagSetEnumFromDomainFlags(domainFlags, RBrowserAppType.class);
	}

}
