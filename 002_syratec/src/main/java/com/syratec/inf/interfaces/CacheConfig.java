/*
 * Holds the settings an in-memory cache is built with: starting capacity, segment count, size
 * limit, expiry and a nanosecond clock. DefaultCacheConfig is created only through builder(), then
 * chained setter calls, then build(). Any setter left uncalled keeps the builder's default: 16, 4,
 * 1000, one minute and System.nanoTime. The builder does no checks, so zero, negative or null
 * values reach the config as given.
 */
package com.syratec.inf.interfaces;

import java.time.Duration;
import java.util.function.Supplier;

/**
 * Sizes and expiry of an in-memory cache, and the clock it reads.
 */
public interface CacheConfig {

    int getInitialCapacity();

    /** How many segments the cache is split into for concurrent updates. */
    int getNumberOfBuckets();

    long getMaxSize();

    /** How long an entry is kept after it was written. */
    Duration getRefreshTimeout();

    /** The clock, in nanoseconds. */
    Supplier<Long> getNanoTimeSupplier();

    /** A cache configuration built field by field; unset fields keep their defaults. */
    final class DefaultCacheConfig implements CacheConfig {
        /**
         * Final and copied from the builder once, so later builder calls do not change a config
         * already built.
         */
        private final int initialCapacity;
        private final int numberOfBuckets;
        private final long maxSize;
        private final Duration refreshTimeout;
        private final Supplier<Long> nanoTimeSupplier;

        /**
         * Private, so build() is the only way to get an instance.
         */
        private DefaultCacheConfig(Builder builder) {
            this.initialCapacity = builder.initialCapacity;
            this.numberOfBuckets = builder.numberOfBuckets;
            this.maxSize = builder.maxSize;
            this.refreshTimeout = builder.refreshTimeout;
            this.nanoTimeSupplier = builder.nanoTimeSupplier;
        }

        public static Builder builder() {
            return new Builder();
        }

        @Override
        public int getInitialCapacity() {
            return initialCapacity;
        }

        @Override
        public int getNumberOfBuckets() {
            return numberOfBuckets;
        }

        @Override
        public long getMaxSize() {
            return maxSize;
        }

        @Override
        public Duration getRefreshTimeout() {
            return refreshTimeout;
        }

        @Override
        public Supplier<Long> getNanoTimeSupplier() {
            return nanoTimeSupplier;
        }

        /** Builds a {@link DefaultCacheConfig}. */
        public static final class Builder {
            private int initialCapacity = 16;
            private int numberOfBuckets = 4;
            private long maxSize = 1000;
            /**
             * Sixty seconds when no timeout is set.
             */
            private Duration refreshTimeout = Duration.ofMinutes(1);
            /**
             * Reads the JVM's monotonic clock; passing a supplier of fixed values lets expiry be
             * checked without real waiting.
             */
            private Supplier<Long> nanoTimeSupplier = System::nanoTime;

            private Builder() {
            }

            public Builder initialCapacity(int initialCapacity) {
                this.initialCapacity = initialCapacity;
                return this;
            }

            public Builder numberOfBuckets(int numberOfBuckets) {
                this.numberOfBuckets = numberOfBuckets;
                return this;
            }

            public Builder maxSize(long maxSize) {
                this.maxSize = maxSize;
                return this;
            }

            public Builder refreshTimeout(Duration refreshTimeout) {
                this.refreshTimeout = refreshTimeout;
                return this;
            }

            public Builder nanoTimeSupplier(Supplier<Long> nanoTimeSupplier) {
                this.nanoTimeSupplier = nanoTimeSupplier;
                return this;
            }

            /**
             * Each call makes a new config from the current values, so one builder can yield
             * several configs, each keeping the values set before its call.
             */
            public DefaultCacheConfig build() {
                return new DefaultCacheConfig(this);
            }
        }
    }
}
