/*
 * Reads the filter part of an incoming REST request. It keeps the query parameters whose name
 * begins with "filter" and hands them to the RSQL dialect for parsing. The resulting expression
 * tree is returned, or null when the request carries no such parameters.
 */
package com.syratec.ws.admin.rest.common.api.query.filtering;

import com.syratec.ws.admin.rest.common.api.query.filter.dialect.ParseException;
import com.syratec.ws.admin.rest.common.api.query.filter.dialect.RsqlFilterDialect;
import com.syratec.ws.admin.rest.common.api.query.filter.expression.FilterExpression;
import com.syratec.ws.admin.rest.common.exception.ApiErrorTemplate;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import javax.inject.Inject;
import javax.ws.rs.core.MultivaluedMap;

import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FilteringFactory {

    private static final Logger log = LoggerFactory.getLogger(FilteringFactory.class);

    public static final String PARAMS_FILTER_EXPRESSION = "filter";

    private final RsqlFilterDialect filterDialect;

    @Inject
    public FilteringFactory(RsqlFilterDialect filterDialect) {
        this.filterDialect = filterDialect;
    }

    /**
     * Returns null rather than an empty expression, so callers must treat null as "no filtering".
     */
    public FilterExpression parse(HttpRequest request) {
        return parseFromParams(request);
    }

    private FilterExpression parseFromParams(HttpRequest request) {
        MultivaluedMap<String, String> queryParameters = request.getUri().getQueryParameters();
        // A request with no query string at all stops here, before any parameter is inspected.
        if (queryParameters == null || queryParameters.isEmpty()) {
            return null;
        }

        Multimap<String, String> filterParams = getFilterParams(queryParameters);
        // Other query parameters, such as paging or sorting ones, do not count, so a request with
        // only those also yields null.
        if (filterParams.isEmpty()) {
            return null;
        }

        try {
            return filterDialect.parseFilterExpression(filterParams);
        } catch (ParseException e) {
            // A parse failure is rethrown as a bad-request API error with the parse exception
            // attached, so malformed client input is reported through the REST error format.
            throw RestAdminException.fromErrorTemplate(e,
                    ApiErrorTemplate.badRequest()
                            .errorDetails(e, "Cannot parse filter params"));
        }
    }

    private static Multimap<String, String> getFilterParams(MultivaluedMap<String, String> queryParams) {
        Multimap<String, String> returnMap = HashMultimap.create();
        // Matching is by prefix, so "filter", "filter.x" and "filters" all qualify. HashMultimap
        // keeps several values per key but collapses repeated identical pairs, so
        // filter=a&filter=a yields a single entry.
        queryParams.entrySet().stream().filter(entry -> entry.getKey().startsWith(PARAMS_FILTER_EXPRESSION)).forEach(entry -> returnMap.putAll(entry.getKey(), entry.getValue()));
        return returnMap;
    }
}
