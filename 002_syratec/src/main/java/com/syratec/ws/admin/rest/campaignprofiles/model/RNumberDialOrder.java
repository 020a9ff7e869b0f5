/*
 * Maps the six wire strings for the dialing order of a contact's three numbers to domain
 * DialingOrder values and back. Two lookup maps, filled once when the class loads, serve JSON
 * parsing by string and conversion from domain flags. mergeWithDomainFlags writes the order into a
 * flags word by passing bits 26 to 28 to FlagsUtil.setFlags with false, then OR-ing in the domain
 * bit mask.
 */
package com.syratec.ws.admin.rest.campaignprofiles.model;

import com.syratec.cc.interfaces.DialProfileAttributes.DialingOrder;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * The specific order numbers will be dialed based on the setting of Agents with this Campaign Profile.
 *
 * REST resource enum for {@link DialingOrder}.
 */
public enum RNumberDialOrder implements DomainConvertable<DialingOrder> {

  /**
   * N1 maps to PRIMARY, N2 to ALT1 and N3 to ALT2, so N2_N1_N3 dials alternate one first.
   */
  N1_N2_N3("N1_N2_N3", DialingOrder.PRIMARY_ALT1_ALT2),
  N1_N3_N2("N1_N3_N2", DialingOrder.PRIMARY_ALT2_ALT1),
  N2_N1_N3("N2_N1_N3", DialingOrder.ALT1_PRIMARY_ALT2),
  N2_N3_N1("N2_N3_N1", DialingOrder.ALT1_ALT2_PRIMARY),
  N3_N1_N2("N3_N1_N2", DialingOrder.ALT2_PRIMARY_ALT1),
  N3_N2_N1("N3_N2_N1", DialingOrder.ALT2_ALT1_PRIMARY);

  private final String value;
  private final DialingOrder domainValue;

  private final static Map<String, RNumberDialOrder> CONSTANTS = new HashMap<>();
  private final static Map<DialingOrder, RNumberDialOrder> FROM_DOMAIN_TO_REST = new EnumMap<>(DialingOrder.class);

  RNumberDialOrder(final String value, final DialingOrder domainValue) {
    this.value = value;
    this.domainValue = domainValue;
  }

  @Override
  public String toString() {
    return this.value;
  }

  @JsonValue
  public String value() {
    return this.value;
  }

  static {
    // The maps are filled here because enum constructors may not refer to the class's non-constant
    // static fields. Each domain value is distinct, so no entry is overwritten.
    for (final RNumberDialOrder c : RNumberDialOrder.values()) {
      RNumberDialOrder.CONSTANTS.put(c.value, c);
      RNumberDialOrder.FROM_DOMAIN_TO_REST.put(c.domainValue, c);
    }
  }

  @JsonCreator
  public static RNumberDialOrder fromValue(final String value) {
    final RNumberDialOrder constant = RNumberDialOrder.CONSTANTS.get(value);
    // Unknown strings fail deserialization with IllegalArgumentException. This includes null,
    // because HashMap.get(null) finds no entry here.
    if (constant == null) {
      throw new IllegalArgumentException(value);
    } else {
      return constant;
    }
  }

  /**
   * Utility method, clears the dialing order bits (26-28) of the provided domain flags and merges in the flags of this NumberDialOrder.
   */
  public Long mergeWithDomainFlags(final Long domainFlags) {
    final Long clearedDialingOrderFlags = FlagsUtil
      .setFlags(domainFlags, false, 26, 27, 28);
    return clearedDialingOrderFlags | toDomain().getBitMask();
  }

  public static Optional<RNumberDialOrder> fromDomainFlags(final Long domainFlags) {
    final DialingOrder dialingOrder = DialingOrder.getDialingOrder(domainFlags);
    // EnumMap.get returns null for a null key, so if getDialingOrder gives null the result is an
    // empty Optional.
    return Optional.ofNullable(FROM_DOMAIN_TO_REST.get(dialingOrder));
  }

  @Override
  public DialingOrder toDomain() {
    return domainValue;
  }
}
