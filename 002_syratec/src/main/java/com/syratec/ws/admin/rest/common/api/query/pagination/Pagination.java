package com.syratec.ws.admin.rest.common.api.query.pagination;

import lombok.Data;

/**
 * Pagination object immutably represents a client request for partial pagination.
 * 
 * @see {@link PaginationFactory#parse(org.jboss.resteasy.spi.HttpRequest)} to see how an instance of this immutable
 *      class is created from a RESTEasy {@link org.jboss.resteasy.spi.HttpRequest}.
 * 
 * This Pagination object represents two primary attributes of a partial pagination request:
 * 
 * <ul>
 * <li><strong>offset</strong> - a zero-based index of an offset. Setting offset at 0 means that partial pagination
 * should start at the first element. Setting offset at 20 means that partial pagination should start at the 21st
 * element.</li>
 * <li><strong>limit</strong> - a max-limit number of items to return to client. Setting limit at 25 means should never
 * receive more than 25 elements.</li>
 * </ul>
 * 
 * @see {@link PaginationFactory}
 */
@Data
public final class Pagination {
    
    /**
     * The starting index from which an entity should start including sub-entities. A value of 0 means that all
     * elements should be included. A value of 20 means that elements 0 - 19 will be skipped, and only elements 20+
     * will be included.
     */
    private final int pageOffset;
    
    /**
     * The maximum number of elements that should be included in a paginated collection. This represents the 'page size'
     * from an SQL-orientated perspective. Setting pageLimit at 25 implies that a page should have at most 25 items.
     */
    private final int pageLimit;
}
