package com.syratec.ws.admin.rest.fieldviews.model;

import com.syratec.cc.interfaces.RelatedFieldType;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@AssertEnumMappings(inverseMapping = true)
public enum RRelatedFieldType implements DomainConvertable<RelatedFieldType> {
  CRM("CRM", RelatedFieldType.CRM) {
    @Override
    public <T> T accept(RRelatedFieldTypeVisitor<T> visitor) {
      return visitor.visitCrm(this);
    }
  },
  CAV("CAV", RelatedFieldType.PREDEFINED_CAV) {
    @Override
    public <T> T accept(RRelatedFieldTypeVisitor<T> visitor) {
      return visitor.visitCav(this);
    }
  };

  private final String value;
  private final RelatedFieldType domainType;

  private RRelatedFieldType(String value, RelatedFieldType domainType) {
    this.value = value;
    this.domainType = domainType;
  }

  @Override
  public String toString() {
    return this.value;
  }

  @JsonValue
  public String value() {
    return this.value;
  }

  /**
   * Looks the string up in CONSTANTS, so "CAV" yields CAV. Any unknown string, null included,
   * throws IllegalArgumentException carrying that value.
   */
  @JsonCreator
  public static RRelatedFieldType fromValue(String value) {
    RRelatedFieldType constant = CONSTANTS.get(value);
    if (constant == null) {
      throw new IllegalArgumentException(value);
    } else {
      return constant;
    }
  }

  public abstract <T> T accept(RRelatedFieldTypeVisitor<T> visitor);

  @Override
  public RelatedFieldType toDomain() {
    return this.domainType;
  }

  /**
   * Both maps are filled by the static block below, which must stay after these declarations so
   * they exist when it runs; the enum constants are built before either.
   */
  private static final Map<String, RRelatedFieldType> CONSTANTS = new HashMap<>();
  private static final Map<RelatedFieldType, RRelatedFieldType> DOMAIN_TYPE_TO_ENUM = new EnumMap<RelatedFieldType, RRelatedFieldType>(RelatedFieldType.class);

  static {
    for (RRelatedFieldType c : values()) {
      CONSTANTS.put(c.value, c);
      DOMAIN_TYPE_TO_ENUM.put(c.domainType, c);
    }
  }

  /**
   * Returns empty when the domain type has no REST constant or is null, since EnumMap.get returns
   * null in both cases.
   */
  public static Optional<RRelatedFieldType> fromDomain(RelatedFieldType domainType) {
    return Optional.ofNullable(DOMAIN_TYPE_TO_ENUM.get(domainType));
  }
}
