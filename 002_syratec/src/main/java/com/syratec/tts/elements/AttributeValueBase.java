package com.syratec.tts.elements;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This is basic class that is default for most of attribute values
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class AttributeValueBase extends AttributeValue {

  /**
   * default constructor needed for JAXB
   */
  public AttributeValueBase() {
    super();
  }

  /**
   * Instantiates attribute value
   * 
   * @param value
   *          attribute value
   */
  public AttributeValueBase(String value) {
    super(value);
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.syratec.tts.elements.AttributeValue#accept(com.syratec.tts.elements.
   * AttributeValueVisitor)
   */
  @Override
  public void accept(AttributeValueVisitor visitor) {
    // Double dispatch: each value subclass calls its own visit overload so the visitor sees the
    // concrete type.
    visitor.visit(this);
  }

}
