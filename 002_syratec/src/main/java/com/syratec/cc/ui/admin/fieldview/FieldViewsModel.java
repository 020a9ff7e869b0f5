/*
 * Holds the current DiffCollection of field views and tells listeners which kind of change
 * happened. Calls that change membership (setFieldViews, replace, both add methods and remove)
 * fire sizeUpdated, while update fires valueUpdated once, even for a batch. Changes are applied
 * directly to the collection. Replace is the only operation that clears its diff afterwards.
 */
package com.syratec.cc.ui.admin.fieldview;

import com.syratec.cc.interfaces.FieldViewFullValue;
import com.syratec.util.DiffCollection;
import com.syratec.util.ListenersProxy;
import com.syratec.util.Logger;

import java.util.Collection;

public final class FieldViewsModel {
  private static final Logger LOG = new Logger(FieldViewsModel.class);

  private final ListenersProxy<Listener> listeners =
      ListenersProxy.create(Listener.class, LOG.getImpl());

  /**
   * Not final: setFieldViews swaps in a whole new collection, which the later add, remove and
   * update calls then act on.
   */
  private DiffCollection<FieldViewFullValue> fieldViews;

  public interface Listener {
    void sizeUpdated();

    void valueUpdated();
  }

  public FieldViewsModel(DiffCollection<FieldViewFullValue> fieldViews) {
    this.fieldViews = fieldViews;
  }

  public void addListener(Listener listener) {
    listeners.addListener(listener);
  }

  public void removeListener(Listener listener) {
    listeners.removeListener(listener);
  }

  public Collection<FieldViewFullValue> getValues() {
    // Returns the live collection itself, so changes a caller makes through it bypass the listener
    // notifications.
    return fieldViews;
  }

  public void setFieldViews(DiffCollection<FieldViewFullValue> fieldViews) {
    this.fieldViews = fieldViews;
    listeners.<Listener>proxy().sizeUpdated();
  }

  public void replace(Collection<FieldViewFullValue> values) {
    fieldViews.set(values);
    // Clearing the diff right after set leaves the newly loaded values with no pending diff
    // recorded.
    fieldViews.clearDiff();
    listeners.<Listener>proxy().sizeUpdated();
  }

  public void add(Collection<FieldViewFullValue> values) {
    LOG.entering("add", values);
    fieldViews.addAll(values);
    listeners.<Listener>proxy().sizeUpdated();
  }

  public void add(FieldViewFullValue value) {
    LOG.entering("add", value);
    fieldViews.add(value);
    listeners.<Listener>proxy().sizeUpdated();
  }

  public void remove(Collection<FieldViewFullValue> values) {
    LOG.entering("remove", values);
    fieldViews.removeAll(values);
    listeners.<Listener>proxy().sizeUpdated();
  }

  public void update(FieldViewFullValue value) {
    LOG.entering("update", value);
    fieldViews.update(value);
    listeners.<Listener>proxy().valueUpdated();
  }

  public void update(Collection<FieldViewFullValue> values) {
    LOG.entering("update", values);
    for (FieldViewFullValue value : values) {
      fieldViews.update(value);
    }
    // A single notification follows the whole loop rather than one per value, and it fires even
    // when the collection is empty.
    listeners.<Listener>proxy().valueUpdated();
  }
}
