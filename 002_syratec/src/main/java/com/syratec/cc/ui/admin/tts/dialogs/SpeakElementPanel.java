/*
 * A LangElementPanel for the root speak element. It takes control of SpeakElement only in advanced
 * mode. On save, it adds the panel's language attribute to the element after the superclass save
 * succeeds.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.tts.elements.Element;
import com.syratec.tts.elements.SpeakElement;
import com.syratec.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.apache.log4j.Logger;

class SpeakElementPanel extends LangElementPanel<SpeakElement> {
    private static final Logger LOG = Logger.getLogger(SpeakElementPanel.class);
    private static final String CLASSNAME = SpeakElementPanel.class.getSimpleName();
    private static final Collection<Class<? extends Element>> LIST = new ArrayList<Class<? extends Element>>();

    static {
        LIST.add(SpeakElement.class);
    }

    SpeakElementPanel(TTSScriptModel model) {
        super(model, Strings.CAPTION_SPEAK);
        Log.entering(LOG, CLASSNAME, "init", model);
    }

    public Collection<Class<? extends Element>> getControlledElementClasses() {
        // In line mode it reports no controlled classes, so speak elements are not handled by this
        // panel there.
        return getModel().isAdvancedMode()
                ? Collections.unmodifiableCollection(LIST)
                : Collections.<Class<? extends Element>>emptyList();
    }

    protected boolean doSave() {
        Log.entering(LOG, CLASSNAME, "doSave");
        // A failed superclass save stops here, so the language attribute is never added to an
        // element whose save was rejected.
        if (!super.doSave()) {
            return false;
        }

        final SpeakElement speakElement = getElement();

        speakElement.addAttribute(getLangAttr());

        return true;
    }
}
