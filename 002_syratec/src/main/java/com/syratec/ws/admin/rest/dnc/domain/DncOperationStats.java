/*
 * Holds an immutable, serializable summary of counts for one DNC operation: how many numbers were
 * requested and processed, how many were valid, fixed or invalid, and optionally how long the
 * operation took. Instances are made through the nested builder, which starts every count at 0 and
 * the duration at null. The constructor is package-private, so code outside this package must use
 * the builder. Equality and hashing use only the five counts, so two results with the same counts
 * but different timings compare equal and share a hash code.
 */
package com.syratec.ws.admin.rest.dnc.domain;

import java.io.Serializable;

public final class DncOperationStats implements Serializable {

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 4799231459052873899L;

    private final int numRequested;
    private final int numProcessed;
    /**
     * Boxed so that it can be absent; it stays null when the builder's tookMillis setter is never
     * called, and toString then prints "null".
     */
    private final Long tookMillis;
    private final int validNumbers;
    private final int fixedNumbers;
    private final int invalidNumbers;

    DncOperationStats(int numRequested, int numProcessed, Long tookMillis, int validNumbers, int fixedNumbers,
            int invalidNumbers) {
        this.numRequested = numRequested;
        this.numProcessed = numProcessed;
        this.tookMillis = tookMillis;
        this.validNumbers = validNumbers;
        this.fixedNumbers = fixedNumbers;
        this.invalidNumbers = invalidNumbers;
    }

    public static DncOperationStatsBuilder builder() {
        return new DncOperationStatsBuilder();
    }

    public int getNumRequested() {
        return this.numRequested;
    }

    public int getNumProcessed() {
        return this.numProcessed;
    }

    public Long getTookMillis() {
        return this.tookMillis;
    }

    public int getValidNumbers() {
        return this.validNumbers;
    }

    public int getFixedNumbers() {
        return this.fixedNumbers;
    }

    public int getInvalidNumbers() {
        return this.invalidNumbers;
    }

    // tookMillis is not part of equality
    @SuppressWarnings("CheckReturnValue")
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // A null argument fails this check and yields false; because the class is final, no
        // subclass can break the symmetry of equals.
        if (!(o instanceof DncOperationStats)) {
            return false;
        }
        final DncOperationStats other = (DncOperationStats) o;
        if (this.getNumRequested() != other.getNumRequested()) {
            return false;
        }
        if (this.getNumProcessed() != other.getNumProcessed()) {
            return false;
        }
        if (this.getValidNumbers() != other.getValidNumbers()) {
            return false;
        }
        if (this.getFixedNumbers() != other.getFixedNumbers()) {
            return false;
        }
        if (this.getInvalidNumbers() != other.getInvalidNumbers()) {
            return false;
        }
        return true;
    }

    @SuppressWarnings("CheckReturnValue")
    public int hashCode() {
        // Uses the same five fields as equals and leaves tookMillis out, so equal objects always
        // hash alike. With every count at 0 the result goes 1, 59, 3481, 205379, 12117361,
        // 714924299; larger counts can overflow int, which wraps silently.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getNumRequested();
        result = result * PRIME + this.getNumProcessed();
        result = result * PRIME + this.getValidNumbers();
        result = result * PRIME + this.getFixedNumbers();
        result = result * PRIME + this.getInvalidNumbers();
        return result;
    }

    @SuppressWarnings("CheckReturnValue")
    public String toString() {
        return "DncOperationStats(numRequested=" + this.getNumRequested() + ", numProcessed=" + this.getNumProcessed()
                + ", tookMillis=" + this.getTookMillis() + ", validNumbers=" + this.getValidNumbers()
                + ", fixedNumbers=" + this.getFixedNumbers() + ", invalidNumbers=" + this.getInvalidNumbers() + ")";
    }

    @SuppressWarnings("CheckReturnValue")
    public static class DncOperationStatsBuilder {
        /**
         * Unset fields keep Java defaults, so a fresh builder produces all-zero counts and a null
         * duration.
         */
        private int numRequested;
        private int numProcessed;
        private Long tookMillis;
        private int validNumbers;
        private int fixedNumbers;
        private int invalidNumbers;

        DncOperationStatsBuilder() {
        }

        public DncOperationStatsBuilder numRequested(final int numRequested) {
            this.numRequested = numRequested;
            return this;
        }

        public DncOperationStatsBuilder numProcessed(final int numProcessed) {
            this.numProcessed = numProcessed;
            return this;
        }

        public DncOperationStatsBuilder tookMillis(final Long tookMillis) {
            this.tookMillis = tookMillis;
            return this;
        }

        public DncOperationStatsBuilder validNumbers(final int validNumbers) {
            this.validNumbers = validNumbers;
            return this;
        }

        public DncOperationStatsBuilder fixedNumbers(final int fixedNumbers) {
            this.fixedNumbers = fixedNumbers;
            return this;
        }

        public DncOperationStatsBuilder invalidNumbers(final int invalidNumbers) {
            this.invalidNumbers = invalidNumbers;
            return this;
        }

        /**
         * Copies the current field values without any checks, so a count such as numProcessed
         * above numRequested is accepted. The builder can be reused, and each call returns a new
         * instance that reflects every setter call made so far.
         */
        public DncOperationStats build() {
            return new DncOperationStats(this.numRequested, this.numProcessed, this.tookMillis, this.validNumbers,
                    this.fixedNumbers, this.invalidNumbers);
        }

        /**
         * Prints the builder's current values, which may differ from an instance already built
         * from it.
         */
        public String toString() {
            return "DncOperationStats.DncOperationStatsBuilder(numRequested=" + this.numRequested + ", numProcessed="
                    + this.numProcessed + ", tookMillis=" + this.tookMillis + ", validNumbers=" + this.validNumbers
                    + ", fixedNumbers=" + this.fixedNumbers + ", invalidNumbers=" + this.invalidNumbers + ")";
        }
    }
}
