package com.syratec.cc.ui.ivr.common;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.ui.mvc.ModelException;

/**
 * Thrown when an IVR JAXB conversion fails.
 * 
 */
public class JaxbSerializeException extends ModelException {

  public JaxbSerializeException() {
    // Always carries the fixed JAXB conversion message.
    super(Messages.ERROR_IVR_JAXB_CONVERTION);
  }

}
