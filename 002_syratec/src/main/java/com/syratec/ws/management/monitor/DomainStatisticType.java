package com.syratec.ws.management.monitor;

/**
 * Per-domain statistics kept by {@link AbstractStatisticsHolder}: counters, totals, and averages
 * (average size of uploads and downloads, latency in milliseconds).
 */
public enum DomainStatisticType {
    REQUESTS_BY_OPERATION_TYPE(false),
    REQUESTS_BY_OPERATION_NAME(false),
    REQUESTS_BY_USER(false),
    REQUESTS_FAILED_BY_OPERATION_TYPE(false),
    REQUESTS_FAILED_BY_OPERATION_NAME(false),
    REQUESTS_FAILED_BY_USER(false),
    LIMITS_REACHED_BY_OPERATION_TYPE(false),
    LIMITS_REACHED_BY_OPERATION_NAME(false),
    /**
     * Averaged: a latency entry reports the truncated mean of its values, not their total.
     */
    LATENCY_BY_OPERATION_TYPE(true),
    LATENCY_BY_OPERATION_NAME(true),
    /**
     * Totals and averages are separate keys. A size is reported both ways only if it is counted
     * under both types.
     */
    TOT_SIZE_OF_UPLOAD(false),
    AVG_SIZE_OF_UPLOAD(true),
    TOT_SIZE_OF_DOWNLOAD(false),
    AVG_SIZE_OF_DOWNLOAD(true);

    private final boolean average;

    /**
     * The flag fixes, when an entry is first created, whether that entry keeps a sum or a mean.
     */
    DomainStatisticType(boolean average) {
        this.average = average;
    }

    /**
     * Whether the statistic reports the mean of the counted values rather than their sum.
     */
    public boolean isAverage() {
        return average;
    }
}
