/*
 * Names one locked object by its type and id. The fields are set only by the two-argument
 * constructor; the no-argument one leaves both null.
 */
package com.syratec.cc.interfaces;

import com.syratec.cc.objects.ObjectType;

import java.io.Serializable;

/**
 * Locked object as the server and its clients exchange it.
 */
public class LockedObject implements Serializable {

    private static final long serialVersionUID = 1L;

    private ObjectType objectType;
    private String objectId;

    public LockedObject() {
    }

    public LockedObject(ObjectType objectType, String objectId) {
        this.objectType = objectType;
        this.objectId = objectId;
    }

    public ObjectType getObjectType() {
        return objectType;
    }

    public String getObjectId() {
        return objectId;
    }
}
