package com.syratec.tts.elements;

import com.syratec.util.Logger;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Locale;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;

/**
 * Base class for all attributes for all S+ elements e.g. voice, class, effet...
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public abstract class Attribute {

  private static final Logger LOG = new Logger(Attribute.class);

  /**
   * attribute name
   */
  private String name;

  /**
   * allowable attribute value
   */
  @XmlElementRef
  private AttributeValue value;

  /**
   * Default constructor
   */
  public Attribute() {
    // The no-arg constructor for JAXB starts with an empty name and no value; value stays null
    // until set or unmarshalled.
    this("", null);
  }

  /**
   * Constructor
   * 
   * @param name
   *          attribute name
   * @param value
   *          attribute value
   */
  public Attribute(String name, AttributeValue value) {
    LOG.entering("<init>", name, value);
    this.name = name;
    this.value = value;
  }

  /**
   * Retrieves attribute's name.
   * 
   * @return attribute's name.
   */
  public String getName() {
    return this.name;
  }

  /**
   * Sets attribute's name.
   * 
   * @param name
   *          attribute's name.
   */
  public void setName(String name) {
    LOG.entering("setName", name);
    this.name = name;
  }

  /**
   * Returns attribute value
   * 
   * @return attribute value
   */
  public AttributeValue getValue() {
    return this.value;
  }

  /**
   * Updates attribute value
   * 
   * @param value
   *          new value to setElement
   * @throws IllegalArgumentException
   *           when value is not valid value
   */
  public void setValue(AttributeValue value) {
    LOG.entering("setValue", value);
    // Rejects values outside getAvailableValues(); a subclass returning null from that method
    // accepts any value.
    if (!verifyValue(value)) {
      throw new IllegalArgumentException();
    }
    this.value = value;
  }

  /**
   * Verify whether provided value is a valid value for this class
   * 
   * @param value
   *          value to be set as current attribute value
   * @return true if can be set
   */
  protected boolean verifyValue(AttributeValue value) {
    Collection<? extends AttributeValue> available = getAvailableValues();
    return available == null || available.contains(value);
  }

  /**
   * Returns available values of this attribute. Available values are predefined
   * values. If non-defined value is allowed null is returned.
   * 
   * @return colection of available attribute values.
   */
  abstract public Collection<? extends AttributeValue> getAvailableValues();

  /**
   * Returns true is attribute has attached another attribute.
   * 
   * @return true is attribute has attached another attribute.
   */
  public boolean hasLinkedAttribute() {
    return false;
  }

  /**
   * Returns attached attribute or null if not attached.
   * 
   * @return attachable attribute
   */
  public Attribute getLinkedAttribute() {
    return null;
  }

  /**
   * Create the DOM of the attribute
   * 
   * @param document
   *          ducument to be stored in
   * @param locale
   *          language you want to see the result
   * @return newly created DOM attribute
   */
  public Attr createDOMAttr(Document document, Locale locale) {
    Attr attr = document.createAttribute(getName());
    // Needs a non-null value; an attribute built through the no-arg constructor and never given a
    // value fails here.
    attr.setValue(getValue().getDOMValue(locale));
    return attr;
  }

  /**
   * This is a name and value created of this attribute according to S+ XML
   * 
   * @return S+ XML for this attribute
   */
  @Override
  public String toString() {
    final String pattern = "{0}=\"{1}\"";
    // Renders as name="value", e.g. strength="weak"; MessageFormat treats single quotes in the
    // pattern specially, so keep the pattern free of them.
    return MessageFormat.format(pattern, this.name, this.value.getValue());
  }
}
