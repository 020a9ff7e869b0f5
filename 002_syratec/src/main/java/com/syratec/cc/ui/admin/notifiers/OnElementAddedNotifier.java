/*
 * Notifier that reports one added TTS script Element, fixed at construction, to a
 * TTSScriptModelListener through onElementAdded.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.ui.admin.tts.dialogs.TTSScriptModelListener;
import com.syratec.tts.elements.Element;

public class OnElementAddedNotifier extends TTSScriptModelNotifier {
    private final Element element;

    public OnElementAddedNotifier(Element element) {
        this.element = element;
    }

    @Override
    public void notify(TTSScriptModelListener listener) {
        listener.onElementAdded(element);
    }
}
