package com.syratec.tts.elements;

import java.util.Locale;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The xml:lang attribute: the language of an element's content, as a code such as "en-US".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class LangAttr extends AbstractAttribute {

    public static final String NAME = "xml:lang";

    public static final Locale DEFAULT_LOCALE = Locale.US;

    /**
     * The default language, en-US.
     */
    public LangAttr() {
        this(DEFAULT_LOCALE);
    }

    public LangAttr(Locale locale) {
        // Stored as a code: Locale.US becomes "en-US"; a null locale gives a null value.
        super(NAME, new AttributeValueBase(Utils.locale2LangCode(locale)));
    }

    public Locale getLocale() {
        // A missing value falls back to en-US; a code such as "de" gives a language-only locale.
        return getValue() == null ? DEFAULT_LOCALE : Utils.langCode2Locale(getValue().getValue());
    }

    /**
     * Any language code is allowed.
     */
    @Override
    protected boolean verifyValue(AttributeValue value) {
        return value != null;
    }
}
