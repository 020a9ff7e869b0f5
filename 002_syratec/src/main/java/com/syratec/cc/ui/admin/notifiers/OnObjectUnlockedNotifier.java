/*
 * Carries an object's type, name and lock owner, held by the ObjectLockNotifier base. When notify
 * runs, it passes all three to the given listener's onObjectUnlocked callback.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.interfaces.RoledId;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.admin.notificator.ObjectLockListener;

public class OnObjectUnlockedNotifier extends ObjectLockNotifier {
    public OnObjectUnlockedNotifier(ObjectType objectType, String objectName, RoledId lockOwner) {
        super(objectType, objectName, lockOwner);
    }

    @Override
    public void notify(ObjectLockListener listener) {
        listener.onObjectUnlocked(objectType, objectName, lockOwner);
    }
}
