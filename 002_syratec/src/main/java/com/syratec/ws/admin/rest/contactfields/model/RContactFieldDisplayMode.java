/*
 * Maps the three contact field display modes to and from their JSON strings and CRMFieldViewType
 * domain values, using a lookup map for each direction that the static block fills from values().
 */
package com.syratec.ws.admin.rest.contactfields.model;

import com.syratec.inf.interfaces.CRMFieldViewType;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Enum defining how contact field values are displayed.
 * <p>
 * The possible field lengths are as follows:
 * <ul>
 * <li>{@link #SHORT_LENGTH}</li>
 * <li>{@link #FULL_LENGTH}</li>
 * <li>{@link #HIDDEN}</li>
 * </ul>
 */
@io.swagger.v3.oas.annotations.media.Schema(name = "ContactFieldDisplayMode")
@AssertEnumMappings
public enum RContactFieldDisplayMode implements DomainConvertable<CRMFieldViewType> {

	/**
	 * Wire names differ from domain names here: SHORT_LENGTH maps to SHORT, FULL_LENGTH to LONG
	 * and HIDDEN to INVISIBLE, so these pairs cannot be derived from each other by name.
	 */
	SHORT_LENGTH("SHORT_LENGTH", CRMFieldViewType.SHORT),
	FULL_LENGTH("FULL_LENGTH", CRMFieldViewType.LONG),
	HIDDEN("HIDDEN", CRMFieldViewType.INVISIBLE);

	private final String value;
	private final CRMFieldViewType domainType;

	private static final Map<String, RContactFieldDisplayMode> CONSTANTS = new HashMap<String, RContactFieldDisplayMode>();
	private static final Map<CRMFieldViewType, RContactFieldDisplayMode> FROM_DOMAIN_MAPPINGS =
			new HashMap<CRMFieldViewType, RContactFieldDisplayMode>();

	static {
		for(final RContactFieldDisplayMode c : values()) {
			CONSTANTS.put(c.value, c);
			FROM_DOMAIN_MAPPINGS.put(c.domainType, c);
		}
	}

	private RContactFieldDisplayMode(final String value, final CRMFieldViewType domainType) {
		this.value = value;
		this.domainType = domainType;
	}

	@Override
	public String toString() {
		return value;
	}

	@JsonValue
	public String value() {
		return value;
	}

	/**
	 * Accepts only the exact wire strings. For example, "FULL_LENGTH" gives FULL_LENGTH, while
	 * "LONG", the domain name, or null throws IllegalArgumentException.
	 */
	@JsonCreator
	public static RContactFieldDisplayMode fromValue(final String value) {
		final RContactFieldDisplayMode constant = CONSTANTS.get(value);
		if(constant == null) {
			throw new IllegalArgumentException(value);
		}
		return constant;
	}

	/**
	 * Goes from domain to REST, so LONG gives FULL_LENGTH. A value with no entry, or null, gives
	 * empty.
	 */
	public static Optional<RContactFieldDisplayMode> fromDomain(final CRMFieldViewType domainValue) {
		return Optional.ofNullable(FROM_DOMAIN_MAPPINGS.get(domainValue));
	}

	@Override
	public CRMFieldViewType toDomain() {
		return domainType;
	}
}
