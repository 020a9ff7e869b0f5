package com.syratec.ws.admin.rest.campaignprofiles.model.condition;

import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * The {@code META_VARIABLE} is a reference to one of the predefined CRM data fields that are available for
 * filtering calls.
 * <p>
 * This class maps REST requests into domain and vice versa.
 */
@AssertEnumMappings(uniqueToDomainValues = false)
public enum RCrmMetaVariableType implements DomainConvertable<Long> {
    CRM_CREATED_DATE_TIME("CRM_CREATED_DATE_TIME", -102L, CRMFieldDataType.DATE_TIME) {
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitCreatedDateTime();
        }
    },
    CRM_LAST_MODIFIED("CRM_LAST_MODIFIED", -101L, CRMFieldDataType.DATE_TIME) {
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitLastModified();
        }
    },
    NUMBER_OF_DIAL_ATTEMPTS("NUMBER_OF_DIAL_ATTEMPTS", null, CRMFieldDataType.NUMBER) {
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitNumberOfDialAttempts();
        }
    },
    LAST_DISPOSITION_TIME("LAST_DISPOSITION_TIME", null, CRMFieldDataType.DATE_TIME) {
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitLastDispositionTime();
        }
    };

    private final String restName;
    private final Long domainType;
    private final CRMFieldDataType domainDataType;

    private static final Map<String, RCrmMetaVariableType> CONSTANTS = new HashMap<>();
    private static final Map<Long, RCrmMetaVariableType> FROM_DOMAIN_TO_REST = new HashMap<>();

    static {
        // Runs after every constant is built. In values() order LAST_DISPOSITION_TIME is put last,
        // so it takes the shared null key and fromDomain(null) yields it.
        for (RCrmMetaVariableType constant : values()) {
            CONSTANTS.put(constant.restName, constant);
            FROM_DOMAIN_TO_REST.put(constant.domainType, constant);
        }
    }

    RCrmMetaVariableType(String restName, Long domainType, CRMFieldDataType domainDataType) {
        this.restName = restName;
        this.domainType = domainType;
        this.domainDataType = domainDataType;
    }

    public String toString() {
        return this.restName;
    }

    @JsonValue
    public String value() {
        return this.restName;
    }

    @JsonCreator
    public static RCrmMetaVariableType fromValue(String value) {
        return RMapperUtils.getEnumFromString(value, CONSTANTS, CRM_CREATED_DATE_TIME);
    }

    @Override
    public Long toDomain() {
        return this.domainType;
    }

    /**
     * An id that no constant holds, such as -103L, gives an empty Optional, while -101L gives
     * CRM_LAST_MODIFIED.
     */
    public static Optional<RCrmMetaVariableType> fromDomain(Long value) {
        return Optional.ofNullable(FROM_DOMAIN_TO_REST.get(value));
    }

    public CRMFieldDataType getDomainDataType() {
        return domainDataType;
    }

    // implement "Visitor" pattern to make sure each value is mapped to a certain method through
    // "accept()" and "visit()" methods
    public abstract <T> T accept(Visitor<T> visitor);

    /**
     * Has one method per constant, so a new constant needs a new method here and an accept
     * override that calls it.
     */
    public interface Visitor<T> {
        T visitLastDispositionTime();

        T visitNumberOfDialAttempts();

        T visitCreatedDateTime();

        T visitLastModified();
    }
}
