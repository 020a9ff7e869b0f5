/*
 * Maps REST certificate type names to Java certificate type strings and dispatches per type to an
 * RCertificateTypeVisitor. JSON uses the value, such as "X509", through fromString and value(),
 * while fromDomain looks up the Java type string, such as "X.509". Both lookups read maps filled
 * once in the static block.
 */
package com.syratec.ws.admin.rest.certificates.model;

import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "CertificateType")
@AssertEnumMappings
public enum RCertificateType implements DomainConvertable<String> {

    X509("X509", "X.509") {
        @Override
        public void accept(RCertificateTypeVisitor visitor) {
            visitor.visitX509(this);
        }
    },
    ;

    private final String value;
    private final String domainType;

    RCertificateType(String value, String domainType) {
        this.value = value;
        this.domainType = domainType;
    }

    @Override
    public String toString() {
        return this.value;
    }

    @JsonValue
    public String value() {
        return this.value;
    }

    @Override
    public String toDomain() {
        return domainType;
    }

    /**
     * Both maps are created before the static block fills them, because static fields initialize
     * in textual order after the enum constants exist.
     */
    private static final Map<String, RCertificateType> CONSTANTS = new HashMap<>();
    private static final Map<String, RCertificateType> DOMAIN_TYPE_TO_CERTIFICATE = new HashMap<>();

    public static Optional<RCertificateType> fromDomain(String type) {
        return Optional.ofNullable(DOMAIN_TYPE_TO_CERTIFICATE.get(type));
    }

    static {
        for (RCertificateType c: values()) {
            CONSTANTS.put(c.value, c);
            DOMAIN_TYPE_TO_CERTIFICATE.put(c.domainType, c);
        }
    }

    @JsonCreator
    public static RCertificateType fromString(String string) {
        // Only the REST value matches here, so "X509" returns X509 while "X.509" or any unknown
        // string throws.
        RCertificateType status = CONSTANTS.get(string);
        if (status == null) {
            throw new IllegalArgumentException(string + " has no corresponding value");
        }
        return status;
    }

    public abstract void accept(RCertificateTypeVisitor visitor);
}
