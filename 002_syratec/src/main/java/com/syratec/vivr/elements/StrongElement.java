/*
 * Maps the XML "strong" element and renders it as an HTML strong tag around the HTML of its items,
 * in order. Visitors dispatch to visitStrongElement, and deepCopy creates a new StrongElement and
 * lets the base class copy attributes and items into it.
 */
package com.syratec.vivr.elements;

import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "strong")
public class StrongElement extends Element
{
  private static final String OPEN_TAG = "<strong>";
  private static final String CLOSE_TAG = "</strong>";
  
  @Override
  public void accept(ElementVisitor visitor) {
    visitor.visitStrongElement(this);
  }

  public String getTagName() {
    return "strong";
  }

  @Override
  public Collection<Class<? extends Element>> getAvailableItemClasses()
  {
    // Any class in ALL_ELEMENTS may be nested; the wrapper keeps the shared collection read-only
    // for callers.
    return Collections.unmodifiableCollection(ALL_ELEMENTS);
  }

  @Override
  public Element deepCopy() {
    Element copy = new StrongElement();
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
