/*
 * Binds CAVValue subtypes to XML by id only, through ObjectStorageValueAdapter: writing stores the
 * id, and reading looks the id up in the given storage.
 */
package com.syratec.inf.recording.export.interfaces.jaxb;

import com.syratec.cc.cav.CAVValue;
import com.syratec.cc.objects.ObjectStorage;

/**
 * Adapter class for com.syratec.cc.cav.CAVValue class.
 */
public final class CAVValueAdapter<T extends CAVValue> extends ObjectStorageValueAdapter<T> {
    public CAVValueAdapter(ObjectStorage<T> storage) {
        super(storage);
    }
}
