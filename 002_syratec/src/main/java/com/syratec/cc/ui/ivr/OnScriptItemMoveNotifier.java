/*
 * Notifier whose notify calls the listener's onScriptItemMove, passing the item field it inherits.
 */
package com.syratec.cc.ui.ivr;

public class OnScriptItemMoveNotifier extends IVRScriptItemMoveNotifier
{

    public OnScriptItemMoveNotifier( IVRScriptItem item )
    {
        super( item );
    }

    @Override
    public void notify( IVRScriptItemMoveListener listener )
    {
        listener.onScriptItemMove( this.item );
    }

}
