/*
 * Maps the XML "sup" element and renders it as an HTML sup tag around the HTML of its items, in
 * order. Visitors dispatch to visitSupElement, and deepCopy creates a new SupElement and lets the
 * base class copy attributes and items into it.
 */
package com.syratec.vivr.elements;

import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "sup")
public class SupElement extends Element
{
  private static final String OPEN_TAG = "<sup>";
  private static final String CLOSE_TAG = "</sup>";
  
  @Override
  public void accept(ElementVisitor visitor) {
    visitor.visitSupElement(this);
  }

  public String getTagName() {
    return "sup";
  }

  @Override
  public Collection<Class<? extends Element>> getAvailableItemClasses()
  {
    // Any class in ALL_ELEMENTS may be nested; the wrapper keeps the shared collection read-only.
    return Collections.unmodifiableCollection(ALL_ELEMENTS);
  }

  @Override
  public Element deepCopy() {
    Element copy = new SupElement();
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
