/*
 * Base for notifiers that deliver move events for one fixed script item.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.util.Notifier;

public abstract class IVRScriptItemMoveNotifier implements Notifier<IVRScriptItemMoveListener>
{
  protected final IVRScriptItem item;

  public IVRScriptItemMoveNotifier(IVRScriptItem item)
  {
    this.item = item;
  }
}
