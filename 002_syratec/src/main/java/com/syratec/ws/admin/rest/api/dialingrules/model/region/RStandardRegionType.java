/*
 * Maps each region choice in the REST API to a StateProvince domain value and back. Each constant
 * carries its upper-case text (for example "NEW YORK") and its domain counterpart. Once all
 * constants exist, a static block fills two lookup maps. Jackson (org.codehaus annotations) writes
 * a constant as value() and reads one through fromValue(), which does an exact, case-sensitive
 * text lookup. fromDomain() does the reverse lookup for the domain side and returns an empty
 * Optional when it finds no match.
 */
package com.syratec.ws.admin.rest.api.dialingrules.model.region;

import com.syratec.util.StateProvince;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@AssertEnumMappings
public enum RStandardRegionType implements DomainConvertable<StateProvince> {
  US_ALABAMA("ALABAMA", StateProvince.US_ALABAMA),
  US_ALASKA("ALASKA", StateProvince.US_ALASKA),
  US_ARIZONA("ARIZONA", StateProvince.US_ARIZONA),
  US_ARKANSAS("ARKANSAS", StateProvince.US_ARKANSAS),
  US_CALIFORNIA("CALIFORNIA", StateProvince.US_CALIFORNIA),
  US_COLORADO("COLORADO", StateProvince.US_COLORADO),
  US_CONNECTICUT("CONNECTICUT", StateProvince.US_CONNECTICUT),
  US_DELAWARE("DELAWARE", StateProvince.US_DELAWARE),
  US_FLORIDA("FLORIDA", StateProvince.US_FLORIDA),
  US_GEORGIA("GEORGIA", StateProvince.US_GEORGIA),
  US_HAWAII("HAWAII", StateProvince.US_HAWAII),
  US_IDAHO("IDAHO", StateProvince.US_IDAHO),
  US_ILLINOIS("ILLINOIS", StateProvince.US_ILLINOIS),
  US_INDIANA("INDIANA", StateProvince.US_INDIANA),
  US_IOWA("IOWA", StateProvince.US_IOWA),
  US_KANSAS("KANSAS", StateProvince.US_KANSAS),
  US_KENTUCKY("KENTUCKY", StateProvince.US_KENTUCKY),
  US_LOUISIANA("LOUISIANA", StateProvince.US_LOUISIANA),
  US_MAINE("MAINE", StateProvince.US_MAINE),
  US_MARYLAND("MARYLAND", StateProvince.US_MARYLAND),
  US_MASSACHUSETTS("MASSACHUSETTS", StateProvince.US_MASSACHUSETTS),
  US_MICHIGAN("MICHIGAN", StateProvince.US_MICHIGAN),
  US_MINNESOTA("MINNESOTA", StateProvince.US_MINNESOTA),
  US_MISSISSIPPI("MISSISSIPPI", StateProvince.US_MISSISSIPPI),
  US_MISSOURI("MISSOURI", StateProvince.US_MISSOURI),
  US_MONTANA("MONTANA", StateProvince.US_MONTANA),
  US_NEBRASKA("NEBRASKA", StateProvince.US_NEBRASKA),
  US_NEVADA("NEVADA", StateProvince.US_NEVADA),
  US_NEW_HAMPSHIRE("NEW HAMPSHIRE", StateProvince.US_NEW_HAMPSHIRE),
  US_NEW_JERSEY("NEW JERSEY", StateProvince.US_NEW_JERSEY),
  US_NEW_MEXICO("NEW MEXICO", StateProvince.US_NEW_MEXICO),
  US_NEW_YORK("NEW YORK", StateProvince.US_NEW_YORK),
  US_NORTH_CAROLINA("NORTH CAROLINA", StateProvince.US_NORTH_CAROLINA),
  US_NORTH_DAKOTA("NORTH DAKOTA", StateProvince.US_NORTH_DAKOTA),
  US_OHIO("OHIO", StateProvince.US_OHIO),
  US_OKLAHOMA("OKLAHOMA", StateProvince.US_OKLAHOMA),
  US_OREGON("OREGON", StateProvince.US_OREGON),
  US_PENNSYLVANIA("PENNSYLVANIA", StateProvince.US_PENNSYLVANIA),
  US_RHODE_ISLAND("RHODE ISLAND", StateProvince.US_RHODE_ISLAND),
  US_SOUTH_CAROLINA("SOUTH CAROLINA", StateProvince.US_SOUTH_CAROLINA),
  US_SOUTH_DAKOTA("SOUTH DAKOTA", StateProvince.US_SOUTH_DAKOTA),
  US_TENNESSEE("TENNESSEE", StateProvince.US_TENNESSEE),
  US_TEXAS("TEXAS", StateProvince.US_TEXAS),
  US_UTAH("UTAH", StateProvince.US_UTAH),
  US_VERMONT("VERMONT", StateProvince.US_VERMONT),
  US_VIRGINIA("VIRGINIA", StateProvince.US_VIRGINIA),
  US_WASHINGTON("WASHINGTON", StateProvince.US_WASHINGTON),
  US_WEST_VIRGINIA("WEST VIRGINIA", StateProvince.US_WEST_VIRGINIA),
  US_WISCONSIN("WISCONSIN", StateProvince.US_WISCONSIN),
  US_WYOMING("WYOMING", StateProvince.US_WYOMING),
  CA_ALBERTA("ALBERTA", StateProvince.CA_ALBERTA),
  CA_BRITISH_COLUMBIA("BRITISH COLUMBIA", StateProvince.CA_BRITISH_COLUMBIA),
  CA_MANITOBA("MANITOBA", StateProvince.CA_MANITOBA),
  CA_NEW_BRUNSWICK("NEW BRUNSWICK", StateProvince.CA_NEW_BRUNSWICK),
  CA_NEWFOUNDLAND_AND_LABRADOR("NEWFOUNDLAND AND LABRADOR", StateProvince.CA_NEWFOUNDLAND_AND_LABRADOR),
  CA_NOVA_SCOTIA("NOVA SCOTIA", StateProvince.CA_NOVA_SCOTIA),
  CA_ONTARIO("ONTARIO", StateProvince.CA_ONTARIO),
  CA_PRINCE_EDWARD_ISLAND("PRINCE EDWARD ISLAND", StateProvince.CA_PRINCE_EDWARD_ISLAND),
  CA_QUEBEC("QUEBEC", StateProvince.CA_QUEBEC),
  CA_SASKATCHEWAN("SASKATCHEWAN", StateProvince.CA_SASKATCHEWAN),
  UT_PUERTO_RICO("PUERTO RICO", StateProvince.UT_PUERTO_RICO),
  UT_WASHINGTON("WASHINGTON DC", StateProvince.UT_WASHINGTON);

