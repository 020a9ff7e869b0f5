/*
 * ObjectEventListener whose methods do nothing, so a subclass can override only the event it
 * needs.
 */
package com.syratec.cc.ui.admin.notificator;

import com.syratec.cc.objects.ObjectType;

public class ObjectEventListenerAdapter implements ObjectEventListener {

    @Override
    public void onObjectUpdated(ObjectType type, Long objId) {}

    @Override
    public void onObjectRemoved(ObjectType type, Long objId) {}
}
