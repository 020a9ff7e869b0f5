/*
 * A stateless notifier that calls onViewModeChanged on the TTSScriptModelListener passed to
 * notify.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.ui.admin.tts.dialogs.TTSScriptModelListener;

public class OnViewModeChangedNotifier extends TTSScriptModelNotifier {
    public void notify(TTSScriptModelListener listener) {
        listener.onViewModeChanged();
    }
}
