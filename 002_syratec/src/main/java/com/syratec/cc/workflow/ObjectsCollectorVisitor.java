/*
 * Base for visitors that collect (object type, id) pairs: a subclass calls addObject while it
 * visits, and callers then read the collected pairs through getObjectsInUse.
 */
package com.syratec.cc.workflow;

import com.syratec.cc.objects.ObjectType;
import com.syratec.util.Pair;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

public abstract class ObjectsCollectorVisitor {
    private Collection<Pair<ObjectType, Long>> objectsInUse;

    protected void addObject(ObjectType type, Long id) {
        // Created on the first add, so a visitor that records nothing never allocates a set.
        if (objectsInUse == null)
            objectsInUse = new HashSet<Pair<ObjectType, Long>>();

        objectsInUse.add(new Pair<ObjectType, Long>(type, id));
    }

    public final Collection<Pair<ObjectType, Long>> getObjectsInUse() {
        // Returns an unmodifiable empty set when nothing was added, otherwise the internal set
        // itself.
        return objectsInUse == null ? Collections.<Pair<ObjectType, Long>>emptySet() : objectsInUse;
    }
}
