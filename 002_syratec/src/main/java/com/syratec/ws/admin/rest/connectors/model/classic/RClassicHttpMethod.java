/*
 * Lists the HTTP methods a classic connector can use, each with its JSON string, a set of integer
 * domain flags and its own behaviour. POST carries one flag and GET none. Flag merging and lookup
 * by domain flags are delegated to RMapperUtils with this enum's class. canHaveBodyParams tells
 * callers whether a request may send body parameters, and accept lets them branch on the method
 * through RClassicHttpMethodVisitor.
 */
package com.syratec.ws.admin.rest.connectors.model.classic;

import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import gnu.trove.set.hash.TIntHashSet;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "ClassicHttpMethod")
public enum RClassicHttpMethod implements DomainConvertable<TIntHashSet> {

    POST("POST", 28) {

        @Override
        public void accept(final RClassicHttpMethodVisitor visitor) {
            visitor.visitPost(this);
        }

        @Override
        public boolean canHaveBodyParams() {
            return true;
        }

    },
    GET("GET") {

        @Override
        public void accept(final RClassicHttpMethodVisitor visitor) {
            visitor.visitGet(this);
        }

        @Override
        public boolean canHaveBodyParams() {
            // Only POST answers true, so a GET request is reported as having no body parameters.
            return false;
        }

    };

    private final String value;
    private final TIntHashSet flags;
    private static final Map<String, RClassicHttpMethod> CONSTANTS;

    static {
        CONSTANTS = new HashMap<>();
        for (RClassicHttpMethod c: values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    /**
     * The varargs form lets GET pass no flags, which gives it an empty set.
     */
    RClassicHttpMethod(String value, int... flags) {
        this.value = value;
        this.flags = new TIntHashSet(flags);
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
    public static RClassicHttpMethod fromValue(String value) {
        RClassicHttpMethod constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    @Override
    public TIntHashSet toDomain() {
        return flags;
    }

    public Long mergeWithDomainFlags(Long domainFlags) {
        return RMapperUtils.mergeFlagSetWithDomainFlags(domainFlags, this, RClassicHttpMethod.class);
    }

    public static RClassicHttpMethod fromDomainFlags(Long domainFlags) {
        return RMapperUtils.getFlagSetEnumFromDomainFlags(domainFlags, RClassicHttpMethod.class);
    }

    /**
     * Both methods are abstract, so every constant must supply its own accept and
     * canHaveBodyParams bodies.
     */
    public abstract void accept(final RClassicHttpMethodVisitor visitor);

    public abstract boolean canHaveBodyParams();

    /**
     * There is one method per constant so that accept can route without casts, and each method
     * receives the constant itself.
     */
    public interface RClassicHttpMethodVisitor {
        void visitPost(final RClassicHttpMethod object);
        void visitGet(final RClassicHttpMethod object);
    }

}
