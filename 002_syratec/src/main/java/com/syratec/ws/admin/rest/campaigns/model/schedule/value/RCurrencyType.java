/*
 * Currency kinds for a currency parameter, each tied to the string used in JSON, with a reverse
 * lookup from that string and a visitor for per-currency branching.
 */
package com.syratec.ws.admin.rest.campaigns.model.schedule.value;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "CurrencyType")
public enum RCurrencyType {

    DOLLAR ("DOLLAR") {
        @Override
        public void accept(CurrencyTypeVisitor visitor) {
            visitor.visitDollar(this);
        }
    },
    EURO ("EURO") {
        @Override
        public void accept(CurrencyTypeVisitor visitor) {
            visitor.visitEuro(this);
        }
    },
    POUND ("POUND") {
        @Override
        public void accept(CurrencyTypeVisitor visitor) {
            visitor.visitPound(this);
        }
    };
    private final String value;
    /**
     * Filled in the static block, not the constructor, because enum constants are built before
     * this field is assigned; a duplicate string would overwrite the earlier entry.
     */
    private final static Map<String, RCurrencyType> CONSTANTS = new HashMap<>();

    static {
        for (RCurrencyType c: values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private RCurrencyType(String value) {
        this.value = value;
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
    public static RCurrencyType fromValue(String value) {
        RCurrencyType constant = CONSTANTS.get(value);
        // Lookup is exact and case-sensitive, so "dollar" or null finds nothing and throws with
        // that input as the message.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

    /**
     * Abstract, so every constant must override it; a new currency needs its own body and a new
     * visitor method.
     */
    public abstract void accept(CurrencyTypeVisitor visitor);

    public interface CurrencyTypeVisitor {
        void visitDollar(RCurrencyType currencyType);
        void visitEuro(RCurrencyType currencyType);
        void visitPound(RCurrencyType currencyType);
    }
}
