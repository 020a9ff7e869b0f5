/*
 * Serializable query description made of an optional filter, optional sorting and required
 * pagination. Its builder gathers any number of predicates into a single QFilter.
 */
package com.syratec.ws.admin.rest.common.api.query;

import com.syratec.helper.SerializablePredicate;

import java.io.Serializable;

import lombok.Builder;
import lombok.NonNull;
import lombok.Value;

@Value
@Builder(builderClassName = "Builder")
public final class RemoteQueryParams<T extends Serializable> implements Serializable {

  private static final long serialVersionUID = 5538396961499277168L;

  private final QFilter<T> filter;
  private final QSorting sorting;
  @NonNull
  private final QPagination pagination;

  public static class Builder<T extends Serializable> {
    private QFilter<T> filter;

    // predicates are accumulated into a single filter
    public Builder<T> filter(SerializablePredicate<? super T> predicate) {
      // The filter is only created on the first predicate, so a builder that never calls filter
      // leaves it null.
      if (filter == null) {
        filter = new QFilter<>();
      }
      filter.addFilter(predicate);
      return this;
    }
  }
}
