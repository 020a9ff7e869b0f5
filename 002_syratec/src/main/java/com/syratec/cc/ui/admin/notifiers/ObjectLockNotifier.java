/*
 * Base for notifiers that capture an object's type, name and lock owner once, so that one instance
 * passes identical lock data to every ObjectLockListener it is applied to; subclasses pick the
 * lock or unlock method.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.interfaces.RoledId;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.admin.notificator.ObjectLockListener;
import com.syratec.util.Notifier;

public abstract class ObjectLockNotifier implements Notifier<ObjectLockListener> {

    protected final ObjectType objectType;
    protected final String objectName;
    protected final RoledId lockOwner;

    public ObjectLockNotifier(ObjectType objectType, String objectName, RoledId lockOwner) {
        this.objectType = objectType;
        this.objectName = objectName;
        this.lockOwner = lockOwner;
    }
}
