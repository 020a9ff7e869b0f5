/*
 * Restricts text entered into a Swing document to ASCII letters and digits and keeps the whole
 * document within MAX_ALIAS_FIELD_LENGTH characters. Both insert and replace first strip the
 * disallowed characters, then cut what is left to the room remaining before handing it to the
 * default filter behavior.
 */
package com.syratec.cc.ui.admin.config.saml;

import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * <code>DocumentFilter</code> implementation which filters the characters from
 * the document which do not match "a-zA-Z0-9".
 * Also capped the resulting document length with the maximum number of symbols.
 */
public final class AliasDocumentFilter extends DocumentFilter {

    public static final int MAX_ALIAS_FIELD_LENGTH = 50;
    private static final Pattern FILTER_PATTERN = Pattern.compile("[^a-zA-Z0-9]");

    @Override
    public void insertString(FilterBypass filterBypass, int offset, String string, AttributeSet attributes)
            throws BadLocationException {
        // Disallowed characters are dropped rather than rejecting the whole edit, so pasting
        // "my-alias 1" inserts "myalias1".
        String preparedText = FILTER_PATTERN.matcher(string).replaceAll("");

        // The room left is the cap minus the current length, so with 45 characters already present
        // at most 5 more are inserted.
        int maxStrLength = MAX_ALIAS_FIELD_LENGTH - filterBypass.getDocument().getLength();
        if (maxStrLength < preparedText.length()) {
            preparedText = preparedText.substring(0, maxStrLength);
        }

        super.insertString(filterBypass, offset, preparedText, attributes);
    }

    @Override
    public void replace(FilterBypass filterBypass, int offset, int length, String string, AttributeSet attributes)
            throws BadLocationException {
        String preparedText = FILTER_PATTERN.matcher(string).replaceAll("");

        // The replaced span is about to be removed, so its length is added back: with 50
        // characters and 3 of them selected, up to 3 new characters may replace them.
        int maxStrLength = MAX_ALIAS_FIELD_LENGTH - filterBypass.getDocument().getLength() + length;
        if (maxStrLength < preparedText.length()) {
            preparedText = preparedText.substring(0, maxStrLength);
        }

        super.replace(filterBypass, offset, length, preparedText, attributes);
    }

}
