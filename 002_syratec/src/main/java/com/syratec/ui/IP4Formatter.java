/*
 * Checks typed text against a dotted-quad pattern and keeps the trimmed string as the value; a
 * value goes back to text through toString, and null becomes empty text.
 */
package com.syratec.ui;

import java.text.ParseException;
import java.util.regex.Pattern;

import javax.swing.JFormattedTextField;

/**
 * Formatter of dotted IPv4 addresses; text that is not one is refused.
 */
public class IP4Formatter extends JFormattedTextField.AbstractFormatter {

    private static final long serialVersionUID = 1L;
    private static final Pattern IP4 = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    @Override
    public Object stringToValue(String text) throws ParseException {
        String value = text == null ? "" : text.trim();
        // Each of the four parts must be 0 to 255 with no leading zero, so a part of 256 or 01
        // fails; null input becomes empty text and fails too.
        if (!IP4.matcher(value).matches()) {
            throw new ParseException(value, 0);
        }
        return value;
    }

    @Override
    public String valueToString(Object value) {
        return value == null ? "" : value.toString();
    }
}
