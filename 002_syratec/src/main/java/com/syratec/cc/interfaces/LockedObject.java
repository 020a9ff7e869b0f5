package com.syratec.cc.interfaces;

import com.syratec.cc.objects.ObjectType;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: locked object.
 */
public class LockedObject implements Serializable {

    private static final long serialVersionUID = 1L;

    private ObjectType objectType;
    private String objectId;

    public LockedObject() {
    }

    public ObjectType getObjectType() {
        return objectType;
    }

    public String getObjectId() {
        return objectId;
    }
}
