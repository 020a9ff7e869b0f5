/*
 * Enumerates the REST file transfer types and converts each one to and from both the domain
 * protocol and its JSON string. Two maps, filled once in a static block, index the constants by
 * JSON value and by domain protocol. accept calls the Visitor method that belongs to each
 * constant, so callers choose an FTP, SFTP or unknown branch without a switch. visitUnknown
 * defaults to null, so visitors may leave it out.
 */
package com.syratec.ws.admin.rest.api.export.common.model;

import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@AssertEnumMappings
public enum RStandardFileTransferType implements DomainConvertable<FTCredentials.Protocol> {
	UNKNOWN("UNKNOWN", null) {
		@Override
		public <T> T accept(Visitor<T> visitor) {
			return visitor.visitUnknown();
		}
	},
	FTP("FTP", FTCredentials.Protocol.FTP) {
		@Override
		public <T> T accept(Visitor<T> visitor) {
			return visitor.visitFtp();
		}
	},
	SFTP("SFTP", FTCredentials.Protocol.SFTP) {
		@Override
		public <T> T accept(Visitor<T> visitor) {
			return visitor.visitSftp();
		}
	};

	private final String value;
	private final FTCredentials.Protocol domainValue;
	private static final Map<String, RStandardFileTransferType> CONSTANTS = new HashMap<>();
	private static final Map<FTCredentials.Protocol, RStandardFileTransferType> FROM_DOMAIN_TO_REST = new HashMap<>();

	static {
		for (RStandardFileTransferType c : values()) {
			CONSTANTS.put(c.value, c);
			FROM_DOMAIN_TO_REST.put(c.domainValue, c);
		}
	}

	RStandardFileTransferType(String value, FTCredentials.Protocol domainValue) {
		this.value = value;
		this.domainValue = domainValue;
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
	public static RStandardFileTransferType fromValue(String value) {
		return RMapperUtils.getEnumFromString(value, CONSTANTS, FTP);
	}

	@Override
	public FTCredentials.Protocol toDomain() {
		return domainValue;
	}

	public static Optional<RStandardFileTransferType> fromDomain(FTCredentials.Protocol value) {
		// HashMap accepts a null key, so fromDomain(null) returns UNKNOWN, while a protocol with
		// no constant gives an empty Optional.
		return Optional.ofNullable(FROM_DOMAIN_TO_REST.get(value));
	}

	public abstract <T> T accept(Visitor<T> visitor);

	public interface Visitor<T> {
		T visitFtp();

		T visitSftp();

		/**
		 * Returning null here is what makes the property lookups yield null for UNKNOWN.
		 */
		default T visitUnknown() {
			return null;
		}
	}
}
