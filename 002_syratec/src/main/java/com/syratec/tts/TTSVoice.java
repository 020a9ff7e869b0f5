package com.syratec.tts;

/**
 * A voice a speech engine offers: its name, language (IETF tag such as "en-US") and sampling
 * frequency in Hz.
 */
public class TTSVoice {

    private final String name;
    private final String languageIETF;
    private final int frequency;

    /**
     * No value is checked; a null name or language is kept as given.
     */
    public TTSVoice(String name, String languageIETF, int frequency) {
        this.name = name;
        this.languageIETF = languageIETF;
        this.frequency = frequency;
    }

    public String getName() {
        return name;
    }

    public String getLanguageIETF() {
        return languageIETF;
    }

    public int getFrequency() {
        return frequency;
    }

    @Override
    public String toString() {
        // Used in error messages: a voice v1, en-US, 22050 Hz reads "v1 (en-US, 22050 Hz)".
        return name + " (" + languageIETF + ", " + frequency + " Hz)";
    }
}
