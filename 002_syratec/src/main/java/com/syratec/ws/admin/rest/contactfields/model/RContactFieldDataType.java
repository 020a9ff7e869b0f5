package com.syratec.ws.admin.rest.contactfields.model;

import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Enum defining the format type for contact fields.
 * <p>
 * The possible data types are as follows:
 * <ul>
 * <li>{@link #STRING}</li>
 * <li>{@link #NUMBER}</li>
 * <li>{@link #DATE}</li>
 * <li>{@link #TIME}</li>
 * <li>{@link #DATE_TIME}</li>
 * <li>{@link #CURRENCY}</li>
 * <li>{@link #BOOLEAN}</li>
 * <li>{@link #PERCENT}</li>
 * <li>{@link #EMAIL}</li>
 * <li>{@link #URL}</li>
 * <li>{@link #PHONE}</li>
 * <li>{@link #TIME_PERIOD}</li>
 * </ul>
 */
@io.swagger.v3.oas.annotations.media.Schema(name = "ContactFieldDataType")
@AssertEnumMappings(inverseMapping = true)
public enum RContactFieldDataType implements DomainConvertable<CRMFieldDataType> {

	/**
	 * Each constant must override the abstract accept and call only its matching visit method, so
	 * a new constant will not compile until it supplies its own dispatch.
	 */
	STRING(Constants.STRING, CRMFieldDataType.STRING) {
		public <T> T accept(final Visitor<T> visitor) {
			return visitor.visitString();
		}
	},
	NUMBER(Constants.NUMBER, CRMFieldDataType.NUMBER) {
		public <T> T accept(final Visitor<T> visitor) {
			return visitor.visitNumber();
		}
	},
	DATE(Constants.DATE, CRMFieldDataType.DATE) {
		public <T> T accept(final Visitor<T> visitor) {
			return visitor.visitDate();
		}
	},
	TIME(Constants.TIME, CRMFieldDataType.TIME) {
		public <T> T accept(final Visitor<T> visitor) {
			return visitor.visitTime();
		}
	},
	DATE_TIME(Constants.DATE_TIME, CRMFieldDataType.DATE_TIME) {
		public <T> T accept(final Visitor<T> visitor) {
			return visitor.visitDateTime();
		}
	},
	CURRENCY(Constants.CURRENCY, CRMFieldDataType.CURRENCY) {
		public <T> T accept(final Visitor<T> visitor) {
			return visitor.visitCurrency();
		}
	},
	BOOLEAN(Constants.BOOLEAN, CRMFieldDataType.BOOLEAN) {
		public <T> T accept(final Visitor<T> visitor) {
			return visitor.visitBoolean();
		}
	},
	PERCENT(Constants.PERCENT, CRMFieldDataType.PERCENT) {
		public <T> T accept(final Visitor<T> visitor) {
			return visitor.visitPercent();
		}
	},
	EMAIL(Constants.EMAIL, CRMFieldDataType.EMAIL) {
		public <T> T accept(final Visitor<T> visitor) {
			return visitor.visitEmail();
		}
	},
	URL(Constants.URL, CRMFieldDataType.URL) {
		public <T> T accept(final Visitor<T> visitor) {
			return visitor.visitUrl();
		}
	},
	PHONE(Constants.PHONE, CRMFieldDataType.PHONE) {
		public <T> T accept(final Visitor<T> visitor) {
			return visitor.visitPhone();
		}
	},
	TIME_PERIOD(Constants.TIME_PERIOD, CRMFieldDataType.TIME_PERIOD) {
		public <T> T accept(final Visitor<T> visitor) {
			return visitor.visitTimePeriod();
		}
	};

	private final String value;
	private final CRMFieldDataType domainType;

	/**
	 * These maps are filled only by the static block below and never changed afterwards; CONSTANTS
	 * is keyed by wire string and FROM_DOMAIN_MAPPINGS by domain type.
	 */
	private static final Map<String, RContactFieldDataType> CONSTANTS = new HashMap<String, RContactFieldDataType>();
	private static final Map<CRMFieldDataType, RContactFieldDataType> FROM_DOMAIN_MAPPINGS = new HashMap<CRMFieldDataType, RContactFieldDataType>();

	static {
		// Enum constants are created before this block runs, so values() is complete here. If two
		// constants shared a string or a domain type, the later one would overwrite the earlier
		// entry.
		for(final RContactFieldDataType c : values()) {
			CONSTANTS.put(c.value, c);
			FROM_DOMAIN_MAPPINGS.put(c.domainType, c);
		}
	}

	private RContactFieldDataType(final String value, final CRMFieldDataType domainType) {
		this.value = value;
		this.domainType = domainType;
	}

	/**
	 * Returns the wire string rather than name(); for these constants the two happen to be equal,
	 * for example "DATE_TIME".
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
	 * The lookup is exact and case-sensitive: "DATE_TIME" yields DATE_TIME, while "date_time", an
	 * unknown string or null finds no entry and throws IllegalArgumentException carrying the
	 * input.
	 */
	@JsonCreator
	public static RContactFieldDataType fromValue(final String value) {
		final RContactFieldDataType constant = CONSTANTS.get(value);
		if(constant == null) {
			throw new IllegalArgumentException(value);
		}
		return constant;
	}

	/**
	 * Returns empty instead of throwing when the domain value has no entry, including when it is
	 * null.
	 */
	public static Optional<RContactFieldDataType> fromDomain(final CRMFieldDataType domainValue) {
		return Optional.ofNullable(FROM_DOMAIN_MAPPINGS.get(domainValue));
	}

	@Override
	public CRMFieldDataType toDomain() {
		return domainType;
	}

	public abstract <T> T accept(Visitor<T> visitor);

	/**
	 * Has one method per constant, so an implementer of this interface directly must handle all
	 * twelve types.
	 */
	public static interface Visitor<T> {

		T visitString();

		T visitDate();

		T visitTimePeriod();

		T visitCurrency();

		T visitNumber();

		T visitPhone();

		T visitTime();

		T visitDateTime();

		T visitBoolean();

		T visitPercent();

		T visitEmail();

		T visitUrl();
	}

	/**
	 * Every visit method defaults to byDefault, so an implementer supplies byDefault and overrides
	 * only the types it treats specially.
	 */
	public static interface VisitorAdapter<T> extends Visitor<T> {

		default T visitString() {
			return byDefault();
		}

		default T visitDate() {
			return byDefault();
		}

		default T visitTimePeriod() {
			return byDefault();
		}

		default T visitCurrency() {
			return byDefault();
		}

		default T visitNumber() {
			return byDefault();
		}

		default T visitPhone() {
			return byDefault();
		}

		default T visitTime() {
			return byDefault();
		}

		default T visitDateTime() {
			return byDefault();
		}

		default T visitBoolean() {
			return byDefault();
		}

		default T visitPercent() {
			return byDefault();
		}

		default T visitEmail() {
			return byDefault();
		}

		default T visitUrl() {
			return byDefault();
		}

		T byDefault();
	}

	/**
	 * Only the eight non-temporal types default to byDefault. visitDate, visitTime, visitDateTime
	 * and visitTimePeriod stay abstract, so an implementer must handle those four as well as
	 * byDefault.
	 */
	public static interface TemporalVisitor<T> extends Visitor<T> {

		default T visitString() {
			return byDefault();
		}

		default T visitCurrency() {
			return byDefault();
		}

		default T visitNumber() {
			return byDefault();
		}

		default T visitPhone() {
			return byDefault();
		}

		default T visitBoolean() {
			return byDefault();
		}

		default T visitPercent() {
			return byDefault();
		}

		default T visitEmail() {
			return byDefault();
		}

		default T visitUrl() {
			return byDefault();
		}

		T byDefault();
	}

	/**
	 * Compile-time constants that hold the same strings the enum constants are built with. A
	 * private constructor blocks instantiation.
	 */
	public static class Constants {
		public static final String STRING = "STRING";
		public static final String NUMBER = "NUMBER";
		public static final String DATE = "DATE";
		public static final String TIME = "TIME";
		public static final String DATE_TIME = "DATE_TIME";
		public static final String CURRENCY = "CURRENCY";
		public static final String BOOLEAN = "BOOLEAN";
		public static final String PERCENT = "PERCENT";
		public static final String EMAIL = "EMAIL";
		public static final String URL = "URL";
		public static final String PHONE = "PHONE";
		public static final String TIME_PERIOD = "TIME_PERIOD";

		private Constants() {}
	}
}
