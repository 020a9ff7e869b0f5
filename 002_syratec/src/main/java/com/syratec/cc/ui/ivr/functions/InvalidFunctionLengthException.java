/*
 * Model error raised when a function's contents exceed a length limit.
 */
package com.syratec.cc.ui.ivr.functions;

import com.syratec.ui.mvc.ModelException;

class InvalidFunctionLengthException extends ModelException {
   public InvalidFunctionLengthException(String message) {
      super(message);
   }
}
