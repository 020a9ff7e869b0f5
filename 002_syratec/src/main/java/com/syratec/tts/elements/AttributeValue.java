package com.syratec.tts.elements;

import java.util.Locale;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The value of an attribute of an S+ element, e.g. "strong" of strength. Subclasses restrict
 * which element content the value accepts and how it is written to the DOM.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public abstract class AttributeValue {

  /**
   * value as written in S+ XML
   */
  private String value;

  /**
   * no arg constructor for JAXB
   */
  protected AttributeValue() {
    // JAXB overwrites the value after construction.
    this("");
  }

  public AttributeValue(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  /**
   * The value as written to the DOM for the given locale; the same as getValue unless a subclass
   * says otherwise.
   */
  public String getDOMValue(Locale locale) {
    return value;
  }

  /**
   * Whether a text can carry this value; any text by default.
   */
  protected boolean verify(String str) {
    return true;
  }

  /**
   * Whether the content of the element (its text, and that of all its children) can carry this
   * value.
   */
  public boolean verifyElement(Element element) {
    VerifyValueVisitor visitor = new VerifyValueVisitor(this);
    element.accept(visitor);
    return visitor.getResult();
  }

  public abstract void accept(AttributeValueVisitor visitor);

  /**
   * Values of the same kind (the direct subclass of AttributeValue) with the same text are equal,
   * so a value read from XML equals the predefined constant.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AttributeValue)) {
      return false;
    }
    AttributeValue other = (AttributeValue) o;
    // Compares kinds, not exact classes, so a further or anonymous subclass of a value type equals
    // its base constant.
    return kind(getClass()) == kind(other.getClass())
        && (value == null ? other.value == null : value.equals(other.value));
  }

  private static Class<?> kind(Class<?> cls) {
    // Walks up to the direct subclass of AttributeValue: for C extends B extends AttributeValue it
    // returns B.
    while (cls.getSuperclass() != null && cls.getSuperclass() != AttributeValue.class) {
      cls = cls.getSuperclass();
    }
    return cls;
  }

  @Override
  public int hashCode() {
    // Uses only the text, consistent with equals; values of different kinds with the same text
    // share a hash.
    return value == null ? 0 : value.hashCode();
  }

  @Override
  public String toString() {
    return value;
  }
}
