package com.syratec.ws.admin.rest.contactfields.model;

import com.syratec.inf.interfaces.CrmMappedContentType;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * <p>
 * The possible mappings are as follows:
 * <ul>
 * <li>{@link #LAST_AGENT}</li>
 * <li>{@link #LAST_DISPOSITION}</li>
 * <li>{@link #LAST_SYSTEM_DISPOSITION}</li>
 * <li>{@link #LAST_AGENT_DISPOSITION}</li>
 * <li>{@link #LAST_DISPOSITION_DATE_TIME}</li>
 * <li>{@link #LAST_SYSTEM_DISPOSITION_DATE_TIME}</li>
 * <li>{@link #LAST_AGENT_DISPOSITION_DATE_TIME}</li>
 * <li>{@link #LAST_ATTEMPTED_NUMBER}</li>
 * <li>{@link #LAST_ATTEMPTED_NUMBER_N1_N2_N3}</li>
 * <li>{@link #LAST_CAMPAIGN}</li>
 * <li>{@link #ATTEMPTS_FOR_LAST_CAMPAIGN}</li>
 * <li>{@link #LAST_LIST}</li>
 * <li>{@link #CREATED_DATE_TIME}</li>
 * <li>{@link #LAST_MODIFIED_DATE_TIME}</li>
 * </ul>
 */
@io.swagger.v3.oas.annotations.media.Schema(name = "MappedContentType")
@AssertEnumMappings
public enum RMappedContentType implements DomainConvertable<CrmMappedContentType> {

	/**
	 * For every constant, the wire string, the constant name and the domain constant name are the
	 * same, so LAST_LIST travels as "LAST_LIST" and maps to CrmMappedContentType.LAST_LIST.
	 */
	LAST_AGENT("LAST_AGENT", CrmMappedContentType.LAST_AGENT),
	LAST_DISPOSITION("LAST_DISPOSITION", CrmMappedContentType.LAST_DISPOSITION),
	LAST_SYSTEM_DISPOSITION("LAST_SYSTEM_DISPOSITION", CrmMappedContentType.LAST_SYSTEM_DISPOSITION),
	LAST_AGENT_DISPOSITION("LAST_AGENT_DISPOSITION", CrmMappedContentType.LAST_AGENT_DISPOSITION),
	LAST_DISPOSITION_DATE_TIME("LAST_DISPOSITION_DATE_TIME", CrmMappedContentType.LAST_DISPOSITION_DATE_TIME),
	LAST_SYSTEM_DISPOSITION_DATE_TIME("LAST_SYSTEM_DISPOSITION_DATE_TIME", CrmMappedContentType.LAST_SYSTEM_DISPOSITION_DATE_TIME),
	LAST_AGENT_DISPOSITION_DATE_TIME("LAST_AGENT_DISPOSITION_DATE_TIME", CrmMappedContentType.LAST_AGENT_DISPOSITION_DATE_TIME),
	LAST_ATTEMPTED_NUMBER("LAST_ATTEMPTED_NUMBER", CrmMappedContentType.LAST_ATTEMPTED_NUMBER),
	LAST_ATTEMPTED_NUMBER_N1_N2_N3("LAST_ATTEMPTED_NUMBER_N1_N2_N3", CrmMappedContentType.LAST_ATTEMPTED_NUMBER_N1_N2_N3),
	LAST_CAMPAIGN("LAST_CAMPAIGN", CrmMappedContentType.LAST_CAMPAIGN),
	ATTEMPTS_FOR_LAST_CAMPAIGN("ATTEMPTS_FOR_LAST_CAMPAIGN", CrmMappedContentType.ATTEMPTS_FOR_LAST_CAMPAIGN),
	LAST_LIST("LAST_LIST", CrmMappedContentType.LAST_LIST),
	CREATED_DATE_TIME("CREATED_DATE_TIME", CrmMappedContentType.CREATED_DATE_TIME),
	LAST_MODIFIED_DATE_TIME("LAST_MODIFIED_DATE_TIME", CrmMappedContentType.LAST_MODIFIED_DATE_TIME);

	private final String value;
	private final CrmMappedContentType domainType;

	/**
	 * These maps are filled only by the static block below and read afterwards without change; a
	 * duplicated string or domain value would leave only the later constant in the map.
	 */
	private static final Map<String, RMappedContentType> CONSTANTS = new HashMap<String, RMappedContentType>();
	private static final Map<CrmMappedContentType, RMappedContentType> FROM_DOMAIN_MAPPINGS =
			new HashMap<CrmMappedContentType, RMappedContentType>();

	static {
		// The constants already exist when this block runs, so values() returns all fourteen in
		// declaration order.
		for(final RMappedContentType c : values()) {
			CONSTANTS.put(c.value, c);
			FROM_DOMAIN_MAPPINGS.put(c.domainType, c);
		}
	}

	private RMappedContentType(final String value, final CrmMappedContentType domainType) {
		this.value = value;
		this.domainType = domainType;
	}

	/**
	 * Returns the wire string, which for these constants matches name().
	 */
	@Override
	public String toString() {
		return value;
	}

	@JsonValue
	public String value() {
		return value;
	}

	/**
	 * Exact, case-sensitive lookup: "CREATED_DATE_TIME" gives CREATED_DATE_TIME, while
	 * "created_date_time", an unknown string or null throws IllegalArgumentException carrying the
	 * input.
	 */
	@JsonCreator
	public static RMappedContentType fromValue(final String value) {
		final RMappedContentType constant = CONSTANTS.get(value);
		if(constant == null) {
			throw new IllegalArgumentException(value);
		}
		return constant;
	}

	/**
	 * Returns empty instead of throwing when the domain value has no entry, including when it is
	 * null.
	 */
	public static Optional<RMappedContentType> fromDomain(final CrmMappedContentType domainValue) {
		return Optional.ofNullable(FROM_DOMAIN_MAPPINGS.get(domainValue));
	}

	/**
	 * Returns the domain value fixed at construction; it never touches the lookup maps.
	 */
	@Override
	public CrmMappedContentType toDomain() {
		return domainType;
	}
}
