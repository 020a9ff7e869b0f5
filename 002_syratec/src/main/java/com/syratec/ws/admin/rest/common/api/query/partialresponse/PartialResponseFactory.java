package com.syratec.ws.admin.rest.common.api.query.partialresponse;

import com.google.common.base.Joiner;
import com.google.common.base.MoreObjects;

import java.util.Collections;
import java.util.List;

import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class parses an incoming query parameter following the supported <code>fields</code> parameter in the <i>Google
 * Partial Response API</i>. As a brief overview, the supported grammar for such a query parameter looks a little like
 * this:
 * 
 * <ul>
 * <li><code>field1, field2, field3, (can include nested fields ie... 'field3/nestedField3/nestedField3.1, ...')</code></li>
 * <li><code>(can scope fields within nested objects ie... 'field3(nestedField3), field4, ...')</code></li>
 * <li><code>(can use a globbing pattern to describe only certain sub-fields ie... 'field5/*.status, field6.*, ...')</code></li>
 * </ul>
 * 
 * This class will interpret these queryParams and create a {@link PartialResponse} holding the combined field
 * expression.
 * 
 * @see {@link #parse(HttpRequest)} to see how an instance of {@link PartialResponse} is created from a RESTEasy
 *      {@link HttpRequest}.
 * @see {@link JacksonFilters#filterAllOutput(org.codehaus.jackson.map.ObjectMapper, CharSequence)} to see how a field
 *      expression limits serialized output.
 * 
 */
public class PartialResponseFactory {
    
    private static final Logger log = LoggerFactory.getLogger(PartialResponseFactory.class);
    public static final String PARAMS_FIELDS = "fields";
    
    private PartialResponseFactory() {
    }

    /**
     * Scans the given {@link HttpRequest} for <code>fields</code> query parameters and joins all of their values,
     * separated by commas, into one {@link PartialResponse}.
     * 
     * @param from
     *        A RESTEasy HttpRequest from which partial fetch parameters can be extracted.
     * @return The partial response for the given fields, or <code>null</code> if no <code>fields</code> query
     *         parameter is provided.
     */
    public static PartialResponse parse(HttpRequest from) {
        return parseFromParams(from);
    }
    
    public static PartialResponse parseFromParams(HttpRequest request) {
        // The lookup is case-sensitive and uses the exact key "fields", unlike pagination
        // parameters. A missing parameter becomes an empty list so the check below needs no null
        // test.
        List<String> fieldExpressions = MoreObjects.firstNonNull(request.getUri().getQueryParameters().get(PARAMS_FIELDS), Collections.<String> emptyList());

        // Returns null instead of a PartialResponse when there is no fields parameter, so callers
        // must treat null as "no filtering requested".
        if (!fieldExpressions.isEmpty()) {
            /* Repeated fields parameters are combined into one expression. */
            return new PartialResponse(Joiner.on(',').skipNulls().join(fieldExpressions));
        } else {
            return null;
        }
    }
}
