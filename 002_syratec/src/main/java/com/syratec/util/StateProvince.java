/*
 * Each constant carries a fixed id, a display name and a postal code. getByStateId maps a stored
 * id back to a constant by scanning values(), falling back to UNKNOWN. Declaration order is not id
 * order, so ordinal() and values() order must not stand in for ids.
 */
package com.syratec.util;

/**
 * US states, US territories and Canadian provinces for state dialing rules, with a numeric id,
 * display name and postal code. Ids: ANY 0, US states 1-50, territories 51-52, Canadian
 * provinces 101-110, OTHER 200; UNKNOWN (-1) marks a state not yet chosen.
 */
public enum StateProvince {

    /**
     * ANY, OTHER and UNKNOWN have empty postal codes, so code that shows postal codes gets an
     * empty string for them.
     */
    ANY(0, "Any", ""),
    US_ALABAMA(1, "Alabama", "AL"),
    US_ALASKA(2, "Alaska", "AK"),
    US_ARIZONA(3, "Arizona", "AZ"),
    US_ARKANSAS(4, "Arkansas", "AR"),
    US_CALIFORNIA(5, "California", "CA"),
    US_COLORADO(6, "Colorado", "CO"),
    US_CONNECTICUT(7, "Connecticut", "CT"),
    US_DELAWARE(8, "Delaware", "DE"),
    US_FLORIDA(9, "Florida", "FL"),
    US_GEORGIA(10, "Georgia", "GA"),
    US_HAWAII(11, "Hawaii", "HI"),
    US_IDAHO(12, "Idaho", "ID"),
    US_ILLINOIS(13, "Illinois", "IL"),
    US_INDIANA(14, "Indiana", "IN"),
    US_IOWA(15, "Iowa", "IA"),
    US_KANSAS(16, "Kansas", "KS"),
    US_KENTUCKY(17, "Kentucky", "KY"),
    US_LOUISIANA(18, "Louisiana", "LA"),
    US_MAINE(19, "Maine", "ME"),
    US_MARYLAND(20, "Maryland", "MD"),
    US_MASSACHUSETTS(21, "Massachusetts", "MA"),
    US_MICHIGAN(22, "Michigan", "MI"),
    US_MINNESOTA(23, "Minnesota", "MN"),
    US_MISSISSIPPI(24, "Mississippi", "MS"),
    US_MISSOURI(25, "Missouri", "MO"),
    US_MONTANA(26, "Montana", "MT"),
    US_NEBRASKA(27, "Nebraska", "NE"),
    US_NEVADA(28, "Nevada", "NV"),
    US_NEW_HAMPSHIRE(29, "New Hampshire", "NH"),
    US_NEW_JERSEY(30, "New Jersey", "NJ"),
    US_NEW_MEXICO(31, "New Mexico", "NM"),
    US_NEW_YORK(32, "New York", "NY"),
    US_NORTH_CAROLINA(33, "North Carolina", "NC"),
    US_NORTH_DAKOTA(34, "North Dakota", "ND"),
    US_OHIO(35, "Ohio", "OH"),
    US_OKLAHOMA(36, "Oklahoma", "OK"),
    US_OREGON(37, "Oregon", "OR"),
    US_PENNSYLVANIA(38, "Pennsylvania", "PA"),
    US_RHODE_ISLAND(39, "Rhode Island", "RI"),
    US_SOUTH_CAROLINA(40, "South Carolina", "SC"),
    US_SOUTH_DAKOTA(41, "South Dakota", "SD"),
    US_TENNESSEE(42, "Tennessee", "TN"),
    US_TEXAS(43, "Texas", "TX"),
    US_UTAH(44, "Utah", "UT"),
    US_VERMONT(45, "Vermont", "VT"),
    US_VIRGINIA(46, "Virginia", "VA"),
    US_WASHINGTON(47, "Washington", "WA"),
    US_WEST_VIRGINIA(48, "West Virginia", "WV"),
    US_WISCONSIN(49, "Wisconsin", "WI"),
    US_WYOMING(50, "Wyoming", "WY"),
    CA_ALBERTA(101, "Alberta", "AB"),
    CA_BRITISH_COLUMBIA(102, "British Columbia", "BC"),
    CA_MANITOBA(103, "Manitoba", "MB"),
    CA_NEW_BRUNSWICK(104, "New Brunswick", "NB"),
    CA_NEWFOUNDLAND_AND_LABRADOR(105, "Newfoundland and Labrador", "NL"),
    CA_NOVA_SCOTIA(106, "Nova Scotia", "NS"),
    CA_ONTARIO(107, "Ontario", "ON"),
    CA_PRINCE_EDWARD_ISLAND(108, "Prince Edward Island", "PE"),
    CA_QUEBEC(109, "Quebec", "QC"),
    CA_SASKATCHEWAN(110, "Saskatchewan", "SK"),
    /**
     * Declared after the provinces although their ids are 51 and 52. Compare by getStateId, not
     * ordinal, when id order matters.
     */
    UT_PUERTO_RICO(51, "Puerto Rico", "PR"),
    UT_WASHINGTON(52, "Washington D.C.", "DC"),
    OTHER(200, "Other", ""),
    /**
     * getByStateId also returns UNKNOWN for any id without a constant, so an unmatched id and an
     * explicit -1 cannot be told apart.
     */
    UNKNOWN(-1, "Unknown", "");

    /**
     * Ids are distinct across the constants, and getByStateId relies on that: the first constant
     * with a matching id is returned.
     */
    private final int stateId;
    private final String stateName;
    private final String statePostName;

    StateProvince(int stateId, String stateName, String statePostName) {
        this.stateId = stateId;
        this.stateName = stateName;
        this.statePostName = statePostName;
    }

    public int getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }

    /**
     * The two-letter postal code; empty for ANY, OTHER and UNKNOWN.
     */
    public String getStatePostName() {
        return statePostName;
    }

    /**
     * The state with the given id, or UNKNOWN.
     */
    public static StateProvince getByStateId(int stateId) {
        // A linear search over the constants; values() builds a new array on each call. Example:
        // 107 returns CA_ONTARIO, while 60 matches nothing and returns UNKNOWN.
        for (StateProvince sp : values()) {
            if (sp.stateId == stateId) {
                return sp;
            }
        }
        return UNKNOWN;
    }
}
