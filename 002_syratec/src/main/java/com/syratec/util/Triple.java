package com.syratec.util;

import java.io.Serializable;
import java.util.Objects;

/**
 * Three values; equal when all three are equal.
 */
public class Triple<T1, T2, T3> implements Serializable {

    /**
     * Serializing a Triple succeeds only when all three values are themselves serializable.
     */
    private static final long serialVersionUID = 1L;

    private final T1 first;
    private final T2 second;
    private final T3 third;

    public Triple(T1 first, T2 second, T3 third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public T1 getFirst() {
        return first;
    }

    public T2 getSecond() {
        return second;
    }

    public T3 getThird() {
        return third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof, so a subclass can equal a Triple with the same values; type arguments
        // are erased and never compared.
        if (!(o instanceof Triple)) {
            return false;
        }
        Triple<?, ?, ?> other = (Triple<?, ?, ?>) o;
        return Objects.equals(first, other.first) && Objects.equals(second, other.second)
                && Objects.equals(third, other.third);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal triples give equal hashes, with nulls allowed in any position.
        return Objects.hash(first, second, third);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ", " + third + ")";
    }
}
