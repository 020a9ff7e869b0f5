/*
 * Lists the kinds of file path segment and binds each kind to a wire string, used for JSON and
 * toString, and to a TranscriptFileNameItem.Type domain value. The static block fills two lookup
 * maps once, after all constants exist. fromValue uses them to turn the wire string back into a
 * constant and throws on unknown text, while fromDomain returns an empty Optional when nothing
 * matches. Each constant overrides accept to call its own Visitor method, so callers handle every
 * kind without a switch.
 */
package com.syratec.ws.admin.rest.api.export.transcripts.model;

import com.syratec.cc.interfaces.TranscriptFileNameItem;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@AssertEnumMappings(inverseMapping = true)
public enum RExportTranscriptsFilePathSegmentType implements DomainConvertable<TranscriptFileNameItem.Type> {
    CONSTANT("CONSTANT", TranscriptFileNameItem.Type.Constant) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitConstant(this);
        }
    },
    DIRECTORY_DELIMITER("DIRECTORY_DELIMITER", TranscriptFileNameItem.Type.DirectoryDelimiter) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            // Delimiters are sent to visitDelimiter; the method name does not match the constant
            // name.
            return visitor.visitDelimiter(this);
        }
    },
    VARIABLE("VARIABLE", TranscriptFileNameItem.Type.Variable) {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitVariable(this);
        }
    };

    private final String name;
    private final TranscriptFileNameItem.Type domainValue;

    private static final Map<String, RExportTranscriptsFilePathSegmentType> CONSTANTS = new HashMap<>();
    private static final Map<TranscriptFileNameItem.Type, RExportTranscriptsFilePathSegmentType> FROM_DOMAIN_MAPPINGS = new EnumMap<>(
            TranscriptFileNameItem.Type.class);

    static {
        // Enum constants are built before other static fields are set, so the maps can't be filled
        // from the constructor and are filled here instead.
        for (RExportTranscriptsFilePathSegmentType c : values()) {
            CONSTANTS.put(c.name, c);
            FROM_DOMAIN_MAPPINGS.put(c.domainValue, c);
        }
    }

    RExportTranscriptsFilePathSegmentType(String name, TranscriptFileNameItem.Type domainValue) {
        this.name = name;
        this.domainValue = domainValue;
    }

    @Override
    public String toString() {
        return this.name;
    }

    @JsonValue
    public String value() {
        return this.name;
    }

    @JsonCreator
    public static RExportTranscriptsFilePathSegmentType fromValue(String value) {
        // The match is exact and case-sensitive: "CONSTANT" resolves, but "constant" or null finds
        // nothing and throws, with the input as the message.
        RExportTranscriptsFilePathSegmentType constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    public abstract <T> T accept(Visitor<T> visitor);

    /**
     * These repeat, as compile-time constants, the name argument given to each enum constant;
     * change both together.
     */
    public static class Constants {
        public static final String CONSTANT = "CONSTANT";
        public static final String DIRECTORY_DELIMITER = "DIRECTORY_DELIMITER";
        public static final String VARIABLE = "VARIABLE";

        private Constants() {
        }
    }

    @Override
    public TranscriptFileNameItem.Type toDomain() {
        return this.domainValue;
    }

    /**
     * Returns empty for a null argument or for a domain type that no constant maps to.
     */
    public static Optional<RExportTranscriptsFilePathSegmentType> fromDomain(TranscriptFileNameItem.Type domainValue) {
        return Optional.ofNullable(FROM_DOMAIN_MAPPINGS.get(domainValue));
    }

    public interface Visitor<T> {
        T visitConstant(RExportTranscriptsFilePathSegmentType segmentType);

        T visitVariable(RExportTranscriptsFilePathSegmentType segmentType);

        T visitDelimiter(RExportTranscriptsFilePathSegmentType segmentType);
    }

}
