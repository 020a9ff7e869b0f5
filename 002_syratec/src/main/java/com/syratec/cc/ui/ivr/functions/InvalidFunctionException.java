/*
 * Model error raised for an invalid function definition.
 */
package com.syratec.cc.ui.ivr.functions;

import com.syratec.ui.mvc.ModelException;

class InvalidFunctionException extends ModelException {
   public InvalidFunctionException(String message) {
      super(message);
   }
}
