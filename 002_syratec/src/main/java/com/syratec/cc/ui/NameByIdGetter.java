package com.syratec.cc.ui;

import com.syratec.cc.objects.ReadOnlyObjectStorage;
import com.syratec.util.Getter;

/**
 * Gives the name of the object with the given id in a storage; an unknown id gives null.
 */
public class NameByIdGetter implements Getter<Long, String> {

    private final ReadOnlyObjectStorage<?> storage;

    public NameByIdGetter(ReadOnlyObjectStorage<?> storage) {
        this.storage = storage;
    }

    @Override
    public String get(Long id) {
        // A null id gives null without asking the storage.
        return id == null ? null : storage.getName(id);
    }
}
