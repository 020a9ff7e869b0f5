/*
 * Lists the four bulk action kinds. Each constant overrides accept to call its own Visitor method,
 * so code such as the response's entity-ID lookup covers every kind without a switch. JSON carries
 * the value string, and fromString maps it back through a static lookup map.
 */
package com.syratec.ws.admin.rest.common.api.model.bulk;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum RBulkActionType {
    CREATE("CREATE")   {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitCreate();
        }
    },
    READ("READ") {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitRead();
        }
    },
    UPDATE("UPDATE") {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitUpdate();
        }
    },
    DELETE("DELETE") {
        @Override
        public <T> T accept(Visitor<T> visitor) {
            return visitor.visitDelete();
        }
    };
    private final String value;
    private final static Map<String, RBulkActionType> CONSTANTS = new HashMap<String, RBulkActionType>();

    /**
     * Abstract, so any new constant must implement it; adding a Visitor method in turn forces
     * every visitor implementation to handle the new kind.
     */
    public abstract <T> T accept(Visitor<T> visitor);
    private RBulkActionType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    @JsonValue
    public String value() {
        return this.value;
    }

    @JsonCreator
    public static RBulkActionType fromString(String string) {
        // Case-sensitive: "CREATE" resolves, but the lowercase property names used in
        // RBulkActionRequest, such as "create", throw IllegalArgumentException.
        RBulkActionType status = CONSTANTS.get(string);
        if (status == null) {
            throw new IllegalArgumentException(string + " has no corresponding value");
        }
        return status;
    }

    static {
        // Runs after all constants are constructed, which is why the map is not filled from the
        // constructor.
        for (RBulkActionType c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    public interface Visitor<T> {
        T visitCreate();
        T visitRead();
        T visitUpdate();
        T visitDelete();
    }
}
