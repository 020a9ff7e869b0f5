/*
 * Immutable pairing of a lock reference string with the type of object it refers to; toString
 * renders both.
 */
package com.syratec.ws.admin.management;

import com.syratec.cc.objects.ObjectType;

public final class ObjectLockRef
{
    private final String lockRef;
    private final ObjectType objectType;

    public ObjectLockRef(String lockRef, ObjectType objectType)
    {
        this.lockRef = lockRef;
        this.objectType = objectType;
    }

    public String getLockRef()
    {
        return lockRef;
    }

    public ObjectType getObjectType()
    {
        return objectType;
    }

    @Override
    public String toString()
    {
        return "ObjectLockRef: [lockRef = " + getLockRef() + ", objectType = " + getObjectType() + "]";
    }
}
