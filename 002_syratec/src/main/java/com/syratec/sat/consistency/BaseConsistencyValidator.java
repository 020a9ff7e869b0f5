/*
 * Collects items keyed by an id and validates them later in one pass. Each validate call that
 * takes an item only records it together with an exception factory. The no-argument validate()
 * then runs the supplied Validator over every recorded item, so it has to be called after the
 * items are added.
 */
package com.syratec.sat.consistency;

import com.syratec.inf.interfaces.KnownException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class BaseConsistencyValidator<TItem, TKey> implements IConsistencyValidator {
  private static class ItemHolder<T> {
    private final T item;
    private final Function<KnownException, ? extends KnownException> exceptionFactory;

    public T getItem() {
      return item;
    }

    public Function<KnownException, ? extends KnownException> getExceptionFactory() {
      return exceptionFactory;
    }

    public ItemHolder(T item, Function<KnownException, ? extends KnownException> exceptionFactory) {
      this.item = item;
      this.exceptionFactory = exceptionFactory;
    }
  }

  interface Validator<T> {
    void validate(T item) throws KnownException;
  }

  /**
   * Keyed by the result of idGetter, so a second item with the same id replaces the earlier one
   * and its factory, and only the last one is validated.
   */
  private final Map<TKey, ItemHolder<TItem>> items = new HashMap<>();
  private final Function<TItem, TKey> idGetter;
  private final Validator<TItem> validator;

  public BaseConsistencyValidator(Function<TItem, TKey> idGetter, Validator<TItem> validator) {
    this.idGetter = idGetter;
    this.validator = validator;
  }

  /**
   * Null items are skipped, and nothing is checked at this point.
   */
  public void validate(TItem item, Function<KnownException, ? extends KnownException> exceptionFactory) {
    if(item != null) {
      items.put(idGetter.apply(item), new ItemHolder<>(item, exceptionFactory));
    }
  }

  public void validate(TItem item) {
    // The identity factory rethrows a KnownException unchanged.
    validate(item, e -> e);
  }

  public void validate(Collection<TItem> item) {
    item.forEach(this::validate);
  }

  public void validate() throws KnownException {

    for(ItemHolder<TItem> holder: items.values()) {
      try {
        validator.validate(holder.getItem());
      } catch (KnownException e) {
        // Converts the error with the factory stored for the failing item. The loop stops here, so
        // the remaining items, visited in HashMap order, are not checked.
        throw holder.exceptionFactory.apply(e);
      }
    }
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "[ids="+ items.keySet() + "]";
  }

}
