/*
 * An abstract base that binds Notifier to ReconnectEventListener. It has no state, and subclasses
 * supply notify.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.ui.admin.notificator.ReconnectEventListener;
import com.syratec.util.Notifier;

public abstract class ReconnectEventNotifier implements Notifier<ReconnectEventListener> {
}
