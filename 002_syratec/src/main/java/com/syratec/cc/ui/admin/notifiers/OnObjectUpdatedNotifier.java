/*
 * Passes an object type and id, held by the ObjectEventNotifier base, to the listener's
 * onObjectUpdated callback whenever notify is invoked with it.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.admin.notificator.ObjectEventListener;

public class OnObjectUpdatedNotifier extends ObjectEventNotifier {
    public OnObjectUpdatedNotifier(ObjectType type, Long id) {
        super(type, id);
    }

    @Override
    public void notify(ObjectEventListener listener) {
        listener.onObjectUpdated(type, id);
    }
}
