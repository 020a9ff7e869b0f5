/*
 * Maps the XML "sub" element and renders it as an HTML sub tag around the HTML of its items, in
 * order. Visitors dispatch to visitSubElement, and deepCopy creates a new SubElement and lets the
 * base class copy attributes and items into it.
 */
package com.syratec.vivr.elements;

import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "sub")
public class SubElement extends Element
{
  private static final String OPEN_TAG = "<sub>";
  private static final String CLOSE_TAG = "</sub>";
  
  @Override
  public void accept(ElementVisitor visitor) {
    visitor.visitSubElement(this);
  }

  public String getTagName() {
    return "sub";
  }

  @Override
  public Collection<Class<? extends Element>> getAvailableItemClasses()
  {
    // Any class in ALL_ELEMENTS may be nested; the wrapper keeps the shared collection read-only.
    return Collections.unmodifiableCollection(ALL_ELEMENTS);
  }

  @Override
  public Element deepCopy() {
    Element copy = new SubElement();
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
