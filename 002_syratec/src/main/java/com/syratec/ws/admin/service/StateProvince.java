/*
 * Gives each US state, Canadian province and listed territory a display name and a two-letter
 * code. Both are kept in public final fields that the constructor sets once, and callers read the
 * fields directly, since no getters exist.
 */
package com.syratec.ws.admin.service;

/**
 * A US state or Canadian province (plus US territories and OTHER) that a dialing rule applies to.
 */
public enum StateProvince
{
    /**
     * ANY and OTHER carry the same short name, so a lookup by shortName alone cannot tell them
     * apart.
     */
    ANY("Any",""),

    US_ALABAMA("Alabama","AL"),
    US_ALASKA("Alaska","AK"),
    US_ARIZONA("Arizona","AZ"),
    US_ARKANSAS("Arkansas","AR"),
    US_CALIFORNIA("California","CA"),
    US_COLORADO("Colorado","CO"),
    US_CONNECTICUT("Connecticut","CT"),
    US_DELAWARE("Delaware","DE"),
    US_FLORIDA("Florida","FL"),
    US_GEORGIA("Georgia","GA"),
    US_HAWAII("Hawaii","HI"),
    US_IDAHO("Idaho","ID"),
    US_ILLINOIS("Illinois","IL"),
    US_INDIANA("Indiana","IN"),
    US_IOWA("Iowa","IA"),
    US_KANSAS("Kansas","KS"),
    US_KENTUCKY("Kentucky","KY"),
    US_LOUISIANA("Louisiana","LA"),
    US_MAINE("Maine","ME"),
    US_MARYLAND("Maryland","MD"),
    US_MASSACHUSETTS("Massachusetts","MA"),
    US_MICHIGAN("Michigan","MI"),
    US_MINNESOTA("Minnesota","MN"),
    US_MISSISSIPPI("Mississippi","MS"),
    US_MISSOURI("Missouri","MO"),
    US_MONTANA("Montana","MT"),
    US_NEBRASKA("Nebraska","NE"),
    US_NEVADA("Nevada","NV"),
    US_NEW_HAMPSHIRE("New Hampshire","NH"),
    US_NEW_JERSEY("New Jersey","NJ"),
    US_NEW_MEXICO("New Mexico","NM"),
    US_NEW_YORK("New York","NY"),
    US_NORTH_CAROLINA("North Carolina","NC"),
    US_NORTH_DAKOTA("North Dakota","ND"),
    US_OHIO("Ohio","OH"),
    US_OKLAHOMA("Oklahoma","OK"),
    US_OREGON("Oregon","OR"),
    US_PENNSYLVANIA("Pennsylvania","PA"),
    US_RHODE_ISLAND("Rhode Island","RI"),
    US_SOUTH_CAROLINA("South Carolina","SC"),
    US_SOUTH_DAKOTA("South Dakota","SD"),
    US_TENNESSEE("Tennessee","TN"),
    US_TEXAS("Texas","TX"),
    US_UTAH("Utah","UT"),
    US_VERMONT("Vermont","VT"),
    US_VIRGINIA("Virginia","VA"),
    US_WASHINGTON("Washington","WA"),
    US_WEST_VIRGINIA("West Virginia","WV"),
    US_WISCONSIN("Wisconsin","WI"),
    US_WYOMING("Wyoming","WY"),

    CA_ALBERTA("Alberta","AB"),
    CA_BRITISH_COLUMBIA("British Columbia","BC"),
    CA_MANITOBA("Manitoba","MB"),
    CA_NEW_BRUNSWICK("New Brunswick","NB"),
    CA_NEWFOUNDLAND_AND_LABRADOR("Newfoundland and Labrador","NL"),
    CA_NOVA_SCOTIA("Nova Scotia","NS"),
    CA_ONTARIO("Ontario","ON"),
    CA_PRINCE_EDWARD_ISLAND("Prince Edward Island","PE"),
    CA_QUEBEC("Quebec","QC"),
    CA_SASKATCHEWAN("Saskatchewan","SK"),
    /**
     * UT_WASHINGTON and US_WASHINGTON both have display names that begin with Washington, but
     * their short names differ, DC against WA. A match on the start of the display name therefore
     * finds both.
     */
    UT_PUERTO_RICO("Puerto Rico","PR"),
    UT_WASHINGTON("Washington D.C.","DC"),
    OTHER("Other","");

    /**
     * Enum constructors are private in any case. This one runs once per constant when the class
     * loads and is the only writer of the two fields.
     */
    private StateProvince(String name, String shortName)
    {
        this.name = name;
        this.shortName = shortName;
    }

    /**
     * This field sits beside the enum's built-in name() method: US_NEW_YORK.name is "New York",
     * while US_NEW_YORK.name() and valueOf use "US_NEW_YORK".
     */
    public final String name;
    public final String shortName;
}
