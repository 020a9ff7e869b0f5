package com.syratec.cc.ui.ivr;

/**
 * Lets dependent items, such as connectors, follow a moved item.
 */
interface IVRScriptItemMoveListener
{
  /**
   * Fired after a script item was moved to update something (for example connections)
   */
  void onScriptItemMove(IVRScriptItem item);
}
