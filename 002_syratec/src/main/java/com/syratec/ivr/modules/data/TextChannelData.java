/*
 * Holds a module's text-channel settings, a compound prompt of text plus two flags that are both
 * true by default, and is bound to XML through its fields.
 */
package com.syratec.ivr.modules.data;

import com.syratec.ivr.common.media.CompoundPrompt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class TextChannelData {

  private CompoundPrompt textPrompts;
  private boolean isUsedVivrPrompts = true;
  private boolean isTextOnly = true;

  /**
   * Starts with an empty CompoundPrompt, so getTextPrompts returns non-null unless setTextPrompts
   * is later given null.
   */
  public TextChannelData() {
    this.textPrompts = new CompoundPrompt();
  }

  public TextChannelData(TextChannelData other) {
    // Deep copy, so edits to the copy's prompts don't reach the source; a null prompt stays null.
    this.textPrompts = other.textPrompts == null ? null : other.textPrompts.getDeepCopy();
    this.isUsedVivrPrompts = other.isUsedVivrPrompts;
    this.isTextOnly = other.isTextOnly;
  }

  public CompoundPrompt getTextPrompts() {
    return textPrompts;
  }

  public void setTextPrompts(CompoundPrompt textPrompts) {
    this.textPrompts = textPrompts;
  }

  public boolean isUsedVivrPrompts() {
    return isUsedVivrPrompts;
  }

  public void setUsedVivrPrompts(boolean usedVivrPrompts) {
    isUsedVivrPrompts = usedVivrPrompts;
  }

  public boolean isTextOnly() {
    return isTextOnly;
  }

  /**
   * The Boolean argument is unboxed into the field, so it must not be null.
   */
  public void setTextOnly(Boolean textOnly) {
    isTextOnly = textOnly;
  }

  @Override
  public String toString() {
    return "{textPrompts=" + textPrompts +
            ", isUsedVivrPrompts=" + isUsedVivrPrompts +
            ", isTextOnly=" + isTextOnly +
            '}';
  }

}
