/*
 * Base for admin table data sources that serve as their own UserFormatter, passing every format
 * call to the administrator's shared user format. It holds at most one weakly referenced listener,
 * which update() runs when the listener is still reachable.
 */
package com.syratec.cc.ui.admin.common;

import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.tables.TableDataSource;
import com.syratec.inf.interfaces.UserFormatter;

import java.lang.ref.WeakReference;

public abstract class BaseAdminTableDataSource<T> implements TableDataSource<T>, UserFormatter {

  /**
   * A second addListener call replaces the first. Once the Runnable is collected, update() quietly
   * does nothing.
   */
  private WeakReference<Runnable> listener;

  public void addListener(WeakReference<Runnable> listener) {
    this.listener = listener;
  }

  public UserFormatter getUserFormatter() {
    return this;
  }

  public String format(Object value, String fmt) {
    return CCAdministrator.getUserFormat().fmt(value, fmt);
  }

  /**
   * Handler of the updated value. Notify listener if any.
   */
  public void update() {
    // update display
    Runnable runner = (listener != null ? listener.get() : null);
    if (runner != null) {
      runner.run();
    }
  }

}
