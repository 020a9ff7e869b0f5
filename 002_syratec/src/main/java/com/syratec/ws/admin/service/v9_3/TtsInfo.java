/*
 * Holds a text-to-speech request: the text, a language, and an optional say-as rule with its
 * format. validate requires non-empty text and, when say-as is set, asks that value whether the
 * given format fits it. The static convert maps an instance to the service TtsInfo and returns
 * null for null input.
 */
package com.syratec.ws.admin.service.v9_3;

import com.syratec.ws.admin.service.Language;
import com.syratec.ws.admin.service.SayAs;
import com.syratec.ws.admin.service.SayAsFormat;
import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class TtsInfo
        implements Validatable
{

    //Region Attributes

    private String text;
    private Language language;
    private SayAs sayAs;
    private SayAsFormat sayAsFormat;

    //EndRegion Attributes

    //Region Getters/Setters

    public SayAsFormat getSayAsFormat()
    {
        return sayAsFormat;
    }

    public void setSayAsFormat(SayAsFormat sayAsFormat)
    {
        this.sayAsFormat = sayAsFormat;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public Language getLanguage()
    {
        return language;
    }

    public void setLanguage(Language language)
    {
        this.language = language;
    }

    public SayAs getSayAs()
    {
        return sayAs;
    }

    public void setSayAs(SayAs sayAs)
    {
        this.sayAs = sayAs;
    }

    //EndRegion Getters/Setters

    @Override
    public void validate(ValidationFlags flags)
            throws ValidationException
    {
        // Text is the only field that is always required. Language, say-as and format may all be
        // null here.
        CommonValidators.checkNotEmpty(getText(), "TtsInfo.text");
        // The format is only checked when say-as is set. A null format is still passed to
        // isValidFormat, which decides whether to accept it.
        if (getSayAs() != null && !getSayAs().isValidFormat(getSayAsFormat()))
        {
            throw new ValidationException.CustomValidatorException(CommonUtils.formatString(
                    "Invalid format %s for TtsInfo.sayAs == %s",
                    getSayAsFormat(), getSayAs()));
        }
    }

    //////////////////////////////////////////////////////////////////////
    // Utility methods
    //////////////////////////////////////////////////////////////////////

    static public com.syratec.ws.admin.service.TtsInfo convert(TtsInfo ti)
    {
        // Null in gives null out, so callers can pass an optional TtsInfo straight through.
        if (ti == null)
        {
            return null;
        }

        com.syratec.ws.admin.service.TtsInfo result = new com.syratec.ws.admin.service.TtsInfo();
        // The language value is not carried over. Any non-null language becomes the fixed tag
        // "en-US", and null stays null.
        result.setLanguage(ti.getLanguage() == null ? null : "en-US");
        result.setSayAs(ti.getSayAs());
        result.setSayAsFormat(ti.getSayAsFormat());
        result.setText(ti.getText());
        return result;
    }
}
