/*
 * Maps the system, custom and mapped contact field types to and from their JSON strings and
 * CRMFieldType domain values, and offers a visitor for branching on the type. The static block
 * builds the string lookup and the domain lookup from values(). Dispatch through accept has no
 * return value, so a visitor collects any result in its own state.
 */
package com.syratec.ws.admin.rest.contactfields.model;

import com.syratec.inf.interfaces.CRMFieldType;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * <b>Note:</b> System contact fields are provided by Five9 and cannot be added,
 * changed, or removed.
 *
 * <p>
 * The possible types are as follows:
 * <ul>
 * <li>{@link #SYSTEM}</li>
 * <li>{@link #CUSTOM}</li>
 * <li>{@link #MAPPED}</li>
 * </ul>
 */
@io.swagger.v3.oas.annotations.media.Schema(name = "ContactFieldType",
	description = "System contact fields are provided by Five9 and cannot be added, changed, or removed.")
@AssertEnumMappings
public enum RContactFieldType implements DomainConvertable<CRMFieldType> {

	/**
	 * Passes itself to the visitor, so one handler can receive the constant without calling back
	 * into the enum.
	 */
	SYSTEM("SYSTEM", CRMFieldType.SYSTEM) {
		@Override
		public void accept(final Visitor visitor) {
			visitor.visitSystem(this);
		}
	},
	CUSTOM("CUSTOM", CRMFieldType.CUSTOM) {
		@Override
		public void accept(final Visitor visitor) {
			visitor.visitCustom(this);
		}
	},
	MAPPED("MAPPED", CRMFieldType.MAPPED) {
		@Override
		public void accept(final Visitor visitor) {
			visitor.visitMapped(this);
		}
	};

	private final String value;
	private final CRMFieldType domainType;

	private static final Map<String, RContactFieldType> CONSTANTS = new HashMap<String, RContactFieldType>();
	private static final Map<CRMFieldType, RContactFieldType> FROM_DOMAIN_MAPPINGS = new HashMap<CRMFieldType, RContactFieldType>();

	static {
		for(final RContactFieldType c : values()) {
			CONSTANTS.put(c.value, c);
			FROM_DOMAIN_MAPPINGS.put(c.domainType, c);
		}
	}

	private RContactFieldType(final String value, final CRMFieldType domainType) {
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

	@JsonCreator
	public static RContactFieldType fromValue(final String value) {
		// Exact, case-sensitive lookup: "MAPPED" gives MAPPED, while any other string or null
		// throws IllegalArgumentException.
		final RContactFieldType constant = CONSTANTS.get(value);
		if(constant == null) {
			throw new IllegalArgumentException(value);
		}
		return constant;
	}

	public static Optional<RContactFieldType> fromDomain(final CRMFieldType domainValue) {
		return Optional.ofNullable(FROM_DOMAIN_MAPPINGS.get(domainValue));
	}

	/**
	 * Every constant overrides this and calls exactly one Visitor method.
	 */
	public abstract void accept(Visitor visitor);

	@Override
	public CRMFieldType toDomain() {
		return domainType;
	}

	/**
	 * Each method receives the constant that dispatched to it. All three are abstract, so every
	 * implementer handles every type.
	 */
	public static interface Visitor {

		void visitSystem(RContactFieldType contactFieldType);

		void visitCustom(RContactFieldType contactFieldType);

		void visitMapped(RContactFieldType contactFieldType);
	}
}
