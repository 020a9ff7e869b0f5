/*
 * Enum of the two value source kinds. Each constant is tied to a JSON string and a domain
 * DispositionCCFSourceType. A static block fills two lookup maps once the constants exist: string
 * to constant for the JSON creator fromString, and domain value to constant for fromDomain. Each
 * constant overrides accept to call its own Visitor method, which lets callers branch on the kind
 * without a switch.
 */
package com.syratec.ws.admin.rest.api.dispositions.cav.model;

import com.syratec.cc.interfaces.DispositionCCFSourceType;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@Schema(name = "ReportingValueSourceType")
@AssertEnumMappings
public enum RReportingValueSourceType implements DomainConvertable<DispositionCCFSourceType> {
  /**
   * Serialized as "CONSTANT" and mapped to the domain CONST type.
   */
  CONSTANT(Constants.CONSTANT, DispositionCCFSourceType.CONST) {
    @Override
    public void accept(Visitor visitor) {
      visitor.visitConstant(this);
    }
  },
  /**
   * Serialized as "CALL_VARIABLE" and mapped to the domain PREDEFINED_CAV type.
   */
  CALL_VARIABLE(Constants.CALL_VARIABLE, DispositionCCFSourceType.PREDEFINED_CAV) {
    @Override
    public void accept(Visitor visitor) {
      visitor.visitCallVariable(this);
    }
  };

  private final String value;
  private final DispositionCCFSourceType domainValue;
  /**
   * Both maps are filled once, in the static block. Two constants with the same string or domain
   * value would make the later one replace the earlier entry.
   */
  private static final Map<String, RReportingValueSourceType> CONSTANTS = new HashMap<>();
  private static final Map<DispositionCCFSourceType, RReportingValueSourceType> FROM_DOMAIN_MAPPINGS =
    new EnumMap<>(DispositionCCFSourceType.class);

  RReportingValueSourceType(String value, DispositionCCFSourceType domainValue) {
    this.value = value;
    this.domainValue = domainValue;
  }

  /**
   * Returns the JSON string rather than the constant name; for the two current constants they are
   * identical.
   */
  @Override
  public String toString() {
    return String.valueOf(this.value);
  }

  @JsonValue
  public String value() {
    return this.value;
  }

  /**
   * Exact, case-sensitive lookup. "CONSTANT" yields CONSTANT, while "constant" or null finds no
   * entry and throws IllegalArgumentException.
   */
  @JsonCreator
  public static RReportingValueSourceType fromString(String string) {
    RReportingValueSourceType status = CONSTANTS.get(string);
    if (status == null) {
      throw new IllegalArgumentException((string + " has no corresponding value"));
    }
    return status;
  }

  @Override
  public DispositionCCFSourceType toDomain() {
    return domainValue;
  }

  /**
   * Returns an empty Optional for a domain type with no constant, including null; toRest then
   * falls back to CONSTANT.
   */
  public static Optional<RReportingValueSourceType> fromDomain(DispositionCCFSourceType domainValue) {
    return Optional.ofNullable(FROM_DOMAIN_MAPPINGS.get(domainValue));
  }

  public static class Constants {
    public static final String CONSTANT = "CONSTANT";
    public static final String CALL_VARIABLE = "CALL_VARIABLE";

    private Constants() {
    }
  }

  /**
   * Callers implement both methods; adding a constant means adding a method here and handling it
   * in every implementation.
   */
  public interface Visitor {
    void visitConstant(RReportingValueSourceType type);

    void visitCallVariable(RReportingValueSourceType type);
  }

  static {
    // Runs after the enum constants are created. The maps are filled here rather than in the
    // constructor because an enum constructor cannot access these static fields.
    for (RReportingValueSourceType c : RReportingValueSourceType.values()) {
      CONSTANTS.put(c.value, c);
      FROM_DOMAIN_MAPPINGS.put(c.domainValue, c);
    }
  }

  /**
   * Each constant calls exactly one Visitor method, passing itself.
   */
  public abstract void accept(Visitor visitor);
}
