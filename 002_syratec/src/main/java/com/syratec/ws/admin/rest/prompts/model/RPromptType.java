/*
 * Maps the REST prompt type strings to PromptValue.Type and back, and lets callers branch on the
 * type through a Visitor. Two static maps, built once from values(), back fromValue (used for JSON
 * input) and fromDomain. UNKNOWN carries a null domain type.
 */
package com.syratec.ws.admin.rest.prompts.model;

import com.syratec.cc.interfaces.PromptValue;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@AssertEnumMappings(inverseMapping = true)
public enum RPromptType implements DomainConvertable<PromptValue.Type> {

    UNKNOWN("UNKNOWN", null) {
        @Override
        public void accept(Visitor visitor) {
            visitor.visitUnknown(this);
        }
    },
    WAV_PCMU_8K_MONO("WAV_PCMU_8K_MONO", PromptValue.Type.FILE) {
        @Override
        public void accept(Visitor visitor) {
            visitor.visitWavPcmu8KMono(this);
        }
    },
    TTS("TTS", PromptValue.Type.TTS) {
        @Override
        public void accept(Visitor visitor) {
            visitor.visitTts(this);
        }
    };

    private final String name;
    private final PromptValue.Type domainValue;

    private RPromptType(String name, PromptValue.Type domainValue) {
        this.name = name;
        this.domainValue = domainValue;
    }

    public String toString() {
        return this.name;
    }

    @JsonValue
    public String value() {
        return this.name;
    }

    @JsonCreator
    public static RPromptType fromValue(String value) {
        RPromptType constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        }
        return constant;
    }

    @Override
    public PromptValue.Type toDomain() {
        return domainValue;
    }

    /**
     * UNKNOWN is stored under a null key, which HashMap allows, so fromDomain(null) yields
     * Optional.of(UNKNOWN). fromDomain(PromptValue.Type.FILE) yields WAV_PCMU_8K_MONO, and a type
     * with no constant yields empty.
     */
    public static Optional<RPromptType> fromDomain(PromptValue.Type domainValue) {
        return Optional.ofNullable(FROM_DOMAIN_MAPPINGS.get(domainValue));
    }

    /**
     * Each constant calls its own Visitor method, so adding a constant needs a new Visitor method
     * and an override here.
     */
    public abstract void accept(Visitor visitor);

    public static interface Visitor {
        public void visitTts(RPromptType value);
        public void visitWavPcmu8KMono(RPromptType value);
        public void visitUnknown(RPromptType value);
    }

    public static class Constants {

        /**
         * Holds the same text as the enum names, available as compile-time string constants.
         */
        public static final String WAV_PCMU_8_K_MONO = "WAV_PCMU_8K_MONO";

        public static final String TTS = "TTS";

        private Constants() {
        }
    }

    private static final Map<String, RPromptType> CONSTANTS = Maps.newHashMap();
    private static final Map<PromptValue.Type, RPromptType> FROM_DOMAIN_MAPPINGS = Maps.newHashMap();

    static {
        // Runs after the constants and both map fields are initialised, since static initialisers
        // execute in textual order; each constant's name and domain value become keys.
        for (RPromptType c : RPromptType.values()) {
            CONSTANTS.put(c.name, c);
            FROM_DOMAIN_MAPPINGS.put(c.domainValue, c);
        }
    }

}
