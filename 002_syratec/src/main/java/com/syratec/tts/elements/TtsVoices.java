/*
 * Holds a read-only group of TTS voices and picks one default voice per language code, once, at
 * construction.
 */
package com.syratec.tts.elements;

import com.syratec.inf.interfaces.TtsVoiceValue;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class TtsVoices {

    private final Collection<TtsVoiceValue> voices;

    private final Map<String, TtsVoiceValue> defaultVoices;

    public TtsVoices(final Collection<TtsVoiceValue> voices) {
        // unmodifiableCollection is a view, so later changes to the caller's collection show in
        // getVoices but not in defaultVoices, which is computed once. voices must be assigned
        // first because extractDefaultVoices reads it.
        this.voices = Collections.unmodifiableCollection(voices);
        this.defaultVoices = Collections.unmodifiableMap(extractDefaultVoices());
    }

    public Collection<TtsVoiceValue> getVoices() {
        return this.voices;
    }

    public Map<String, TtsVoiceValue> getDefaultVoices() {
        return this.defaultVoices;
    }

    public TtsVoiceValue getDefaultVoice(String languageCode) {
        // Returns null for a code with no voices.
        return defaultVoices.get(languageCode);
    }

    /**
     * For each language code, the first voice flagged default wins; if none is flagged, the voice
     * with the lowest id is used. Voices without a language are ignored. Example: code de with
     * non-default ids 7 and 3 and no default yields the voice with id 3.
     */
    private Map<String, TtsVoiceValue> extractDefaultVoices() {
        Map<String, TtsVoiceValue> out = new HashMap<String, TtsVoiceValue>();
        // used to allow searching for not default voices
        Map<String, TreeMap<Long, TtsVoiceValue>> tmp = new HashMap<String, TreeMap<Long, TtsVoiceValue>>();
        for (TtsVoiceValue voice : voices) {
            if (voice.getTtsLanguage() == null) {
                continue;
            }
            String languageCode = voice.getTtsLanguage().getCode();
            // Once a default is stored, later voices of that language are skipped, whether they
            // are flagged default or not.
            if (out.containsKey(languageCode)) {
                continue;
            }
            if (voice.getDefaultFlag() == true) {
                out.put(languageCode, voice);
                // remove if there was voices
                tmp.remove(languageCode);
            } else {
                TreeMap<Long, TtsVoiceValue> map = tmp.get(languageCode);
                if (map == null) {
                    map = new TreeMap<Long, TtsVoiceValue>();
                    tmp.put(languageCode, map);
                }
                // order by id so the lowest id can be picked
                map.put(voice.getId(), voice);
            }
        }
        // languages without a default voice get the voice with the lowest id
        for (Map.Entry<String, TreeMap<Long, TtsVoiceValue>> entry : tmp.entrySet()) {
            // Each TreeMap here was created only when a voice was put into it, so firstEntry is
            // never null.
            out.put(entry.getKey(), entry.getValue().firstEntry().getValue());
        }
        return out;
    }

}
