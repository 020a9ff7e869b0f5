/*
 * A LangElementPanel for SentenceElement, titled with the sentence caption and "(s)". It reports
 * SentenceElement as the only class it controls, whatever the view mode.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.tts.elements.Element;
import com.syratec.tts.elements.SentenceElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

class SentenceElementPanel extends LangElementPanel<SentenceElement> {
    private static final Collection<Class<? extends Element>> LIST = new ArrayList<Class<? extends Element>>();
    static {
        LIST.add(SentenceElement.class);
    }
    SentenceElementPanel(TTSScriptModel model) {
        super(model, Strings.TEXT_SENTENCE + " (s)");
    }
    public Collection<Class<? extends Element>> getControlledElementClasses() {
        // Wrapped read-only because the static list is shared by every instance.
        return Collections.unmodifiableCollection(LIST);
    }
}
