/*
 * Builds a Sorting from a request's "sort" and "order" query parameters, matching their names
 * without regard to case. parse only takes the query map from the request URI and passes it to
 * parseFromQuery, which does all the work. parseFromQuery returns null when neither parameter
 * appears, so callers must handle a missing Sorting.
 */
package com.syratec.ws.admin.rest.common.api.query.sorting;

import com.google.common.annotations.VisibleForTesting;

import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.jboss.resteasy.spi.HttpRequest;

public class SortingFactory {

    public static final String PARAMS_SORT = "sort";
    public static final String PARAMS_ORDER = "order";

    public static final Sorting.Order DEFAULT_ORDER = Sorting.Order.ASC;

    private SortingFactory() {}

    public static Sorting parse(HttpRequest request) {
        return parseFromQuery(request.getUri().getQueryParameters());
    }

    @VisibleForTesting
    static Sorting parseFromQuery(MultivaluedMap<String, String> queryParams) {

        boolean isSortDefined = false;
        boolean isOrderDefined = false;

        String sort = null;
        Sorting.Order order = DEFAULT_ORDER;

        // Only the first value seen for each parameter counts. Later values, and repeated keys
        // such as "Sort" after "sort", are ignored in the map's iteration order.
        for (Map.Entry<String, List<String>> queryParamEntry : queryParams.entrySet()) {
            String key = queryParamEntry.getKey();
            for (String value : queryParamEntry.getValue()) {
                if (key.equalsIgnoreCase(PARAMS_SORT) && !isSortDefined) {
                    sort = value;
                    isSortDefined = true;
                    continue;
                }
                if (key.equalsIgnoreCase(PARAMS_ORDER) && !isOrderDefined) {
                    order = Sorting.Order.fromString(value);
                    isOrderDefined = true;
                }
            }
        }

        // A lone order gives a Sorting with a null sort. A lone sort keeps ASC, so ?sort=name
        // gives (name, ASC).
        if (!isSortDefined && !isOrderDefined) {
            return null;
        }

        return new Sorting(sort, order);
    }
}
