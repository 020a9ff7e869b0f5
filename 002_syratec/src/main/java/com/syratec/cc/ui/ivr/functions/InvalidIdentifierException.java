/*
 * Model error raised when a function or argument name is rejected.
 */
package com.syratec.cc.ui.ivr.functions;

import com.syratec.ui.mvc.ModelException;

public class InvalidIdentifierException extends ModelException {
   public InvalidIdentifierException(String message) {
      super(message);
   }
}
