/*
 * Model exception for text that cannot be converted into a required variable type, or for a
 * caller-supplied message that may be tied to a model.
 */
package com.syratec.cc.ui.ivr.common;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.ivr.variables.Type;
import com.syratec.ui.mvc.Model;
import com.syratec.ui.mvc.ModelException;

import java.text.MessageFormat;

public class TextToValueConversionException extends ModelException {
  /**
   * The message embeds the rejected text and the translated name of the required type.
   */
  TextToValueConversionException(String nonNullText, Type requiredType) {
    super(
        MessageFormat.format(
            Messages.ERR_VALUE_INVALID_FOR_REQUIRED_TYPE,
            nonNullText,
            IVRTranslator.translateType(requiredType)));
  }

  public TextToValueConversionException(String message) {
    super(message);
  }

  public TextToValueConversionException(String message, Model model) {
    super(message, model);
  }
}
