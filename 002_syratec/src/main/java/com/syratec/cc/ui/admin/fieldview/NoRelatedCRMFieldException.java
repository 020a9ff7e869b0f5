/*
 * Model exception carrying the ERR_SELECT_CONTACT_FIELD admin message; it takes no arguments.
 */
package com.syratec.cc.ui.admin.fieldview;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.ui.mvc.ModelException;

final class NoRelatedCRMFieldException extends ModelException {

  public NoRelatedCRMFieldException() {
    super(Messages.ERR_SELECT_CONTACT_FIELD);
  }
}
