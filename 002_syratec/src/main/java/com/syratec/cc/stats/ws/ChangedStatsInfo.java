package com.syratec.cc.stats.ws;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * What changed in statistics since they were last asked: the objects that came and went, by name,
 * and the changed fields of the others.
 */
public class ChangedStatsInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public final Collection<String> addedNames;
    public final Collection<String> removedNames;
    public final List<ObjectValue> changedData;

    public ChangedStatsInfo(Collection<String> addedNames, Collection<String> removedNames, List<ObjectValue> changedData) {
        // Every field is copied, and null becomes an empty list, so none of the fields is ever
        // null and later changes to the caller's collections do not show here. The copies
        // themselves stay mutable.
        this.addedNames = addedNames == null ? new ArrayList<String>() : new ArrayList<String>(addedNames);
        this.removedNames = removedNames == null ? new ArrayList<String>() : new ArrayList<String>(removedNames);
        this.changedData = changedData == null ? new ArrayList<ObjectValue>() : new ArrayList<ObjectValue>(changedData);
    }
}
