/*
 * Collects predicates as FILTER operations in insertion order and exposes them through iteration,
 * so a consumer can replay them on data. Equality compares the operation lists.
 */
package com.syratec.ws.admin.rest.common.api.query;

import com.syratec.helper.SerializablePredicate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Serializable chain of filter operations, applied in the order they were added.
 */
@EqualsAndHashCode
@ToString
public class QFilter<T extends Serializable> implements Iterable<QOperation>, Serializable {
  private static final long serialVersionUID = -2311877019327594312L;

  private final List<QOperation> operations = new ArrayList<>();

  /**
   * Returns this so calls can be chained. The bound lets a predicate written for a supertype of T
   * be added.
   */
  public QFilter<T> addFilter(SerializablePredicate<? super T> predicate) {
    operations.add(new QOperation(QOperation.OperationType.FILTER, predicate));
    return this;
  }

  @Override
  public Iterator<QOperation> iterator() {
    // The list's own iterator, so removing through it also removes the operation from the filter.
    return operations.iterator();
  }
}
