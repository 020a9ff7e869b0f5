/*
 * Lists the kinds of prompt element, each paired with the lowercase name that PromptElement writes
 * as the type string of a generated PromptValue.
 */
package com.syratec.ws.ivr.model;

/**
 * Class representing supported prompt elements inside of PromptItem
 *
 *
 */
public enum PromptElementType {

  VALUE("value"),
  VARIABLE("variable"),
  BREAK("break"),
  HEADING("heading"),
  PARAGRAPH("paragraph"),
  SPAN("span"),
  EM("em"),
  SMALL("small"),
  STRONG("strong"),
  SUB("sub"),
  SUP("sup"),
  MARK("mark"),
  CUSTOM_TAG("custom_tag"),
  IMAGE("image");
  private String name;

  PromptElementType(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
  
}
