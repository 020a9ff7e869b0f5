/*
 * Holds one sort key, the attribute to order by and whether the order is ascending, bound to XML
 * through its public fields.
 */
package com.syratec.ivr.modules.data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class SystemInfoSortParam {
  /**
   * These stay null and false when JAXB builds the object through the private no-arg constructor.
   */
  public SystemInfoModuleData.SystemInfoAttr field = null;
  public boolean ascend = false;

  public SystemInfoSortParam(SystemInfoModuleData.SystemInfoAttr f, boolean asc) {
    field = f;
    ascend = asc;
  }

  public SystemInfoSortParam(SystemInfoSortParam other) {
    this(other.field, other.ascend);
  }

  private SystemInfoSortParam() {
  }

  @Override
  public String toString() {
    return "(field=" + field + ", ascend=" + ascend + ')';
  }
}
