/*
 * Base for notifiers that carry an ObjectType and id, fixed at construction, to an
 * ObjectEventListener; it is not the private router inside Notificator that shares its simple
 * name.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.admin.notificator.ObjectEventListener;
import com.syratec.util.Notifier;

public abstract class ObjectEventNotifier implements Notifier<ObjectEventListener> {
    protected final ObjectType type;
    protected final Long id;

    public ObjectEventNotifier(ObjectType type, Long id) {
        this.type = type;
        this.id = id;
    }
}
