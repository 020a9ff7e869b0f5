/*
 * Names where a connector opens, either a new or the current browser window, and converts each
 * choice to its JSON string and to a set of integer domain flags. NEW_BROWSER_WINDOW carries one
 * flag and CURRENT_BROWSER_WINDOW an empty set. Both flag helpers pass this class to RMapperUtils,
 * so the shared flag logic can see every constant of the enum.
 */
package com.syratec.ws.admin.rest.connectors.model.classic;

import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import gnu.trove.set.hash.TIntHashSet;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "BrowserWindowType", description = "" +
		"<ul>" +
			"<li>" +
				"<b>Current Browser Window</b> - The connector is executed in the current browser window if one is available." +
			"</li>" +
			"<li>" +
				"<b>New Browser Window</b> - A new browser window is opened for the connector." +
			 "</li>" +
		"</ul>")
public enum RBrowserWindowType implements DomainConvertable<TIntHashSet> {

	NEW_BROWSER_WINDOW("NEW_BROWSER_WINDOW", 26),
	CURRENT_BROWSER_WINDOW("CURRENT_BROWSER_WINDOW");

	private final String value;
	private final TIntHashSet flags;
	private static final Map<String, RBrowserWindowType> CONSTANTS;

	static {
		// Filled only once every constant is constructed, because enum constructors cannot access
		// this static field.
		CONSTANTS = new HashMap<>();
		for (RBrowserWindowType c: values()) {
			CONSTANTS.put(c.value, c);
		}
	}

	RBrowserWindowType(String value, int... flags) {
		this.value = value;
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
	public static RBrowserWindowType fromValue(String value) {
		RBrowserWindowType constant = CONSTANTS.get(value);
		if (constant == null) {
			// Null or unmatched names end here, with the input as the message; for example,
			// lowercase "new_browser_window" fails.
			throw new IllegalArgumentException(value);
		} else {
			return constant;
		}
	}

	@Override
	public TIntHashSet toDomain() {
		return flags;
	}

	public Long mergeWithDomainFlags(Long domainFlags) {
		return RMapperUtils.mergeFlagSetWithDomainFlags(domainFlags, this, RBrowserWindowType.class);
	}

	public static RBrowserWindowType fromDomainFlags(Long domainFlags) {
		return RMapperUtils.getFlagSetEnumFromDomainFlags(domainFlags, RBrowserWindowType.class);
	}

}
