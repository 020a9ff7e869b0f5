/*
 * Provides the editor panel for paragraph elements of a TTS script, declaring ParagraphElement as
 * the only class it controls.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.tts.elements.Element;
import com.syratec.tts.elements.ParagraphElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

class ParagraphElementPanel extends LangElementPanel<ParagraphElement> {
    /**
     * Shared by all instances and filled once in the static block.
     */
    private static final Collection<Class<? extends Element>> LIST = new ArrayList<Class<? extends Element>>();

    static {
        LIST.add(ParagraphElement.class);
    }

    ParagraphElementPanel(TTSScriptModel model) {
        super(model, Strings.CAPTION_PARAGRAPH + " (p)");
    }

    public Collection<Class<? extends Element>> getControlledElementClasses() {
        // Returns a read-only view, so callers cannot alter the shared static list.
        return Collections.unmodifiableCollection(LIST);
    }
}
