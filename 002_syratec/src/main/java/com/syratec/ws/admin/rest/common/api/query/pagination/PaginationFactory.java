package com.syratec.ws.admin.rest.common.api.query.pagination;

import com.syratec.ws.admin.rest.common.exception.ApiErrorTemplate;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;

import java.util.List;
import java.util.Map;

import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * As a REST API with a large data set, the server should provide paginated results so as limit the congestion to the
 * network. When a client queries search results, the client has the option to provide details regarding the specific
 * page they want returned. For instance, a client can make a GET request such as such:
 * 
 * <code>GET /companies?offset=25&limit=25</code>
 * 
 * <br>
 * The above request would thus ask the server to serve up the next page of data - in this case the next 25 records
 * (records 26 through 50).
 * 
 * @see {@link #parse(HttpRequest)}
 */
public class PaginationFactory {
    
    private static final Logger log = LoggerFactory.getLogger(PaginationFactory.class);
    /** An absolute maximum size expected to satisfy all clients at once. */
    public static final int MAXIMUM_LIMIT = 100;
    /** A total number of records expected to satisfy an ordinary use case. The sensible default. */
    public static final int DEFAULT_LIMIT = 25;
    /** A number of records we should skip over from the first record. */
    public static final int DEFAULT_OFFSET = 0;
    /** A default pagination as defined by both {@link #DEFAULT_LIMIT} and {@link #DEFAULT_OFFSET}. */
    public static final Pagination DEFAULT = new Pagination(DEFAULT_OFFSET, DEFAULT_LIMIT);
    public static final String PARAMS_OFFSET = "offset";
    public static final String PARAMS_LIMIT = "limit";
    
    private PaginationFactory() {
    }
    
    /**
     * During an {@link HttpRequest}, if a client happens to supply the parameters <code>offset</code> or
     * <code>limit</code>, the following conditions are ran over the arguments:
     * 
     * <ul>
     * <li><code>Limit</code> must be an integer value between 1 and 100 (inclusive)</li>
     * <li><code>Offset</code> must be a zero-based value. ergo 0 or higher</li>
     * </ul>
     * 
     * A {@link RestAdminException} with an {@link ApiErrorTemplate#badRequest()} will be raised otherwise.
     * 
     * @param from
     *        A RESTEasy HttpRequest from which pagination parameters can be extracted. If a client provides both
     *        <code>offset</code> and <code>limit</code> query parameters, then we can interpret this as honoring the
     *        client's request from the onset.
     * @return A pagination object that should restrict the items possibly returned to the client.
     */
    public static Pagination parse(HttpRequest from) {
        return parseFromParams(from);
    }
    
    private static Pagination parseFromParams(HttpRequest request) {
        boolean isOffsetInitialized = false;
        boolean isLimitInitialized = false;

        // Defaults stand for any parameter the client omits, so offset=40 alone yields offset 40
        // with limit 25.
        int offset = DEFAULT_OFFSET;
        int limit = DEFAULT_LIMIT;

        // Query parameters are scanned in whatever order the map yields them; keys are matched
        // case-insensitively, so "Offset" and "OFFSET" both count as offset.
        for (Map.Entry<String, List<String>> queryParamEntry : request.getUri().getQueryParameters().entrySet()) {
            String key = queryParamEntry.getKey();
            for (String value : queryParamEntry.getValue()) {
                // Only the first accepted value of each parameter is used. For "offset=5&offset=9"
                // the result offset is 5, and later values are not even parsed, so a malformed
                // repeat is never rejected.
                if (key.equalsIgnoreCase(PARAMS_OFFSET) && !isOffsetInitialized) {
                    try {
                        // Parsing happens before the range check, so a value beyond the int range
                        // fails here as a NumberFormatException and becomes a bad request rather
                        // than a range error.
                        offset = Integer.parseInt(value);

                        /* Sanity check working range. */
                        if (offset < 0) {
                            // This exception is thrown inside the try block but is not a
                            // NumberFormatException, so it passes the catch below unchanged.
                            throw RestAdminException.fromErrorTemplate(ApiErrorTemplate.badRequest().errorDetails("offset exceeded acceptable range (>= 0). offset was " + value));
                        } else {
                            /* Ensure that this offset is only set once. */
                            isOffsetInitialized = true;
                        }

                    } catch (NumberFormatException nfEx) {
                        throw RestAdminException.fromErrorTemplate(nfEx,
                                ApiErrorTemplate.badRequest().errorDetails("Error parsing offset from supplied value: " + value));
                    }
                } else if (key.equalsIgnoreCase(PARAMS_LIMIT) && !isLimitInitialized) {
                    try {
                        // A limit of 0, a negative limit or anything above MAXIMUM_LIMIT is
                        // rejected rather than clamped; for example limit=101 fails, limit=100
                        // succeeds.
                        limit = Integer.parseInt(value);

                        /* Sanity check working range. */
                        if (limit < 1 || limit > MAXIMUM_LIMIT) {
                            throw RestAdminException.fromErrorTemplate(ApiErrorTemplate.badRequest().errorDetails(
                                    "limit exceeded acceptable range (1 - " + MAXIMUM_LIMIT + "). Supplied limit was " + value));
                        } else {
                            /* Ensure that this limit is only set once. */
                            isLimitInitialized = true;
                        }

                    } catch (NumberFormatException nfEx) {
                        throw RestAdminException.fromErrorTemplate(nfEx,
                                ApiErrorTemplate.badRequest().errorDetails("Error parsing limit from supplied value: " + value));
                    }
                }
            }
        }

        // When neither parameter is supplied this equals DEFAULT (offset 0, limit 25), but it is a
        // new instance each time.
        return new Pagination(offset, limit);
    }
    
}
