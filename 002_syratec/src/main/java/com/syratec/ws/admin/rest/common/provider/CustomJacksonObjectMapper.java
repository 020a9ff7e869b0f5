package com.syratec.ws.admin.rest.common.provider;

import javax.ws.rs.Consumes;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

/**
 * Supplies the JSON mapper of the REST API: dates are written as ISO-8601 text and unknown
 * properties in a request are rejected. Each instance holds its own mapper, so a caller may
 * reconfigure the one it gets.
 */
@Provider
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class CustomJacksonObjectMapper implements ContextResolver<ObjectMapper> {

    private final ObjectMapper objectMapper;

    public CustomJacksonObjectMapper() {
        objectMapper = new ObjectMapper();
        // Dates are written as ISO-8601 text rather than epoch milliseconds.
        objectMapper.configure(SerializationConfig.Feature.WRITE_DATES_AS_TIMESTAMPS, false);
        // A bean with no properties is written as {} instead of failing.
        objectMapper.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
        // A request with a property the target type lacks fails to deserialize, so misspelt fields
        // are reported rather than ignored.
        objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, true);
    }

    @Override
    public ObjectMapper getContext(Class<?> type) {
        // The same mapper is returned for every type; the type argument is not used.
        return objectMapper;
    }
}
