/*
 * Custom Gson adapter for VivrInputRestriction. Writing emits only the restriction fields that are
 * set. Reading delegates to a Gson that fills only fields marked @Expose.
 */
package com.syratec.ws.ivr;

import com.syratec.ws.ivr.resources.data.VivrInputRestriction;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class VivrInputRestrictionTypeAdapter extends TypeAdapter<VivrInputRestriction> {

	@Override
	public void write(JsonWriter out, VivrInputRestriction value) throws IOException {
        out.beginObject();
        // A null restriction is written as an empty object {} rather than as JSON null.
        if (value != null) {
            if (null != value.getMaxAllowedDouble()) {
                out.name("maxAllowed").value(value.getMaxAllowedDouble().doubleValue());
            }
            if (null != value.getMinAllowedDouble()) {
                out.name("minAllowed").value(value.getMinAllowedDouble().doubleValue());
            }
            if (null != value.getMaxLength()) {
                out.name("maxLength").value(value.getMaxLength().longValue());
            }
            if (null != value.getMinLength()) {
                out.name("minLength").value(value.getMinLength().longValue());
            }
            if (value.getReferenceDate() != null && !value.getReferenceDate().isEmpty()) {
                out.name("referenceDate").value(value.getReferenceDate());
            }
            // Integer bounds use the same names as the double bounds but are written as whole
            // numbers, so 10 is written instead of 10.0.
            if (null != value.getMaxAllowedInteger()) {
                out.name("maxAllowed").value(value.getMaxAllowedInteger().longValue());
            }
            if (null != value.getMinAllowedInteger()) {
                out.name("minAllowed").value(value.getMinAllowedInteger().longValue());
            }
            // isE164 is passed through as a string only when it reads true or false, ignoring
            // case, so "TRUE" is kept as written and "yes" is dropped.
            if (value.getIsE164() != null && ("true".equalsIgnoreCase(value.getIsE164()) || "false".equalsIgnoreCase(value.getIsE164()))) {
                out.name("isE164").value(value.getIsE164());
            }
            if (value.getLanguage() != null && !value.getLanguage().isEmpty()) {
                out.name("language").value(value.getLanguage());
            }
            // type is the only field written without a null or empty check.
            out.name("type").value(value.getType());
        }
        out.endObject();
	}

	@Override
	public VivrInputRestriction read(JsonReader in) throws IOException {
		// A new Gson is built on every read. excludeFieldsWithoutExposeAnnotation limits what gets
		// filled, and pretty printing has no effect when parsing.
		GsonBuilder gb = new GsonBuilder();
        Gson gson = gb.excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
        return gson.fromJson(in, VivrInputRestriction.class);
	}
}
