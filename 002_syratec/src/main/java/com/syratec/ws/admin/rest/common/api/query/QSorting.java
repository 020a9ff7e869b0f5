/*
 * Immutable, serializable sort request holding the field to sort by and whether the order is
 * ascending.
 */
package com.syratec.ws.admin.rest.common.api.query;

import java.io.Serializable;

import lombok.Value;

@Value
public final class QSorting implements Serializable {
  private static final long serialVersionUID = -499036158056505881L;

  private final String sortByField;
  private final boolean isAscending;
}
