package com.syratec.ws.admin.rest.common.api.query.filter.dialect;

import com.syratec.ws.admin.rest.common.api.query.filter.expression.FilterExpression;
import com.google.common.collect.Multimap;

/**
 * Parses a given {@link Multimap} for filter query parameters and extracts the filtering
 * expression out of them.
 */
public interface FilterDialect {

    /**
     * Parses a {@link Multimap} that contains query parameters for filtering.
     *
     * @param queryParameters The {@link Multimap} that contains the query
     * parameters in key-value form.
     * @return The parsed filtering expression.
     * @throws ParseException if the parameters or the expression are invalid.
     */
    public FilterExpression parseFilterExpression(Multimap<String, String> queryParameters)
            throws ParseException;
}
