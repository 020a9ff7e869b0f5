/*
 * Notifier that calls onBeforeSave on a TTSScriptModelListener and carries no data.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.ui.admin.tts.dialogs.TTSScriptModelListener;

public class OnBeforeSaveNotifier extends TTSScriptModelNotifier {
    @Override
    public void notify(TTSScriptModelListener listener) {
        listener.onBeforeSave();
    }
}
