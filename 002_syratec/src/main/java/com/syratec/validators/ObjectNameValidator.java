package com.syratec.validators;

import com.syratec.util.StrUtils;
import com.syratec.validators.exceptions.EmptyValueException;
import com.syratec.validators.exceptions.InvalidCharactersException;
import com.syratec.validators.exceptions.InvalidValueLengthException;

import java.util.regex.Pattern;

/**
 * This validator is responsible for object names(like Editor Page names, Schedule names, EmailTemplateNames and other
 * known objects) validation where using of non-latin characters can be disallowed, and only some extra symbols are
 * optional
 * 
 * 
 */
public class ObjectNameValidator {

    public static final String DEFAULT_INVALID_CHARS_STR = "' * \\ ` ~ & % # , ! | \" ( ) ^ / < > : ; ? [ ] { } + =";
    public static final String DEFAULT_VALID_NAME_PATTERN = "([\\w\\@\\$\\.\\-\\ ]+)";
    public static final int DEFAULT_NAME_MAX_LENGTH = 250;

    private final String invalidCharsStr;
    private final Pattern validationPattern;
    private final int nameMaxLength;

    public ObjectNameValidator(boolean unicodeAllowed) {
        this(DEFAULT_VALID_NAME_PATTERN, unicodeAllowed, DEFAULT_INVALID_CHARS_STR);
    }

    /**
     * Object name validation with custom valid regex (for words), unicode option allowed, and invalid chars that are
     * used for error message
     * 
     * @param validNamePattern
     *            valid regex
     * @param unicodeAllowed
     *            whether non-latin chars are allowed
     * @param invalidCharsStr
     *            invalid chars that are used for error message
     */
    public ObjectNameValidator(String validNamePattern, boolean unicodeAllowed, String invalidCharsStr) {
        this(validNamePattern, unicodeAllowed, invalidCharsStr, DEFAULT_NAME_MAX_LENGTH);
    }

    public ObjectNameValidator(boolean unicodeAllowed, int nameMaxLength) {
        this(DEFAULT_VALID_NAME_PATTERN, unicodeAllowed, DEFAULT_INVALID_CHARS_STR, nameMaxLength);
    }

    /**
     * Object name validation with custom valid regex (for words), unicode option allowed, invalid chars that are
     * used for error message & the max length allowed
     * 
     * @param validNamePattern
     *            valid regex
     * @param unicodeAllowed
     *            whether non-latin chars are allowed
     * @param invalidCharsStr
     *            invalid chars that are used for error message
     * @param nameMaxLength
     *            max length allowed
     */

    public ObjectNameValidator(String validNamePattern, boolean unicodeAllowed, String invalidCharsStr,
                               int nameMaxLength) {
        // Without Unicode, this lookahead limits the whole name to Basic Latin, Latin-1 Supplement
        // and whitespace before the word pattern is applied.
        String asciiValidator = unicodeAllowed ? "" : "(?=[\\p{InBASIC_LATIN}\\p{InLATIN_1_SUPPLEMENT}\\s]+$)";
        this.validationPattern = Pattern.compile(asciiValidator + validNamePattern,
                                                 Pattern.UNICODE_CHARACTER_CLASS);
        this.invalidCharsStr = invalidCharsStr;
        this.nameMaxLength = nameMaxLength;
    }

    public void validate(String objectName)
            throws EmptyValueException, InvalidValueLengthException, InvalidCharactersException {
        // Checks run in this order, so a blank name reports empty before the length or character
        // checks.
        if (StrUtils.isBlank(objectName)) {
            throw new EmptyValueException();
        }
        // The length is counted in UTF-16 units; with the default of 250, a name of 251 units is
        // rejected.
        if (objectName.length() > nameMaxLength) {
            throw new InvalidValueLengthException(nameMaxLength);
        }
        if (containsInvalidCharacters(objectName, this.validationPattern)) {
            // The invalid-character list only shapes the message; acceptance is decided solely by
            // the pattern.
            throw new InvalidCharactersException(objectName, invalidCharsStr);
        }
    }

    /**
     * checks the restriction: name contains (a-zA-Z0-9'@$._-...{space})
     * 
     * @param str
     *            object name to check
     * @param validPattern
     *            valid regex
     * @return true if object name contains at least one invalid character, otherwise returns false
     */
    private static boolean containsInvalidCharacters(String str, Pattern validPattern) {
        // matches() requires the whole name to fit the pattern, so one disallowed character
        // anywhere fails it.
        return !validPattern.matcher(str).matches();
    }
}
