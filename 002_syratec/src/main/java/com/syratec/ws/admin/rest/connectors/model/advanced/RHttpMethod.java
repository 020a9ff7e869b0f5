/*
 * Maps the five HTTP methods accepted by the REST API to domain
 * AdvancedConnectorSettings.HttpMethod values and back, and states whether each may carry a
 * request body. Two static tables built once in the static block serve fromValue for JSON strings
 * and fromDomain for domain values.
 */
package com.syratec.ws.admin.rest.connectors.model.advanced;

import com.syratec.cc.interfaces.AdvancedConnectorSettings;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "HttpMethod")
@AssertEnumMappings
public enum RHttpMethod implements DomainConvertable<AdvancedConnectorSettings.HttpMethod> {

    /**
     * GET and DELETE report no body; POST, PUT and PATCH allow one.
     */
    GET("GET", AdvancedConnectorSettings.HttpMethod.HTTP_METHOD_GET) {
        @Override
        public boolean isBodyAllowed() {
            return false;
        }
    },
    POST("POST", AdvancedConnectorSettings.HttpMethod.HTTP_METHOD_POST) {
        @Override
        public boolean isBodyAllowed() {
            return true;
        }
    },
    PUT("PUT", AdvancedConnectorSettings.HttpMethod.HTTP_METHOD_PUT) {
        @Override
        public boolean isBodyAllowed() {
            return true;
        }
    },
    DELETE("DELETE", AdvancedConnectorSettings.HttpMethod.HTTP_METHOD_DELETE) {
        @Override
        public boolean isBodyAllowed() {
            return false;
        }
    },
    PATCH("PATCH", AdvancedConnectorSettings.HttpMethod.HTTP_METHOD_PATCH) {
        @Override
        public boolean isBodyAllowed() {
            return true;
        }
    },
    ;

    private final String value;
    private final AdvancedConnectorSettings.HttpMethod domainMethod;

    private static final Map<String, RHttpMethod> CONSTANTS = new HashMap<String, RHttpMethod>();
    /**
     * Keys are the domain values named by the constants; a domain value no constant maps to is
     * absent, so fromDomain yields empty for it.
     */
    private static final Map<AdvancedConnectorSettings.HttpMethod, RHttpMethod> DOMAIN_METHOD_TO_ENUM = new EnumMap(AdvancedConnectorSettings.HttpMethod.class);

    static {
        for (RHttpMethod c : values()) {
            CONSTANTS.put(c.value, c);
            DOMAIN_METHOD_TO_ENUM.put(c.domainMethod, c);
        }
    }

    private RHttpMethod(String value, AdvancedConnectorSettings.HttpMethod domainMethod) {
        this.value = value;
        this.domainMethod = domainMethod;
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
    public static RHttpMethod fromValue(String value) {
        // Exact, case-sensitive match: "GET" succeeds, while "get" throws IllegalArgumentException
        // carrying the rejected text.
        RHttpMethod constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    @Override
    public AdvancedConnectorSettings.HttpMethod toDomain() {
        return domainMethod;
    }

    /**
     * Returns empty instead of throwing; a null argument finds no entry in the EnumMap and also
     * gives empty.
     */
    public static Optional<RHttpMethod> fromDomain(AdvancedConnectorSettings.HttpMethod domainMethod) {
        return Optional.ofNullable(DOMAIN_METHOD_TO_ENUM.get(domainMethod));
    }

    /**
     * Abstract, so every constant must state whether a body is allowed or the enum does not
     * compile.
     */
    public abstract boolean isBodyAllowed();
}
