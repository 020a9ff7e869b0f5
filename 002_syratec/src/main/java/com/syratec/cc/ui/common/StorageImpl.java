/*
 * Adapts a read-only object storage to the Storage interface. Each lookup reads the storage at
 * that moment and passes a found object through the converter, so no converted values are cached.
 */
package com.syratec.cc.ui.common;

import java.util.ArrayList;
import java.util.List;

import com.syratec.cc.objects.ReadOnlyObjectStorage;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.util.Getter;

/**
 * A {@link Storage} that shows the values of an object storage through a converter, reading
 * the storage on each call so that it stays current.
 */
public final class StorageImpl<S extends NamedIdObject<Long>, T> implements Storage<T> {

    private final ReadOnlyObjectStorage<S> storage;
    private final Getter<? super S, ? extends T> converter;

    private StorageImpl(ReadOnlyObjectStorage<S> storage, Getter<? super S, ? extends T> converter) {
        this.storage = storage;
        this.converter = converter;
    }

    public static <S extends NamedIdObject<Long>, T> Storage<T> create(ReadOnlyObjectStorage<S> storage,
            Getter<? super S, ? extends T> converter) {
        return new StorageImpl<S, T>(storage, converter);
    }

    @Override
    public T findById(Long id) {
        // A null id returns null without querying the storage, and the converter runs only on a
        // found object.
        S value = id == null ? null : storage.findById(id);
        return value == null ? null : converter.get(value);
    }

    @Override
    public T findByName(String name) {
        S value = name == null ? null : storage.findByName(name);
        return value == null ? null : converter.get(value);
    }

    @Override
    public List<T> getValues() {
        List<T> result = new ArrayList<T>();
        // The storage supplies the name order; an id whose object is gone by lookup time is
        // skipped, so the result can be shorter than the id list.
        for (Long id : storage.getIDsSortedByName()) {
            S value = storage.findById(id);
            if (value != null) {
                result.add(converter.get(value));
            }
        }
        return result;
    }
}
