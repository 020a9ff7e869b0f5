/*
 * Holds a run of text in the element tree and is mapped to the XML "text" element. deepCopy copies
 * the text field before the base class copies attributes and items. toHtmlText escapes the text
 * for HTML, while toPlainText returns it unchanged, and isAdvanced is always false.
 */
package com.syratec.vivr.elements;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "text")
public class TextElement extends Element
{
  /**
   * Starts as an empty string with the no-argument constructor; setText and the other constructor
   * store whatever they are given.
   */
  private String body;

  public TextElement() {
    body = "";
  }
  
  public TextElement(String text) {
    body = text;
  }

  public String getText() {
    return body;
  }

  public void setText(String text) {
    body = text;
  }

  public void accept(ElementVisitor visitor) {
    visitor.visitTextElement(this);
  }

  public String getTagName() {
    return "body";
  }

  @Override
  public boolean isAdvanced()
  {
    return false;
  }
  
  @Override
  public Element deepCopy() {
    TextElement copy = new TextElement();
    copy.setText(body);
    copy.deepCopyAttributesAndItems(this);
    return copy;
  }
  
  @Override
  public String toHtmlText()
  {
    StringBuilder str = new StringBuilder();
    // Escaping keeps user text from being read as markup; for example a<b becomes a&lt;b.
    str.append(escapeHtml(body));
    return str.toString();
  }

  /**
   * Replaces each of the five characters & < > " ' with its entity and copies every other
   * character unchanged, so Tom & "Jo" becomes Tom &amp; &quot;Jo&quot;. Null input returns null.
   */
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
    // A null body gives an empty string instead of null.
    return body != null ? body : "";
  }
}
