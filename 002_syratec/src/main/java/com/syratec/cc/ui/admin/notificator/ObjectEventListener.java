/*
 * Callback told that an object of a given ObjectType and id was updated or removed.
 */
package com.syratec.cc.ui.admin.notificator;

import com.syratec.cc.objects.ObjectType;

public interface ObjectEventListener {

    void onObjectUpdated(ObjectType type, Long objId);

    void onObjectRemoved(ObjectType type, Long objId);
}
