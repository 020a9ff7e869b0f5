/*
 * Writes CRMFieldInfoLight subtypes as their id and reads them back by looking that id up in the
 * storage passed to the constructor.
 */
package com.syratec.inf.recording.export.interfaces.jaxb;

import com.syratec.cc.objects.ObjectStorage;
import com.syratec.inf.interfaces.CRMFieldInfoLight;

/**
 * Adapter class for com.syratec.inf.interfaces.CRMFieldInfoLight subclasses.
 */
public final class CRMFieldInfoLightAdapter<T extends CRMFieldInfoLight> extends ObjectStorageValueAdapter<T>{
    public CRMFieldInfoLightAdapter(ObjectStorage<T> storage) {
        super(storage);
    }
}
