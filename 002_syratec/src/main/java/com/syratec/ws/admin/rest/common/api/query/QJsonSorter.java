/*
 * Sorts objects by one named JSON property chosen by a QSorting. Each compare reads that property
 * from both objects through QJsonUtils, so dotted paths work, treats a missing property as null,
 * compares the two values with ObjectComparator and flips the sign when sorting descending.
 */
package com.syratec.ws.admin.rest.common.api.query;

import com.syratec.cc.interfaces.query.ObjectComparator;

import java.io.Serializable;
import java.util.Comparator;

import lombok.NonNull;

public class QJsonSorter<T> implements Comparator<T>, Serializable {

    private static final long serialVersionUID = 3248220024140651821L;

    private final QSorting sorting;
    private final ObjectComparator objectComparator = new ObjectComparator();

    @Override
    public int compare(@NonNull T pojo1, @NonNull T pojo2) {
        Object o1 = null;
        try {
            o1 = QJsonUtils.getJsonPropertyValue(pojo1, pojo1.getClass(), sorting.getSortByField());
        } catch (QJsonUtils.PropertyNotFoundException e) {
            // value is null
        }
        Object o2 = null;
        try {
            o2 = QJsonUtils.getJsonPropertyValue(pojo2, pojo2.getClass(), sorting.getSortByField());
        } catch (QJsonUtils.PropertyNotFoundException e) {
            // value is null
        }
        // A missing property is passed on as null, so objects lacking the field are compared as if
        // the field held null.
        return adjustResult(objectComparator.compare(o1, o2));
    }

    private int adjustResult(@NonNull Integer result) {
        // Negating the result reverses the order for descending sorts, e.g. a result of 1 becomes
        // -1.
        return sorting.isAscending() ? result : -result;
    }

    private QJsonSorter(QSorting sorting) {
        this.sorting = sorting;
    }

    /**
     * The constructor is private, so this factory is the only way to make a sorter.
     */
    public static <T> QJsonSorter<T> create(QSorting sorting) {
        return new QJsonSorter<>(sorting);
    }

}
