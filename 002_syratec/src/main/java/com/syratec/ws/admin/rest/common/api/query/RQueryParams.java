/*
 * Builds a REST admin request's query options (partial-response fields, filter expression, sorting
 * and pagination) from an HTTP request. parse first rejects any query parameter name that
 * SupportedQueryParameters does not list. It then passes the request to each option's factory.
 * Only pagination must be non-null, which the builder enforces. nullObject gives a shared instance
 * with default pagination and no fields, filter or sorting, for callers that have no request.
 */
package com.syratec.ws.admin.rest.common.api.query;

import com.syratec.ws.admin.rest.common.api.query.filter.expression.FilterExpression;
import com.syratec.ws.admin.rest.common.api.query.filtering.FilteringFactory;
import com.syratec.ws.admin.rest.common.api.query.pagination.Pagination;
import com.syratec.ws.admin.rest.common.api.query.pagination.PaginationFactory;
import com.syratec.ws.admin.rest.common.api.query.partialresponse.PartialResponse;
import com.syratec.ws.admin.rest.common.api.query.partialresponse.PartialResponseFactory;
import com.syratec.ws.admin.rest.common.api.query.sorting.Sorting;
import com.syratec.ws.admin.rest.common.api.query.sorting.SortingFactory;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;

import java.util.Set;
import java.util.stream.Collectors;

import lombok.Builder;
import lombok.NonNull;
import lombok.Value;
import lombok.experimental.NonFinal;

import org.jboss.resteasy.spi.HttpRequest;

@Value
@NonFinal
@Builder
public class RQueryParams {

  public static final String HEADER_RECURSION = "X-Recursion";
  public static final String RECURSION_ENABLED = "true";
  public static final String RECURSION_DISABLED = "false";

  /**
   * Built once when the class loads and holds only the default pagination, so the other three
   * options are null.
   */
  private static final RQueryParams NULL_OBJECT = RQueryParams.builder()
      .pagination(PaginationFactory.DEFAULT).build();

  @NonNull
  Pagination pagination;
  FilterExpression filterExpression;
  PartialResponse fields;
  Sorting sorting;

  public static RQueryParams parse(HttpRequest request,
      FilteringFactory filteringFactory) {
    // Validation runs before any factory parses, so an unknown name fails the whole request even
    // when the known parameters are valid.
    validateQueryParameters(request);

    return RQueryParams.builder()
        .fields(PartialResponseFactory.parse(request))
        .filterExpression(filteringFactory.parse(request))
        .sorting(SortingFactory.parse(request))
        .pagination(PaginationFactory.parse(request)).build();
  }

  /**
   * Names are compared exactly: for ?limit=10&page=2, "page" is unknown and the request fails with
   * an incorrect-argument error that lists it.
   */
  private static void validateQueryParameters(HttpRequest request) {
    Set<String> requestedQueryParamNames = request.getUri().getQueryParameters().keySet();

    Set<String> unknownParamNames = SupportedQueryParameters.getUnknownParams(
        requestedQueryParamNames);

    if (!unknownParamNames.isEmpty()) {
      // All unknown names are joined with commas, so one error reports every bad parameter at
      // once.
      throw
          RestAdminException
              .incorrectArgument(
                  "Unsupported query parameters: [%s]", unknownParamNames.stream()
                      .collect(Collectors.joining(",")));
    }
  }

  public static RQueryParams nullObject() {
    return NULL_OBJECT;
  }
}
