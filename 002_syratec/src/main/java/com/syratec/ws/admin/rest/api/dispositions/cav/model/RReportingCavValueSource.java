/*
 * REST model for where a reporting call variable's value comes from. The type discriminator
 * selects between a constant string and a reference to another call variable. setupDiscriminators
 * registers CONSTANT as the default type and makes value required on create for CONSTANT and
 * variable required on create for CALL_VARIABLE. The constant() and callVariable() factories
 * return builders preset with the matching type and payload, and ReportingCavMapper uses them when
 * converting domain sources. Equality, hashing and toString cover all three fields.
 */
package com.syratec.ws.admin.rest.api.dispositions.cav.model;

import com.syratec.ws.admin.rest.common.api.model.HasDiscriminatedTypes;
import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.common.api.model.UriReference;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;
import javax.validation.constraints.Size;

import lombok.Getter;
import lombok.Setter;

@Schema(name = "ReportingCallVariableValueSource")
public class RReportingCavValueSource implements RestModel, HasDiscriminatedTypes {
  private static final long serialVersionUID = 210305581572913780L;
  /**
   * These constants double as the schema property names and as the property keys passed to the
   * discriminator configuration, so both must change together.
   */
  public static final String VALUE = "value";
  public static final String VARIABLE = "variable";
  public static final String TYPE = "type";

  /**
   * Selects which of variable and value matters. The mapper sets it through the factories, and
   * doMergeFor dispatches on it through the enum's Visitor.
   */
  @Schema(
    name = TYPE,
    description = "Holds the type of this call variable value source."
  )
  @Getter @Setter
  private RReportingValueSourceType type;

  /**
   * Relevant when type is CALL_VARIABLE. doMergeFor parses its id with Long.valueOf, so a
   * non-numeric id fails the merge with NumberFormatException.
   */
  @Schema(
    name = VARIABLE,
    description = "A reference to an existing reporting call variable of the same type as the corresponding reporting call variable."
  )
  @Valid
  @Getter @Setter
  private UriReference variable;

  /**
   * Relevant when type is CONSTANT. Bean validation caps it at 255 characters, and doMergeFor
   * copies it unchanged into the domain source.
   */
  @Size(max = 255)
  @Schema(
    name = VALUE,
    description = "Predefined constant value. The value must be in a valid format as defined by the corresponding reporting call variable data type."
  )
  @Getter @Setter
  private String value;

  /**
   * Chains three rules onto the supplied config and returns its built result: CONSTANT is the
   * default for type, variable is required on create for CALL_VARIABLE, and value is required on
   * create for CONSTANT.
   */
  @Override
  public DiscriminatorConfig setupDiscriminators(DiscriminatorConfig config) {
    return config
      .addDiscriminatorPropertyWithDefault(TYPE, RReportingValueSourceType.CONSTANT)
      .whenDiscriminatorIs(RReportingValueSourceType.CALL_VARIABLE, VARIABLE, RequirementType.REQUIRED_FOR_CREATE)
      .whenDiscriminatorIs(RReportingValueSourceType.CONSTANT, VALUE, RequirementType.REQUIRED_FOR_CREATE)
      .build();
  }

  /**
   * Returns a builder, not an instance, so callers must still call build(). variable stays null in
   * the result.
   */
  public static RReportingCavValueSourceBuilder constant(String value) {
    return builder().type(RReportingValueSourceType.CONSTANT).value(value);
  }

  /**
   * Returns a builder preset to CALL_VARIABLE with the given reference; value stays null until
   * set.
   */
  public static RReportingCavValueSourceBuilder callVariable(UriReference uriReference) {
    return builder().type(RReportingValueSourceType.CALL_VARIABLE).variable(uriReference);
  }

  public static RReportingCavValueSourceBuilder builder() {
    return new RReportingCavValueSourceBuilder();
  }

  /**
   * Copies the three current references into a new builder without duplicating the referenced
   * objects.
   */
  public RReportingCavValueSourceBuilder toBuilder() {
    return new RReportingCavValueSourceBuilder()
      .type(type)
      .variable(variable)
      .value(value);
  }

  /**
   * Null-safe comparison of type, variable and value, in that order; all three must match.
   */
  @java.lang.Override
  public boolean equals(final java.lang.Object o) {
    if (o == this) return true;
    if (!(o instanceof RReportingCavValueSource)) return false;
    final RReportingCavValueSource other = (RReportingCavValueSource) o;
    if (!other.canEqual((java.lang.Object) this)) return false;
    final java.lang.Object this$type = this.getType();
    final java.lang.Object other$type = other.getType();
    if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
    final java.lang.Object this$variable = this.getVariable();
    final java.lang.Object other$variable = other.getVariable();
    if (this$variable == null ? other$variable != null : !this$variable.equals(other$variable)) return false;
    final java.lang.Object this$value = this.getValue();
    final java.lang.Object other$value = other.getValue();
    if (this$value == null ? other$value != null : !this$value.equals(other$value)) return false;
    return true;
  }

  protected boolean canEqual(final java.lang.Object other) {
    return other instanceof RReportingCavValueSource;
  }

  /**
   * Same scheme as the parent model. With all fields null the result goes 1, 102, 6061, then
   * 6061*59+43=357642.
   */
  @java.lang.Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final java.lang.Object $type = this.getType();
    result = result * PRIME + ($type == null ? 43 : $type.hashCode());
    final java.lang.Object $variable = this.getVariable();
    result = result * PRIME + ($variable == null ? 43 : $variable.hashCode());
    final java.lang.Object $value = this.getValue();
    result = result * PRIME + ($value == null ? 43 : $value.hashCode());
    return result;
  }

  @java.lang.Override
  public java.lang.String toString() {
    return "RReportingCavValueSource(type=" + this.getType() + ", variable=" + this.getVariable() + ", value=" + this.getValue() + ")";
  }

  public RReportingCavValueSource(RReportingValueSourceType type, UriReference variable, String value) {
    this.type = type;
    this.variable = variable;
    this.value = value;
  }

  /**
   * Leaves all fields null; with type null the discriminator default applies.
   */
  public RReportingCavValueSource() {
  }

  /**
   * Chainable builder; build() may run with any subset of fields set, and the rest stay null.
   */
  public static class RReportingCavValueSourceBuilder {
    private RReportingValueSourceType type;
    private UriReference variable;
    private String value;

    RReportingCavValueSourceBuilder() {
    }

    public RReportingCavValueSourceBuilder type(RReportingValueSourceType type) {
      this.type = type;
      return this;
    }

    public RReportingCavValueSourceBuilder variable(UriReference variable) {
      this.variable = variable;
      return this;
    }

    public RReportingCavValueSourceBuilder value(String value) {
      this.value = value;
      return this;
    }

    public RReportingCavValueSource build() {
      return new RReportingCavValueSource(type, variable, value);
    }

    public java.lang.String toString() {
      return "RReportingCavValueSource.RReportingCavValueSourceBuilder(type=" + this.type + ", variable=" + this.variable + ", value=" + this.value + ")";
    }
  }
}
