package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Error that occurred during processing strategies of a list or criteria of a period.
 */
public class CampaignStrategyError implements Serializable {

    /**
     * Means there's no known ID for the reported error. Such errors usually are related to
     * the strategies themselves and not its periods/criteria.
     */
    public static final int NO_ID = -1;

    /**
     * A list of possible erroneous strategy fields. Please notice that some of them
     * are related only to strategies and some only to the periods.
     */
    public enum ERR_CODE {

        //--------- Erroneous field names-------------

        /**
         * Strategy's name is invalid
         */
        INVALID_NAME,

        /**
         * Strategy's name exceeds the maximum length
         */
        NAME_TOO_LONG,

        /**
         * Strategy's name is empty
         */
        EMPTY_NAME,

        /**
         * Strategy's description exceeds the maximum length
         */
        DESCRIPTION_TOO_LONG,

        /**
         * Invalid strategy format
         */
        INVALID_FORMAT,

        /**
         * Value of list ratio field is invalid
         */
        INVALID_LIST_RATIO,

        /**
         * Filter is somehow wrong
         */
        INVALID_FILTER,

        /**
         * Value of start after field is invalid
         */
        INVALID_START_AFTER_TIME,

        /**
         * Period schedule is not monotone
         */
        NON_MONOTONE_SCHEDULE,

        //------------Global errors--------------

        /**
         * Value of period field is invalid
         */
        INVALID_PERIOD,

        /**
         * Value of period start from field is invalid
         */
        INVALID_PERIOD_START_FROM,

        /**
         * Value of period timeout field is invalid
         */
        INVALID_PERIOD_TIMEOUT,

        /**
         * There's no strategies
         */
        NO_STRATEGIES,

        /**
         * No default strategy exists
         */
        NO_DEFAULT_STRATEGY,

        /**
         * There's no periods
         */
        NO_PERIODS,

        /**
         * Number of strategies exceeds the maximum limit
         */
        NUMBER_OF_STRATEGIES_EXCEEDS_MAX
    }

    /** Error code */
    private ERR_CODE code;

    /** Strategy id that holds the given code or NO_ID in case the error is not related to the strategies */
    private int id;

    /**
     * For errors not tied to any one strategy.
     */
    public CampaignStrategyError(ERR_CODE code) {
        this(code, NO_ID);
    }

    public CampaignStrategyError(ERR_CODE code, int id) {
        this.code = code;
        this.id = id;
    }

    public ERR_CODE getCode() {
        return code;
    }

    /**
     * Get id of the strategy where this error occurred.
     *
     * @return Id of the strategy where this error occurred.
     */
    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof CampaignStrategyError)) {
            return false;
        }

        CampaignStrategyError error = (CampaignStrategyError) o;

        // Equality and hash use both the strategy id and the code, so one code reported for two
        // strategies gives two distinct errors.
        if (id != error.id) {
            return false;
        }

        if (code != error.code) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Throws NullPointerException when code is null.
        int result = code.hashCode();
        result = 31 * result + id;
        return result;
    }

    @Override
    public String toString() {
        return "strategyId=" + id + ", error=" +  code;
    }
}
