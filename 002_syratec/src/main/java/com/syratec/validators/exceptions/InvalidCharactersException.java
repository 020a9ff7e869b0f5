/*
 * Validation failure that keeps both the rejected value and the caller's string of forbidden
 * characters, and puts both in the message as given, e.g. Value "a/b" should not contain
 * characters: /.
 */
package com.syratec.validators.exceptions;

public final class InvalidCharactersException extends ValidationException {

    private final String value;
    private final String invalidCharsStr;

    public InvalidCharactersException(String value, String invalidCharsStr) {
        super(String.format("Value \"%s\" should not contain characters: %s", value, invalidCharsStr));

        this.value = value;
        this.invalidCharsStr = invalidCharsStr;
    }

    public String getValue() {
        return value;
    }

    public String getInvalidCharsStr() {
        return invalidCharsStr;
    }
}
