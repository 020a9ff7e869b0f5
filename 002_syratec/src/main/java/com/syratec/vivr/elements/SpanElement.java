/*
 * Maps the XML "span" element and renders its items as HTML inside either a span or a div tag.
 * toHtmlText builds the opening tag from the tag start, the base class's style text and a closing
 * bracket, then adds each item's HTML in order and the matching end tag. deepCopy creates a new
 * SpanElement and lets the base class copy attributes and items into it.
 */
package com.syratec.vivr.elements;

import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "span")
public class SpanElement extends Element
{
  private static final String SPAN_OPEN_TAG_BEGIN = "<span";
  private static final String DIV_OPEN_TAG_BEGIN = "<div";
  private static final String OPEN_TAG_END = ">";
  private static final String SPAN_CLOSE_TAG = "</span>";
  private static final String DIV_CLOSE_TAG = "</div>";
  
  @Override
  public void accept(ElementVisitor visitor) {
    visitor.visitSpanElement(this);
  }

  public String getTagName() {
    return "span";
  }

  @Override
  public Collection<Class<? extends Element>> getAvailableItemClasses()
  {
    return Collections.unmodifiableCollection(ALL_ELEMENTS);
  }

  @Override
  public Element deepCopy() {
    Element copy = new SpanElement();
    copy.deepCopyAttributesAndItems(this);
    return copy;
  }

  @Override
  public String toHtmlText()
  {
    StringBuilder str = new StringBuilder();
    str.append(getOpenTag());
    str.append(getHtmlStyleTag());
    str.append(OPEN_TAG_END);
    for (Element e : getItems()) {
      str.append(e.toHtmlText());
    }
    str.append(getCloseTag());
    return str.toString();
  }

  /**
   * A text-align attribute selects div. getCloseTag tests the same attribute, so the tags match;
   * for example, with text-align set the output is <div ...>items</div>, and without it the output
   * is <span ...>items</span>.
   */
  private String getOpenTag()
  {
    return getAttributeByName("text-align") != null ? DIV_OPEN_TAG_BEGIN : SPAN_OPEN_TAG_BEGIN;
  }
  
  private String getCloseTag()
  {
    return getAttributeByName("text-align") != null ? DIV_CLOSE_TAG : SPAN_CLOSE_TAG;
  }
}
