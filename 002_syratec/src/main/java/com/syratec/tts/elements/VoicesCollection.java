/*
 * Maps locales to voice names and converts the mapping to and from a string of language:voice
 * pairs joined by semicolons.
 */
package com.syratec.tts.elements;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class VoicesCollection {

    private final HashMap<Locale, String> voices = new HashMap<Locale, String>();

    private static final String SEPARATE_CHAR = ";";

    private static final String LANGUAGE_VOICENAME_SEPARATOR = ":";

    public VoicesCollection(){
    }

    public VoicesCollection(String source)
    {
        setVoices(source);
    }

    @Override
    public String toString()
    {
        Collection<String> collector = new ArrayList<String>();
        // HashMap order, so the order of pairs in the output is not fixed. Each pair is the
        // locale's language code, a colon and the voice name.
        for (Locale locale : voices.keySet())
        {
            collector.add(Utils.locale2LangCode(locale)+LANGUAGE_VOICENAME_SEPARATOR+getVoice(locale));
        }
        return StringUtils.join(collector.toArray(), SEPARATE_CHAR);
    }

    public String getVoice(final Locale locale)
    {
        return voices.get(locale);
    }

    public void setVoice(final Locale locale, final String voice)
    {
        voices.put(locale, voice);
    }

    /**
     * Adds or overwrites entries without clearing the old ones, so a later pair for the same
     * locale wins. A null source changes nothing. StringUtils.split drops empty items, so
     * "a:x;;b:y" yields two pairs.
     */
    public void setVoices(final String source)
    {
        if (source == null) return;
        String[] items = StringUtils.split(source, SEPARATE_CHAR);
        for (String item : items)
        {
            setVoice(extractLocale(item), extractVoiceName(item));
        }
    }

    public void clear()
    {
        voices.clear();
    }
    
    private static String extractVoiceName(final String fullVoiceName)
    {
        // Everything after the first colon; an item without a colon gives an empty voice name.
        return StringUtils.substringAfter(fullVoiceName, LANGUAGE_VOICENAME_SEPARATOR);
    }

    private static Locale extractLocale(final String fullVoiceName)
    {
        // Everything before the first colon, or the whole item if it has no colon.
        final String lang = StringUtils.substringBefore(fullVoiceName, LANGUAGE_VOICENAME_SEPARATOR);
        return (lang != null) ? Utils.langCode2Locale(lang) : null;
    }

}