  /**
   * This is the text used for JSON and toString; the inherited name() still returns the constant
   * identifier, such as "US_NEW_YORK".
   */
  private final String name;
  private final StateProvince domainValue;
  /**
   * Keyed by the text form. If two constants shared a text, the later one in declaration order
   * would overwrite the earlier.
   */
  private final static Map<String, RStandardRegionType> CONSTANTS = new HashMap<>();
  /**
   * EnumMap does not accept null keys, so a constant built with a null domain value would make
   * class initialization fail. A domain value shared by two constants maps to the later one.
   */
  private final static Map<StateProvince, RStandardRegionType> FROM_DOMAIN_MAPPINGS = new EnumMap<>(StateProvince.class);

  static {
    for (RStandardRegionType c : values()) {
      CONSTANTS.put(c.name, c);
      FROM_DOMAIN_MAPPINGS.put(c.domainValue, c);
    }
  }

  private RStandardRegionType(String name, StateProvince domainValue) {
    this.name = name;
    this.domainValue = domainValue;
  }

  @Override
  public String toString() {
    return this.name;
  }

  @JsonValue
  public String value() {
    return this.name;
  }

  @JsonCreator
  public static RStandardRegionType fromValue(String value) {
    RStandardRegionType constant = CONSTANTS.get(value);
    if (constant == null) {
      throw new IllegalArgumentException(value);
    } else {
      return constant;
    }
  }

  @Override
  public StateProvince toDomain() {
    return domainValue;
  }

  /**
   * EnumMap.get(null) returns null instead of throwing, so a null argument yields
   * Optional.empty(), as does any StateProvince with no constant here.
   */
  public static Optional<RStandardRegionType> fromDomain(StateProvince domainValue) {
    return Optional.ofNullable(FROM_DOMAIN_MAPPINGS.get(domainValue));
  }
}
