/*
 * Constants for campaign strategies: time units in milliseconds, allowed ranges for start-after,
 * start-from and redial times, three preset periods and the maximum number of strategies.
 */
package com.syratec.cc.interfaces;

/**
 * Contains CampaignStrategy attributes: maximum and default values as a
 * constant.
 */
public class CampaignStrategyAttributes {
    /**
     * 1000*60*60*24 = 86,400,000 ms; the long literal keeps the products derived from it in long
     * arithmetic.
     */
    public static final long DAY_MSEC = 1000L * 60 * 60 * 24;
    public static final long MINUTE_MSEC = 1000L * 60;
    public static final long HOUR_MSEC = 60L * MINUTE_MSEC;
    
    public static final long DEFAULT_START_AFTER_TIME_MSEC = 10L * MINUTE_MSEC;
    public static final long MIN_START_AFTER = 0L;
    /**
     * 24 hours minus one minute: 86,340,000 ms, which is 23:59.
     */
    public static final long MAX_START_AFTER = 24 * HOUR_MSEC - MINUTE_MSEC;
    
    
    public static final long MIN_START_FROM = 0;
    /**
     * 364 days = 31,449,600,000 ms; this needs a long.
     */
    public static final long MAX_START_FROM = 364 * DAY_MSEC;
    
    public static final long MIN_REDIAL_TIME = 0;
    public static final long MAX_REDIAL_TIME = 7 * DAY_MSEC;

    /**
     * This preset is created here and given its values in the static block below, together with
     * the other two presets.
     */
    public static final CampaignStrategyPeriod DEFAULT_PERIOD_ONE = new CampaignStrategyPeriod();
    public static final CampaignStrategyPeriod DEFAULT_PERIOD_TWO;
    public static final CampaignStrategyPeriod DEFAULT_PERIOD_THREE;
    
    static {
        // Preset periods: one starts at 0 and lasts 2 hours, two starts at day 5 and lasts 4
        // hours, three starts at day 14 and lasts 12 hours.
        DEFAULT_PERIOD_ONE.setStarTime(0L);
        DEFAULT_PERIOD_ONE.setTimeout(2 * HOUR_MSEC);
        
        DEFAULT_PERIOD_TWO = new CampaignStrategyPeriod();
        DEFAULT_PERIOD_TWO.setStarTime(5 * DAY_MSEC);
        DEFAULT_PERIOD_TWO.setTimeout(4 * HOUR_MSEC);
        
        DEFAULT_PERIOD_THREE = new CampaignStrategyPeriod();
        DEFAULT_PERIOD_THREE.setStarTime(14 * DAY_MSEC);
        DEFAULT_PERIOD_THREE.setTimeout(12 * HOUR_MSEC);
    }

    
    public static final int MAX_AMOUNT_OF_STRATEGIES = 20;
}
