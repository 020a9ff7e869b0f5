/*
 * A stateless notifier that calls onSelectionChanged on the TTSScriptModelListener passed to
 * notify.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.ui.admin.tts.dialogs.TTSScriptModelListener;

public class OnSelectionChangedNotifier extends TTSScriptModelNotifier {
    public void notify(TTSScriptModelListener listener) {
        listener.onSelectionChanged();
    }
}
