/*
 * Lifts an element comparator to arrays; LongArrayUtil uses it for Long[] fields. The matching
 * operations look only at right[0]. contain, like and regExp succeed if any left element matches
 * it, startWith tests the first left element and endWith the last. Any empty array makes these
 * return false. compare orders arrays lexicographically, with a shorter equal prefix first.
 */
package com.syratec.ivr.common.util.systeminfo;

/**
 * Criteria comparator adapter for arrays.
 */
public class ArrayCriteriaComparator<T> implements CriteriaComparator<T[]> {
    private CriteriaComparator<T> comparator;

    public ArrayCriteriaComparator(CriteriaComparator<T> comparator) {
        this.comparator = comparator;
    }

    @Override
    public void initContext(Object context) {
    }

    @Override
    public boolean contain(T[] left, T[] right) {
        // Only the first element of right is used. For example, left {3,7} with right {7,9} is
        // true because 7 equals right[0].
        if (left.length > 0 && right.length > 0) {
            for (T lVal : left) {
                if (comparator.compare(lVal, right[0]) == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean endWith(T[] left, T[] right) {
        if (left.length > 0 && right.length > 0) {
            // For example, left {3,7} with right {7} is true, but right {3} is false.
            return comparator.compare(left[left.length - 1], right[0]) == 0;
        }
        return false;
    }

    @Override
    public boolean like(T[] left, T[] right) {
        if (left.length > 0 && right.length > 0) {
            for (T lVal : left) {
                if (comparator.like(lVal, right[0])) {
                    return true;
                }
            }
        }
        return false;
    }
    
    @Override
    public boolean regExp(T[] left, T[] right) {
        if (left.length > 0 && right.length > 0) {
            for (T lVal : left) {
                if (comparator.regExp(lVal, right[0])) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean startWith(T[] left, T[] right) {
        if (left.length > 0 && right.length > 0) {
            return comparator.compare(left[0], right[0]) == 0;
        }
        return false;
    }

    @Override
    public int compare(T[] left, T[] right) {
        int res = 0;
        // An empty array sorts before a non-empty one. Two empty arrays fall through to the final
        // result of 0.
        if (left.length == 0 && right.length != 0) {
            return -1;
        } else if (left.length != 0 && right.length == 0) {
            return 1;
        }
        // compare the common prefix, then order by length
        for (int i = 0; i < left.length && i < right.length; i++) {
            res = comparator.compare(left[i], right[i]);
            if (res != 0) {
                return res;
            }
        }
        if (left.length < right.length) {
            return -1;
        } else if (left.length > right.length) {
            return 1;
        }else {
            return res;
        }
    }
}
