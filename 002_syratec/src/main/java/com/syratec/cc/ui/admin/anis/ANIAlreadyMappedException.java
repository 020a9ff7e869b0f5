/*
 * Model error raised when an ANI already belongs to another association, carrying a fixed message.
 */
package com.syratec.cc.ui.admin.anis;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.ui.mvc.ModelException;

class ANIAlreadyMappedException extends ModelException {
  public ANIAlreadyMappedException() {
    super(Messages.ERR_ANI_ALREADY_MAPPED);
  }
}
