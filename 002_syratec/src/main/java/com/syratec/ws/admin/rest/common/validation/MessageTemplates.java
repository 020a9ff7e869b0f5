/*
 * Holds fixed validation message texts; the private constructor keeps the class from being
 * instantiated.
 */
package com.syratec.ws.admin.rest.common.validation;

public class MessageTemplates {

  private MessageTemplates() {
  }

  public static final String VALUE_MUST_BE_IN_BASE64 = "value must be in base64 format";
  public static final String SYSTEM_OBJECT_CANNOT_BE_MODIFIED = "system object cannot be modified";
}
