/*
 * Callback told when a named object of some type is locked or unlocked, along with the RoledId of
 * the lock owner.
 */
package com.syratec.cc.ui.admin.notificator;

import com.syratec.cc.interfaces.RoledId;
import com.syratec.cc.objects.ObjectType;

public interface ObjectLockListener {

    void onObjectLocked(ObjectType objType, String objName, RoledId lockOwner);

    void onObjectUnlocked(ObjectType objType, String objName, RoledId lockOwner);
}
