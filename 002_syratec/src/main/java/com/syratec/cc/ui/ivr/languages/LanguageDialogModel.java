/*
 * Holds the editable state of one script language entry: a language code, a TTS locale and a TTS
 * voice, and builds a LanguageIvrData from them in createNewValue. Both choice lists are computed
 * once, at construction. One list holds the language codes not yet used by the script; the other
 * maps each TTS locale that has voices to its voice names. Changing the TTS language resets the
 * voice to the first voice of the new locale and notifies listeners. setLanguage and setTtsVoice
 * only store the value.
 */
package com.syratec.cc.ui.ivr.languages;

import com.syratec.cc.ui.admin.tts.dialogs.TTSUtils;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.ivr.common.media.LanguageIvrData;
import com.syratec.ivr.common.media.MultiLanguagesPrompt;
import com.syratec.ivr.common.media.MultiLanguagesPromptType;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.collections15.Predicate;

class LanguageDialogModel extends AbstractValueDialogModel<LanguageIvrData> {
    private static final Logger LOG = new Logger(LanguageDialogModel.class);

    private String language;
    private Locale ttsLanguage;
    private String ttsVoice;
    private final List<String> availableLangs;
    private final HashMap<Locale, List<String>> ttsVoices;
    private final boolean langCanBeChanged;

    public LanguageDialogModel(LanguageIvrData langData, IVRScriptModel scriptModel) {
        super(langData);
        LOG.entering("<init>", langData);
        language = langData.getLang();
        ttsLanguage = com.syratec.tts.elements.Utils.langCode2Locale(langData.getTtsLanguage());
        ttsVoice = langData.getTtsVoice();
        availableLangs = getAvailableLangs(langData, scriptModel);
        ttsVoices = createTtsVoices();
        // The language is locked once any multi-language prompt, of any prompt type, already
        // contains it.
        langCanBeChanged = !promptForLanguageExist(language, scriptModel);
    }

    public LanguageDialogModel(IVRScriptModel scriptModel) {
        // A new entry has no old value. Its defaults are the first sorted language and the first
        // entry of the voice map. If there are no unused languages, or no TTS locale with voices,
        // next() throws NoSuchElementException.
        super(null);
        LOG.entering("<init>");
        availableLangs = getAvailableLangs(null, scriptModel);
        ttsVoices = createTtsVoices();
        language = availableLangs.iterator().next();
        // HashMap iteration order is unspecified, so which TTS locale becomes the default is not
        // fixed.
        Map.Entry<Locale, List<String>> entry = ttsVoices.entrySet().iterator().next();
        ttsLanguage = entry.getKey();
        ttsVoice = entry.getValue().iterator().next();
        langCanBeChanged = true;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Locale getTtsLanguage() {
        return ttsLanguage;
    }

    public void setTtsLanguage(Locale ttsLanguage) {
        if (ttsLanguage.equals(this.ttsLanguage)) {
            return;
        }

        this.ttsLanguage = ttsLanguage;
        // The locale must be a key of the voice map; otherwise get() returns null. Each list in
        // the map is non-empty, so this yields its first voice.
        this.ttsVoice = ttsVoices.get(ttsLanguage).iterator().next();

        notifyListeners();
    }

    public List<Locale> getTtsLanguages() {
        List<Locale> values = new ArrayList<Locale>(ttsVoices.keySet());
        return values;
    }


    public String getTtsVoice() {
        return ttsVoice;
    }

    public void setTtsVoice(String ttsVoice) {
        this.ttsVoice = ttsVoice;
    }

    public List<String> getTtsVoices() {
        // Returns null when the current TTS language is not a key of the map, for example a stored
        // locale that has no supported voices.
        return ttsVoices.get(ttsLanguage);
    }

    public List<String> getAvailableLangs() {
        return availableLangs;
    }

    public boolean isLanguageEnabled() {
        // en-US stays locked whether or not any prompt uses it.
        if ("en-US".equals(language)) {
            return false;
        }

        return langCanBeChanged;
    }

    @Override
    protected LanguageIvrData createNewValue() {
        LOG.entering("createNewValue ");
        return new LanguageIvrData(language, com.syratec.tts.elements.Utils.locale2LangCode(ttsLanguage), ttsVoice);
    }

    private static List<String> getAvailableLangs(LanguageIvrData langData, IVRScriptModel scriptModel) {
        Set<String> available = Utils.getAvailableLanguages();
        ArrayList<String> langs = new ArrayList<String>();
        for (final String lang : available) {
            boolean notExist = !CollectionUtils.exists(scriptModel.getLanguages(), new Predicate<LanguageIvrData>() {
                @Override
                public boolean evaluate(LanguageIvrData languageIvrData) {
                    if (lang.equals(languageIvrData.getLang())) {
                        return true;
                    }

                    return false;
                }
            });
            // Example: the script already has de-DE and fr-FR, and de-DE is being edited. de-DE
            // stays in the list because it is the entry's own language, while fr-FR is dropped. A
            // new entry, with langData null, is offered neither.
            if (notExist || langData != null && lang.equals(langData.getLang())) {
                langs.add(lang);
            }
        }

        // Sorting gives a fixed alphabetical order, and its first element becomes the default for
        // a new entry.
        Collections.sort(langs);
        return langs;
    }

    private static HashMap<Locale, List<String>> createTtsVoices() {
        HashMap<Locale, List<String>> voices = new HashMap<Locale, List<String>>();
        for (Locale locale : TTSUtils.getTTSSupportedLocales()) {
            final List<String> values = TTSUtils.getTTSSupportedVoiceNames(locale);
            // Locales without voices are left out, so every list stored in the map has at least
            // one element.
            if (!values.isEmpty()) {
                voices.put(locale, values);
            }
        }

        return voices;
    }

    private static boolean promptForLanguageExist(String language, IVRScriptModel scriptModel) {
        for (MultiLanguagesPromptType type : MultiLanguagesPromptType.values()) {
            if (anyPromptHasLanguage(scriptModel.getMultiLanguagesPrompts(type), language)) {
                return true;
            }
        }

        return false;
    }

    private static boolean anyPromptHasLanguage(Collection<MultiLanguagesPrompt> prompts, final String language) {
        boolean exist = CollectionUtils.exists(prompts, new Predicate<MultiLanguagesPrompt>() {
            @Override
            public boolean evaluate(MultiLanguagesPrompt multiLanguagesPrompt) {
                return multiLanguagesPrompt.hasLanguage(language);
            }
        });

        return exist;
    }
}
