/*
 * Abstract base that binds the Notifier type parameter to IVRScriptModelListener for the event
 * notifiers.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.util.Notifier;

public abstract class IVRScriptModelNotifier implements Notifier<IVRScriptModelListener> {
}
