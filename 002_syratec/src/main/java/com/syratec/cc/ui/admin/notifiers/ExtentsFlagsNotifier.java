/*
 * Empty base for notifiers aimed at ExtentsFlagsListener; subclasses pick which flags event to
 * fire.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.ui.admin.notificator.ExtentsFlagsListener;
import com.syratec.util.Notifier;

public abstract class ExtentsFlagsNotifier implements Notifier<ExtentsFlagsListener> {
}
