package com.syratec.ws.admin.rest.connectors.model;

import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import gnu.trove.set.hash.TIntHashSet;

import io.swagger.v3.oas.annotations.media.Schema;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Type of web connector
 */
@Schema(name = "WebConnectorType")
public enum RWebConnectorType implements DomainConvertable<TIntHashSet> {
    /**
     * ADVANCED's flag set also contains CLASSIC's only flag.
     */
    ADVANCED("ADVANCED", 47, 16) {
        @Override
        public void accept(RWebConnectorTypeVisitor visitor) {
            visitor.visitAdvanced(this);
        }
    },
    CLASSIC("CLASSIC", 16) {
        @Override
        public void accept(RWebConnectorTypeVisitor visitor) {
            visitor.visitClassic(this);
        }
    };

    private final String value;
    private final TIntHashSet flags;

    private RWebConnectorType(String v, int... domainFlags) {
        this.value = v;
        this.flags = new TIntHashSet(domainFlags);
    }

    public String value() {
        return value;
    }

    @JsonValue
    @Override
    public String toString() {
        return String.valueOf(value);
    }

    @JsonCreator
    public static RWebConnectorType fromValue(String v) {
        RWebConnectorType[] values = values();
        // Matching is exact and case-sensitive: "advanced" or null matches no constant and ends in
        // the IllegalArgumentException.
        for (RWebConnectorType b : values) {
            if (String.valueOf(b.value).equals(v)) {
                return b;
            }
        }
        throw new IllegalArgumentException("Unexpected value '" + v + "'");
    }

    @Override
    public TIntHashSet toDomain() {
        // Returns the set held by the constant itself, not a copy.
        return flags;
    }

    public Long mergeWithDomainFlags(Long domainFlags) {
        return RMapperUtils.mergeFlagSetWithDomainFlags(domainFlags, this, RWebConnectorType.class);
    }

    public static RWebConnectorType fromDomainFlags(Long domainFlags) {
        return RMapperUtils.getFlagSetEnumFromDomainFlags(domainFlags, RWebConnectorType.class);
    }

    public abstract void accept(RWebConnectorTypeVisitor visitor);


    public interface RWebConnectorTypeVisitor {
        void visitClassic(RWebConnectorType connectorType);

        void visitAdvanced(RWebConnectorType connectorType);
    }
}
