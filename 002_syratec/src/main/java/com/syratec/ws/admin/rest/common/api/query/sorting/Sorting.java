package com.syratec.ws.admin.rest.common.api.query.sorting;

import com.syratec.ws.admin.rest.common.exception.ApiErrorTemplate;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;

import lombok.Value;

/**
 * A client's sort request: the field to sort by (null when only the order was given) and the
 * order.
 *
 * @see SortingFactory
 */
@Value
public class Sorting {

    String field;
    Order order;

    public enum Order {
        ASC,
        DESC;

        /**
         * Parses "asc" or "desc" in any case; any other value is a bad request.
         */
        public static Order fromString(String value) {
            // equalsIgnoreCase is false for null, so a null value also ends in the bad request
            // below, with "null" in the message.
            for (Order order : values()) {
                if (order.name().equalsIgnoreCase(value)) {
                    return order;
                }
            }
            // The rejected value is echoed back to the client so the caller can see what failed to
            // parse.
            throw RestAdminException.fromErrorTemplate(ApiErrorTemplate.badRequest()
                    .errorDetails("Error parsing order from supplied value: " + value + " (expected asc or desc)"));
        }
    }
}
