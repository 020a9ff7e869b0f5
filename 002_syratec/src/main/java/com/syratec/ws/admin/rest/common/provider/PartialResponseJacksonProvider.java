/*
 * JAX-RS JSON writer that, for each entity, asks the injected supplier for the request's
 * partial-response expression and, when one is present and non-blank, serializes through a
 * filtering mapper so only the named fields appear; otherwise it defers to the standard Jackson
 * provider. RApiError entities skip the supplier and always take the standard path. For
 * EntityListing results the expression is wrapped so the filter applies to each listed entity
 * while the paging fields stay in the output.
 */
package com.syratec.ws.admin.rest.common.provider;

import com.syratec.ws.admin.rest.common.api.model.EntityListing;
import com.syratec.ws.admin.rest.common.api.model.RApiError;
import com.syratec.ws.admin.rest.common.api.query.partialresponse.FilteringAnnotationIntrospector;
import com.syratec.ws.admin.rest.common.api.query.partialresponse.JacksonFilters;
import com.syratec.ws.admin.rest.common.api.query.partialresponse.PartialResponse;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.google.common.base.Charsets;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.function.Supplier;

import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.Provider;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.jaxrs.JacksonJsonProvider;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * JSON provider that writes only the fields requested by the partial response expression, if one is given.
 */

@Provider
@Produces(MediaType.APPLICATION_JSON)
public class PartialResponseJacksonProvider extends JacksonJsonProvider {

    /**
     * Mapper carrying the filtering introspector; JacksonFilters sets each request's filter on it,
     * so it is used only for filtered output, by one request at a time.
     */
    private final ObjectMapper filteringObjectMapper;
    /**
     * Called once per written entity to fetch the current request's field expression; a null
     * result means no filtering.
     */
    private final Supplier<PartialResponse> partialResponseSupplier;

    /**
     * Builds the filtering mapper from a new CustomJacksonObjectMapper's context with the
     * FilteringAnnotationIntrospector installed, so field filters can take effect.
     */
    public PartialResponseJacksonProvider(Supplier<PartialResponse> partialResponseSupplier) {
        this(new CustomJacksonObjectMapper().getContext(null).setAnnotationIntrospector(new FilteringAnnotationIntrospector()),
                partialResponseSupplier);
    }

    @Override
    public long getSize(Object object, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        //size is not known before serialization
        return -1;
    }

    @Override
    public void writeTo(Object pojo, Class<?> type, Type genericType, Annotation[] annotations,
            MediaType mediaType, MultivaluedMap<String, Object> httpHeaders, OutputStream os) throws IOException {
        PartialResponse fields;
        if (isApiError(pojo, type)) {
            //we don't want ApiError be filtered
            fields =null;
        } else {
            fields = partialResponseSupplier.get();
        }
        // A null or blank expression, such as an empty fields parameter, falls through to the
        // unfiltered parent writer.
        if (fields != null && !StringUtils.isBlank(fields.getExpression())) {
            fields = prepareFields(fields, type);
            String json = getPartialJson(pojo, fields.getExpression(), filteringObjectMapper);
            // The filtered branch writes the whole JSON string as UTF-8 bytes itself and does not
            // consult the media type or response headers.
            os.write(json.getBytes(Charsets.UTF_8));
        } else {
            super.writeTo(pojo, type, genericType, annotations, mediaType, httpHeaders, os);
        }
    }

    private static PartialResponse prepareFields(PartialResponse fields, Class<?> type) {
        PartialResponse result = fields;

        if (EntityListing.class.isAssignableFrom(type)) {
            // Example: the expression "id,name" on a listing becomes
            // "entities(id,name),limit,offset,resultsCount", so the paging metadata is never
            // filtered away.
            result = new PartialResponse(String.format("%s(%s),%s,%s,%s",
                    "entities", fields.getExpression(),
                    "limit", "offset", "resultsCount"));
        }

        return result;
    }

    private static boolean isApiError(Object pojo, Class<?> type) {
        return RApiError.class.isAssignableFrom(type);
    }

    private static String getPartialJson(Object pojo, String fieldsQueryParam, ObjectMapper mapper) throws IOException {
        try {
            synchronized (mapper) {
                return JacksonFilters.filterAllOutput(mapper, fieldsQueryParam).writeValueAsString(pojo);
            }
        } catch (JsonProcessingException ex) {
            // Only Jackson processing failures become a server-error RestAdminException; other
            // IOExceptions propagate unchanged.
            throw RestAdminException.serverError(ex, "Failed to serialize POJO to JSON using fieldsQueryParam=[%s]", fieldsQueryParam);
        }
    }

    public PartialResponseJacksonProvider(ObjectMapper filteringObjectMapper, Supplier<PartialResponse> partialResponseSupplier) {
        this.filteringObjectMapper = filteringObjectMapper;
        this.partialResponseSupplier = partialResponseSupplier;
    }
}
