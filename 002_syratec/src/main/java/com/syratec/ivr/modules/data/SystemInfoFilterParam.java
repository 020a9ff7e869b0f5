/*
 * Holds one filter condition, made of an attribute, a comparison operator and the value to compare
 * against, as a JAXB-bound object whose public fields are serialized directly.
 */
package com.syratec.ivr.modules.data;

import com.syratec.ivr.common.util.systeminfo.ComparisonOperator;
import com.syratec.ivr.variables.ValueHolder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class SystemInfoFilterParam {
  public SystemInfoModuleData.SystemInfoAttr field;
  public ComparisonOperator operator;
  public ValueHolder valueHolder;

  public SystemInfoFilterParam(SystemInfoModuleData.SystemInfoAttr field, ComparisonOperator operator, ValueHolder valueHolder) {
    this.field = field;
    this.operator = operator;
    this.valueHolder = valueHolder;
  }

  /**
   * This is a shallow copy: the new instance refers to the same ValueHolder object, so a change
   * made through one shows in the other.
   */
  public SystemInfoFilterParam(SystemInfoFilterParam other) {
    this(other.field, other.operator, other.valueHolder);
  }

  /**
   * No-arg constructor for JAXB unmarshalling; all three fields stay null until JAXB fills them.
   */
  private SystemInfoFilterParam() {
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append('{');
    sb.append("field=").append(field);
    sb.append(", operator=").append(operator);
    sb.append(", valueHolder=").append(valueHolder);
    sb.append('}');
    return sb.toString();
  }
}
