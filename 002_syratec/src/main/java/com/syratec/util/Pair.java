package com.syratec.util;

import java.io.Serializable;
import java.util.Objects;

/**
 * Two values; equal when both values are equal. The values may be set after creation, so a
 * pair used as a map key must not be changed.
 */
public class Pair<T1, T2> implements Serializable {

    private static final long serialVersionUID = 1L;

    public T1 first;
    public T2 second;

    public Pair() {
    }

    public Pair(T1 first, T2 second) {
        this.first = first;
        this.second = second;
    }

    public static <T1, T2> Pair<T1, T2> make(T1 first, T2 second) {
        return new Pair<T1, T2>(first, second);
    }

    public T1 getFirst() {
        return first;
    }

    public T2 getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Type arguments are not compared, because only the values decide equality.
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair<?, ?> other = (Pair<?, ?>) o;
        return Objects.equals(first, other.first) && Objects.equals(second, other.second);
    }

    @Override
    public int hashCode() {
        // Consistent with equals; null values are allowed.
        return Objects.hash(first, second);
    }

    @Override
    public String toString() {
        // For example "(a, null)".
        return "(" + first + ", " + second + ")";
    }
}
