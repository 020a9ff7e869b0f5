/*
 * Static helpers for dispositions: tests for system dispositions, a cached list of the system
 * dispositions, an id getter, a sort by type and name, and reading the selected ids from a JList.
 * The class cannot be instantiated.
 */
package com.syratec.cc.ui.admin.dispositions;

import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PDDispositionValue;
import com.syratec.cc.objects.ObjectsCache;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.util.Getter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JList;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.collections15.Predicate;

public class DispositionUtils {
    /**
     * Built on the first getSystemDispositions() call, then kept for all later calls.
     */
    private static Collection<PDDispositionFullValue> systemDispositions = null;

    public static boolean isSystemDisposition(Long dispId) {
            // Ids of zero or below count as system dispositions, for example -3 or 0; null counts
            // as not system.
            return dispId != null && dispId <= 0;
    }

    public static boolean isSystemDisposition(PDDispositionValue disp) {
        return disp.isSystem();
    }

    /**
     * Builds the cache under the class lock, so concurrent first callers filter only once. The
     * same collection is returned every time, and later changes to the dispositions do not reach
     * it.
     */
    public static synchronized Collection<PDDispositionFullValue> getSystemDispositions() {
        if (systemDispositions == null) {
            systemDispositions = new ArrayList<PDDispositionFullValue>(AdminObjectUtils.getDispositions());
            CollectionUtils.filter(systemDispositions, new Predicate<PDDispositionFullValue>() {
                @Override
                public boolean evaluate(PDDispositionFullValue disp) {
                    return isSystemDisposition(disp);
                }
            });
        }
        return systemDispositions;
    }

    public static final Getter<PDDispositionValue, Long> ID_GETTER = new Getter<PDDispositionValue, Long>() {
        public Long get(PDDispositionValue obj) throws RuntimeException {
            return obj.getId();
        }
    };

    /**
     * Sorts a new list, so the caller's collection keeps its order.
     */
    public static List<? extends PDDispositionValue> sortDispositions(ObjectsCache objectsCache, Collection<? extends PDDispositionValue> toSort) {
        List<? extends PDDispositionValue> result = new ArrayList<PDDispositionValue>(toSort);

        Collections.sort(result, new Comparator<PDDispositionValue>() {
            @Override
            public int compare(PDDispositionValue o1, PDDispositionValue o2) {
                // A null on the left sorts before the other value; any other pair uses
                // compareByTypeAndName.
                if (o1 == null) {
                    return -1;
                }
                return o1.compareByTypeAndName(o2);
            }
        });

        return result;
    }

    /**
     * Each selected list element must be a Long, or the cast throws ClassCastException.
     */
    public static List<Long> getSelectedDispositionsIds(JList list) {
        List<Long> result = new ArrayList<Long>();
        Object[] selectedVals = list.getSelectedValues();
        for (Object object : selectedVals) {
            result.add((Long) object);
        }
        return result;
    }

    private DispositionUtils() {
    }
}
