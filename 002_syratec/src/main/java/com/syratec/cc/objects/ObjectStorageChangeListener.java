package com.syratec.cc.objects;

import java.util.EventListener;

/**
 * Receives the changes of an object storage.
 *
 * @param <T> the type of the stored objects
 */
public interface ObjectStorageChangeListener<T> extends EventListener {

    /**
     * ObjectStorageImpl calls this on the thread that changed or flushed the storage, outside its
     * lock.
     */
    void onObjectStorageChanged(ObjectStorageChangeEvent<T> event);
}
