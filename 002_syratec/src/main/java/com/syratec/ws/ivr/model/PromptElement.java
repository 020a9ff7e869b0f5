package com.syratec.ws.ivr.model;

import com.syratec.ws.ivr.resources.data.Attribute;
import com.syratec.ws.ivr.resources.data.PromptValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class representing atomic prompt parts(text value, variable) and its attributes and children
 *
 *
 */
public class PromptElement {

  private final PromptElementType type;
  private final String value;
  /**
   * Children and attributes stay null for leaf elements; the generate helpers treat null and empty
   * alike.
   */
  private List<PromptElement> children;
  private Map<String, String> attributes;
  private final String tagName;


  public PromptElement(PromptElementType type, String value) {
    this.type = type;
    this.value = value;
    this.tagName = null;
  }

  public PromptElement(PromptElementType type, String value, List<PromptElement> children, Map<String, String> attributes) {
    this.type = type;
    this.value = value;
    this.children = children;
    this.attributes = attributes;
    this.tagName = null;
  }

  public PromptElement(PromptElementType type, List<PromptElement> children, Map<String, String> attributes, String tagName) {
    this.type = type;
    this.value = null;
    this.children = children;
    this.attributes = attributes;
    this.tagName = tagName;
  }

  /**
   * Methods returns String value of object
   *
   * @param vars variable values
   * @return String representation of object
   */
  public String generate(Map<String, String> vars) {
    switch (type) {
      case VALUE:
      case IMAGE:
        return value;
      case VARIABLE:
        // An unset variable renders as the empty string, never as null.
        return (null != vars.get(value)) ? vars.get(value) : "";
      default:
         // Containers and breaks cannot be flattened to plain text; only used where entries hold
         // VALUE, IMAGE or VARIABLE, as image entries do.
         throw new IllegalArgumentException("Unsupported type: " + type);
    }
  }

  /**
   * Method transforms PromptElement to PromptValue
   *
   * @param vars variable values
   * @return PromptValue
   */
  public PromptValue generateMarkedUp(Map<String, String> vars) {
    switch (type) {
      case VALUE:
        return new PromptValue(PromptElementType.VALUE.getName(), value, null, null);
      case IMAGE:
        return new PromptValue(PromptElementType.IMAGE.getName(), value, null, null);
      case VARIABLE:
        // A resolved variable is emitted typed as a value, so output never shows the variable
        // name.
        return new PromptValue(PromptElementType.VALUE.getName(), (null != vars.get(value)) ? vars.get(value) : "", null, null);
      case BREAK:
        return new PromptValue(PromptElementType.BREAK.getName(), null, null, null);
      case HEADING:
      case PARAGRAPH:
      case SPAN:
      case EM:
      case SMALL:
      case STRONG:
      case SUB:
      case SUP:
      case MARK:
        return generateContainerPromptValue(type.getName(), vars);
      case CUSTOM_TAG:
        // Custom tags output their tag name as the type, e.g. a tag "foo" yields type "foo", not
        // "custom_tag".
        return generateContainerPromptValue(tagName, vars);

      default:
        throw new IllegalArgumentException("Unsupported type: " + type);
    }
  }

  /**
   * Methods returns children of type PromptValue
   *
   * @param vars variable values
   * @return list of PromptValues if size > 0, null if empty
   */
  private List<PromptValue> generateChilds(Map<String, String> vars) {
    // Returns null rather than an empty list, so an empty container carries no children field.
    if (null != children && children.size() > 0) {
      List<PromptValue> childs = new ArrayList<PromptValue>(children.size());
      for (PromptElement element : children) {
        childs.add(element.generateMarkedUp(vars));
      }

      return childs;
    }
    return null;
  }

  /**
   * Methods returns attributes of type Attribute
   *
   * @return list of Attributes if size > 0, null if empty.
   */
  private List<Attribute> generateAttributes() {
    if (null != attributes && attributes.size() > 0) {
      List<Attribute> attrs = new ArrayList<Attribute>(attributes.size());
      for (Map.Entry<String, String> attribute : attributes.entrySet()) {
        attrs.add(new Attribute(attribute.getKey(), attribute.getValue()));
      }
      return attrs;
    }
    return null;
  }

  /**
   * Methods returns PromptValue with children and attributes taken from PromptElement
   *
   * @param type string parameter of PromptValue
   * @param vars variable values
   * @return PromptValue
   */
  private PromptValue generateContainerPromptValue(String type, Map<String, String> vars) {
    return new PromptValue(type, null, generateChilds(vars), generateAttributes());
  }
}
