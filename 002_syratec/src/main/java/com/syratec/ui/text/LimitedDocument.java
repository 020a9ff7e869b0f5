package com.syratec.ui.text;

import java.awt.Component;
import java.awt.Toolkit;
import java.text.MessageFormat;
import java.util.function.Function;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.Strings;

/**
 * Plain document that holds at most a given number of characters. Typing past the limit beeps;
 * a paste that does not fit is cut and the user is told about the limit.
 */
public class LimitedDocument extends PlainDocument {

    private static final long serialVersionUID = 1L;

    /** The limit of fields that do not name one. */
    public static final int DEFAULT_LIMIT = 255;

    private final transient Component owner;
    private int limit;
    private final transient Function<String, String> filter;

    public LimitedDocument(Component owner, int limit) {
        this(owner, limit, null);
    }

    /**
     * @param filter changes inserted text before it is stored, or null
     */
    public LimitedDocument(Component owner, int limit, Function<String, String> filter) {
        this.owner = owner;
        this.limit = limit;
        this.filter = filter;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Changes the limit for later input; text already there is kept.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        if (str == null) {
            return;
        }
        // The limit counts the filtered text. A filter that returns null or an empty string drops
        // the insert.
        String text = filter != null ? filter.apply(str) : str;
        if (text == null || text.isEmpty()) {
            return;
        }
        // Free places left. For example, limit 10 with 8 stored gives 2, so a 5-character paste
        // keeps its first 2.
        int room = limit - getLength();
        // Room can be below zero after setLimit lowers the limit under the stored length; nothing
        // stored is removed then.
        if (room <= 0) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        if (text.length() > room) {
            super.insertString(offs, text.substring(0, room), a);
            if (text.length() > 1) {
                // The message names the limit, not how many characters were dropped.
                Five9OptionPane.showWarningDialog(owner, MessageFormat.format(Strings.TEXT_LENGTH_LIMITED, limit));
            } else {
                Toolkit.getDefaultToolkit().beep();
            }
            return;
        }
        super.insertString(offs, text, a);
    }
}
