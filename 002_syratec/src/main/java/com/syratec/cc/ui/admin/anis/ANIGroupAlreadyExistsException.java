/*
 * Model error that uses the passed name itself as its message text.
 */
package com.syratec.cc.ui.admin.anis;

import com.syratec.ui.mvc.ModelException;

class ANIGroupAlreadyExistsException extends ModelException {
  public ANIGroupAlreadyExistsException(String name) {
    super(name);
  }
}
