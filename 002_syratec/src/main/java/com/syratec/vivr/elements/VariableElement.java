/*
 * A placeholder for a named variable, shown as HTML by its runtime value, its test value or its
 * name. Only the variable name is mapped to XML, because testValue and value are transient, so a
 * round trip through the serializer keeps just the name. deepCopy copies all three fields before
 * the base class copies attributes and items. Visitors dispatch to visitVariableElement.
 */
package com.syratec.vivr.elements;

import com.syratec.util.StrUtils;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement
public class VariableElement extends Element {
  private String variable;

  /**
   * Not written to XML, so it is lost after marshalling; it is set only through setTestValue.
   */
  @XmlTransient
  private String testValue;

  @XmlTransient
  private String value;

  public VariableElement() {
    variable = null;
    testValue = null;
  }

  public VariableElement(String name) {
    variable = name;
  }
  
  public String getVariableName() {
    return variable;
  }

  public void setVariableName(String variable) {
    this.variable = variable;
  }

  /**
   * Any value that StrUtils.isEmpty accepts is stored as null, so an empty test value is never
   * kept.
   */
  public void setTestValue(String value) {
    if (StrUtils.isEmpty(value)) {
      testValue = null;
    } else {
      testValue = value;
    }
  }
  
  public String getTestValue() {
    return testValue;
  }
  
  public void setValue(String value) {
    this.value = value;
  }
  
  @Override
  public void accept(ElementVisitor visitor) {
    visitor.visitVariableElement(this);
  }

  @Override
  public String getTagName() {
    return "var";
  }

  @Override
  public boolean isAdvanced()
  {
    return false;
  }
  
  
  @Override
  public Element deepCopy() {
    VariableElement copy = new VariableElement();
    copy.setVariableName(this.variable);
    copy.setTestValue(this.testValue);
    copy.value = this.value;
    copy.deepCopyAttributesAndItems(this);
    return copy;
  }
  
  /**
   * Uses value first, then a non-empty testValue, then "$" plus the name. For example, with name
   * city and neither value set, the output is $city; with testValue Paris it is Paris; with value
   * Rome it is Rome. Each result is HTML-escaped.
   */
  @Override
  public String toHtmlText()
  {
    if (this.value != null) {
      return escapeHtml(value);
    }
    else if (!StrUtils.isEmpty(testValue)) {
      return escapeHtml(testValue);
    } else {
      return "$" + escapeHtml(getVariableName());
    }
  }

  private static String escapeHtml(String s) {
    if (s == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
  
  @Override
  public String toPlainText()
  {
    // Unlike toHtmlText, this ignores the test value and name and returns an empty string while
    // value is null.
    return this.value != null ? value : "";
  }

}
