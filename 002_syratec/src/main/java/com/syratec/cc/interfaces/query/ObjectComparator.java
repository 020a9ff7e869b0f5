package com.syratec.cc.interfaces.query;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders values of any type for query sorting: nulls first, then values of the same comparable
 * type by their natural order, numbers by value, and anything else by its text.
 */
public class ObjectComparator implements Comparator<Object>, Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compare(Object o1, Object o2) {
        if (o1 == o2) {
            return 0;
        }
        if (o1 == null) {
            return -1;
        }
        if (o2 == null) {
            return 1;
        }
        if (o1 instanceof Number && o2 instanceof Number) {
            // Mixed number types compare by double value, e.g. Integer 2 against Long 3 gives -1.
            // Longs beyond 2^53 can compare as equal.
            return Double.compare(((Number) o1).doubleValue(), ((Number) o2).doubleValue());
        }
        // o2 must be of o1's class, so, for example, a String against a Date falls through to the
        // text comparison.
        if (o1 instanceof Comparable && o1.getClass().isInstance(o2)) {
            return ((Comparable) o1).compareTo(o2);
        }
        return String.valueOf(o1).compareTo(String.valueOf(o2));
    }
}
