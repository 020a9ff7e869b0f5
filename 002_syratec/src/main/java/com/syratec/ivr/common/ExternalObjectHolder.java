/*
 * Wraps either a fixed ExternalObject or the name of a variable, and isVarSelected chooses which
 * one the NamedIdObject view reports. When the variable is selected, getName returns the variable
 * name and getId returns -1; otherwise both delegate to the wrapped object. The single-argument
 * constructors set the flag to match the field they fill.
 */
package com.syratec.ivr.common;

import com.syratec.inf.interfaces.NamedIdObject;

public final class ExternalObjectHolder implements NamedIdObject<Long> {

  private ExternalObject extrnalObj;
  private String variableName;
  private boolean isVarSelected;

  protected ExternalObjectHolder() {

  }

  public ExternalObjectHolder(ExternalObject extrnalObj, String variableName, boolean isVarSelected) {
    this.extrnalObj = extrnalObj;
    this.variableName = variableName;
    this.isVarSelected = isVarSelected;
  }

  public ExternalObjectHolder(ExternalObject externalObj) {
    this(externalObj, null, false);
  }

  public ExternalObjectHolder(String variable) {
    this(null, variable, true);
  }

  public ExternalObjectHolder(ExternalObjectHolder other) {
    // Shallow copy: the ExternalObject reference is shared, so changing its id or name through one
    // holder shows in the other.
    extrnalObj = other.extrnalObj;
    variableName = other.variableName;
    isVarSelected = other.isVarSelected;
  }

  public final ExternalObject getExtrnalObj() {
    return extrnalObj;
  }

  public final void setExtrnalObj(ExternalObject extrnalObj) {
    this.extrnalObj = extrnalObj;
  }

  public final String getVariableName() {
    return variableName;
  }

  public final void setVariableName(String variableName) {
    this.variableName = variableName;
  }


  public final boolean isVarSelected() {
    return isVarSelected;
  }

  public final void setVarSelected(boolean isVarSelected) {
    this.isVarSelected = isVarSelected;
  }

  public String getName() {
    // When the flag is false a wrapped object must be set, or this call dereferences null.
    return isVarSelected ? variableName : extrnalObj.getName();
  }

  public Long getId() {
    return isVarSelected ? Long.valueOf(-1L) : extrnalObj.getId();
  }
}
