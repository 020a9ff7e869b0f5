/*
 * Holds the text, language, voice and say-as settings of a spoken prompt. validate requires text
 * and uses SayAs.isValidFormat to check that the format fits the SayAs kind.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

/**
 * Text to speak for a generated prompt, with its language, voice and how to say it.
 */
public class TtsInfo implements Validatable {

    private String text;
    private String language;
    private String voice;
    private SayAs sayAs;
    private SayAsFormat sayAsFormat;

    public TtsInfo() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public SayAs getSayAs() {
        return sayAs;
    }

    public void setSayAs(SayAs sayAs) {
        this.sayAs = sayAs;
    }

    public SayAsFormat getSayAsFormat() {
        return sayAsFormat;
    }

    public void setSayAsFormat(SayAsFormat sayAsFormat) {
        this.sayAsFormat = sayAsFormat;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // Text is checked first, so an empty text fails before the format is looked at. Language
        // and voice are not checked here.
        CommonValidators.checkNotEmpty(getText(), "TtsInfo.text");
        // With sayAs null, no format check runs and any sayAsFormat passes. Otherwise
        // isValidFormat decides: Date with Date_MDY passes, Date with no format passes, and
        // Cardinal with Date_MDY fails because Cardinal has no format prefix.
        if (getSayAs() != null && !getSayAs().isValidFormat(getSayAsFormat())) {
            throw new ValidationException.CustomValidatorException(CommonUtils.formatString(
                    "Invalid format %s for TtsInfo.sayAs == %s", getSayAsFormat(), getSayAs()));
        }
    }
}
