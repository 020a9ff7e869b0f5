package com.syratec.cc.ui.admin.node.connector;

import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.helper.Filter;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ui.SwingInvokerProxy;
import com.syratec.ui.mvc.AbstractModel;
import com.syratec.util.Getter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The Model contains some processed object storage, and converter to get any processed representation of this object.
 *
 * @param <T> the generic type
 * @param <V> the value type
 */
public class StorageMonitoringModel<T extends NamedIdObject<Long>, V> extends AbstractModel {

    /** The storage. */
    private ObjectStorage<T> storage;

    private ObjectStorageChangeListener<T> storageUpdateListener;

    private Getter<T, V> converter;

    private Filter<T> filter;

    /**
     * Instantiates a new model and subscribes to storage updates.
     */
    public StorageMonitoringModel(ObjectStorage<T> storage, Getter<T, V> converter, Filter<T> filter) {
        this.storage = storage;
        this.converter = converter;
        this.filter = filter;
        subscribe();
    }

    /**
     * Subscribe for updates.
     */
    private void subscribe() {
        storageUpdateListener =
                SwingInvokerProxy.createProxy(new ObjectStorageChangeListener<T>() {
                    public void onObjectStorageChanged(ObjectStorageChangeEvent<T> e) {
                        notifyListeners();
                    }
                });
        // The storage holds this listener weakly; keeping it in a field is what keeps it from
        // being collected while the model is alive.
        storage.addWeakListener(storageUpdateListener);
    }

    /**
     * Unsubscribe from storage updates.
     */
    public void unsubscribe() {
        storage.removeWeakListener(storageUpdateListener);
    }

    /**
     * Gets the converted values.
     *
     * @param applyTypesFilter
     *            true if it is required to filter the variables list with supported types.
     * @return the converted values
     */
    public Collection<V> getConvertedValues(boolean applyTypesFilter) {
        List<V> names = new ArrayList<V>();
        for (T value : getValues(applyTypesFilter)) {
            // The results keep the storage's iteration order, with one converted entry per value.
            names.add(converter.get(value));
        }
        return names;
    }

    /**
     * Gets filtered values by predefined filter.
     *
     * @param applyTypesFilter
     *            the apply types filter
     * @return the values
     */
    public Collection<T> getValues(boolean applyTypesFilter) {
        Collection<T> values = new ArrayList<T>();
        for (T value : storage.getValues()) {
            // Without the type filter every stored value is returned; with it, only values the
            // filter accepts are returned.
            if (applyTypesFilter && !filter.verify(value)) {
                continue;
            }
            values.add(value);
        }
        return values;
    }

    public Getter<T, V> getConverter() {
        return converter;
    }

    public Filter<T> getFilter() {
        return filter;
    }
}
