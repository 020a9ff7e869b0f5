/*
 * Stand-in for RichFaces 3's JSON classes, which no registry serves: only what com.syratec.sat
 * uses. The JSON itself is done by a served JSON library.
 */
package org.richfaces.json;

import java.util.Collection;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** An ordered set of name/value pairs, written as JSON text by toString(). */
public class JSONObject {

    private static final Gson GSON = new Gson();

    private final JsonObject json = new JsonObject();

    public JSONObject() {
    }

    /** Puts the value under the key; a null value removes the key. */
    public JSONObject put(String key, Object value) throws JSONException {
        if (key == null) {
            throw new JSONException("Null key.");
        }
        if (value == null) {
            json.remove(key);
        } else {
            json.add(key, toElement(value));
        }
        return this;
    }

    private static JsonElement toElement(Object value) throws JSONException {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JSONObject) {
            return ((JSONObject) value).json;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if ((number instanceof Double && (((Double) number).isNaN() || ((Double) number).isInfinite()))
                    || (number instanceof Float && (((Float) number).isNaN() || ((Float) number).isInfinite()))) {
                throw new JSONException("JSON does not allow non-finite numbers.");
            }
            // Numbers are written with their own toString(), so a Double of 1.0 comes out as 1.0.
            // This differs from the org.json code that RichFaces' JSONObject follows, whose
            // numberToString drops the trailing zeros and the decimal point and writes 1.
            return new JsonPrimitive(number);
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        if (value instanceof CharSequence || value instanceof Character || value instanceof Enum) {
            return new JsonPrimitive(value.toString());
        }
        if (value instanceof Collection) {
            JsonArray array = new JsonArray();
            for (Object item : (Collection<?>) value) {
                array.add(toElement(item));
            }
            return array;
        }
        if (value instanceof Map) {
            JsonObject object = new JsonObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                object.add(String.valueOf(entry.getKey()), toElement(entry.getValue()));
            }
            return object;
        }
        return GSON.toJsonTree(value);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
