/*
 * Stores a key/value list variable as a JSON object whose text is kept Base64-encoded in UTF-8.
 * Every read decodes and parses that text afresh. Every change re-serialises and re-encodes it, so
 * the stored field always holds a valid encoded object. Values come from JSON strings or other
 * lists, and getMap copies the entries into a plain Map.
 */
package com.syratec.ivr.variables;

import com.syratec.util.Base64;
import com.syratec.util.Logger;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.EqualsAndHashCode;

/**
 * Lombok equality uses only the encoded value field, so two lists are equal when their serialised
 * JSON text is identical, whatever their secure flags.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
@EqualsAndHashCode(callSuper = false)
public class KVListValue extends Value {

    private static final Logger log = new Logger(KVListValue.class);
    private static final String EMPTY_JSON_OBJECT = "{}";

    /**
     * Always the Base64 of UTF-8 JSON object text, starting from an empty object.
     */
    private String value;

    public KVListValue() {
        this(false);
    }

    public KVListValue(boolean secure) {
        this.secure = secure;
        this.value = Base64.encode(EMPTY_JSON_OBJECT.getBytes(Charset.forName("UTF8")));
    }

    @Override
    public Value assign(Value newValue) throws VariableException {
        if (newValue == null) {
            throw new IllegalArgumentException("Value.assign(Value) method cannot get 'null' as argument");
        }

        // A string must parse as a JSON object, while another list copies both the flag and the
        // encoded text as they are.
        if (newValue instanceof StringValue) {
            assign(newValue.isSecure(), ((StringValue)newValue).getValue());
        } else if (newValue instanceof KVListValue) {
            KVListValue kvlistValue = (KVListValue)newValue;
            this.secure = kvlistValue.secure;
            this.value = kvlistValue.value;
        } else {
            throw new TypeCastException("Cannot convert " + newValue.getClass().getSimpleName() + " to KVList");
        }

        return this;
    }

    @Override
    public Value assign(boolean secure, String strValue) throws VariableException {
        if (strValue == null) {
            throw new IllegalArgumentException("Value.assign(String) method cannot get 'null' as argument");
        }
        JsonObject jsonValue = parse(strValue);
        // Re-serialising normalises the text, so '{ "a" : "1" }' is stored as '{"a":"1"}'.
        this.value = Base64.encode(jsonValue.toString().getBytes(Charset.forName("UTF8")));
        this.secure = secure;

        return this;
    }

    @Override
    public void accept(ValueVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public int compareTo(Value value) throws VariableException {
        if (!(value instanceof KVListValue)) {
            throw new TypeCastException("Cannot compare KVListValue with another type");
        }
        // Compares the JSON texts as strings, so the same entries in a different key order compare
        // as unequal.
        return this.convertToString().compareTo(((KVListValue)value).convertToString());
    }

    @Override
    public String convertToString() {
        JsonObject jsonValue = getJsonObject();
        return jsonValue.toString();
    }

    @Override
    public Type getType() {
        return Type.KVLIST;
    }

    public int size() {
        JsonObject jsonValue = getJsonObject();
        return jsonValue.entrySet().size();
    }

    public String get(String key) {
        JsonObject jsonValue = getJsonObject();
        // getAsString turns a primitive such as the number 5 into "5". A nested object or array
        // makes Gson throw instead.
        return jsonValue.get(key) != null ? jsonValue.get(key).getAsString() : null;
    }

    public String put(String key, String newValue) {
        JsonObject jsonValue = getJsonObject();
        String oldValue = jsonValue.get(key) != null ? jsonValue.get(key).getAsString() : null;
        // addProperty replaces an existing key. The object is then re-encoded to keep the
        // stored-text rule.
        jsonValue.addProperty(key, newValue);
        this.value = Base64.encode(jsonValue.toString().getBytes(Charset.forName("UTF8")));
        return oldValue;
    }

    public String remove(String key) {
        JsonObject jsonValue = getJsonObject();
        JsonElement removed = jsonValue.remove(key);
        // The object is re-encoded even when the key was absent, which leaves the content
        // unchanged.
        this.value = Base64.encode(jsonValue.toString().getBytes(Charset.forName("UTF8")));
        return removed != null ? removed.getAsString() : null;
    }

    public String getKeyByIndex(long index) throws VariableException {
        JsonObject jsonValue = getJsonObject();
        if (index < 0 || index >= jsonValue.entrySet().size()) {
            throw new VariableException("Index is out of boundaries (" + jsonValue.entrySet().size() + "): " + index);
        }
        // Indexes follow the object's entry iteration order, so index 0 is the first key in that
        // order.
        return jsonValue.entrySet().stream().skip(index).iterator().next().getKey();
    }

    private JsonObject getJsonObject() {
        // The cast relies on the stored text always being an object, which every assignment
        // enforces.
        return (JsonObject) new JsonParser().parse(new String(Base64.decode(value), Charset.forName("UTF8")));
    }

    private static JsonObject parse(String str) throws VariableException {
        JsonParser parser = new JsonParser();
        JsonElement element = null;

        try {
            element = parser.parse(str);
        } catch (JsonSyntaxException ex) {
            throw new VariableException("Invalid format of string assinged to KVListValue", ex);
        }

        // Valid JSON that is not an object, such as "[1]" or "5", is rejected here.
        if (!element.isJsonObject()) {
            throw new VariableException("String is not a KVListValue");
        }

        return element.getAsJsonObject();
    }

    public static Map<String, Object> getMap(KVListValue value) {
        Map<String, Object> map = new HashMap<>();
        // Each call re-parses the stored text. An entry whose value cannot be read as a string is
        // logged and left out of the map.
        for (int i = 0; i < value.size(); i++) {
            try {
                String key = value.getKeyByIndex(i);
                map.put(key, value.get(key));
            } catch (VariableException | UnsupportedOperationException | IllegalStateException vExc) {
                log.error(vExc);
            }
        }
        return map;
    }

}
