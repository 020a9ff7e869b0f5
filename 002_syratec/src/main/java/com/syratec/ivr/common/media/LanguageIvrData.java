/*
 * Holds a language code together with the text-to-speech language and voice to use for it, as a
 * JAXB-bound value object. Lombok builds equals and hashCode from all three fields, so two
 * instances with the same strings compare as equal.
 */
package com.syratec.ivr.common.media;

import com.syratec.util.FieldAppender;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.EqualsAndHashCode;

@XmlAccessorType (XmlAccessType.FIELD)
@XmlRootElement
@EqualsAndHashCode
public class LanguageIvrData {

    private String lang;
    private String ttsLanguage;
    private String ttsVoice;

    public LanguageIvrData() {
        // Default constructor
    }

    public LanguageIvrData(String lang, String ttsLanguage, String ttsVoice) {
        this.lang = lang;
        this.ttsLanguage = ttsLanguage;
        this.ttsVoice = ttsVoice;
    }

    public String getLang() {
        return lang;
    }

    public String getTtsLanguage() {
        return ttsLanguage;
    }

    public String getTtsVoice() {
        return ttsVoice;
    }

    public String getLanguageAndVoice() {
        // With ttsLanguage "en-US" and ttsVoice null, this gives "en-US:null", because
        // String.format prints a null as "null".
        return String.format("%s:%s", ttsLanguage, ttsVoice);
    }

    @Override
    public String toString() {
        return FieldAppender.deepObjectToString(this);
    }

}
