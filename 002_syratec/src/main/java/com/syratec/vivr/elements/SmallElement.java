/*
 * Maps the XML "small" element and renders it as an HTML small tag that wraps the HTML of its
 * items, in order. Visitors dispatch to visitSmallElement, and deepCopy creates a new SmallElement
 * and lets the base class copy attributes and items into it.
 */
package com.syratec.vivr.elements;

import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "small")
public class SmallElement extends Element
{
  private static final String OPEN_TAG = "<small>";
  private static final String CLOSE_TAG = "</small>";
  
  @Override
  public void accept(ElementVisitor visitor) {
    visitor.visitSmallElement(this);
  }

  public String getTagName() {
    return "small";
  }

  @Override
  public Collection<Class<? extends Element>> getAvailableItemClasses()
  {
    // Any class in ALL_ELEMENTS may be nested here; the unmodifiable wrapper stops callers from
    // changing that shared collection through it.
    return Collections.unmodifiableCollection(ALL_ELEMENTS);
  }

  @Override
  public Element deepCopy() {
    Element copy = new SmallElement();
    copy.deepCopyAttributesAndItems(this);
    return copy;
  }

  @Override
  public String toHtmlText()
  {
    StringBuilder str = new StringBuilder();
    str.append(OPEN_TAG);
    for (Element e : getItems()) {
      str.append(e.toHtmlText());
    }
    str.append(CLOSE_TAG);
    return str.toString();
  }

}
