package com.syratec.i18n;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.Action;

import com.syratec.util.NetUtils;

/**
 * Turns localized strings into UI text: labels, HTML, quoted text, and menu texts where "&"
 * marks the mnemonic letter ("&amp;&amp;" stands for a plain "&amp;").
 */
public final class Translator {

    private static final char MNEMONIC_MARK = '&';

    private Translator() {
    }

    /**
     * Label text for a field: the string followed by a colon.
     */
    public static String label(String text) {
        if (text == null) {
            return null;
        }
        // Running it twice adds no second colon: "Name" gives "Name:", and "Name:" stays as it is.
        return text.endsWith(":") ? text : text + ":";
    }

    public static String html(String text) {
        return "<html>" + text + "</html>";
    }

    public static String tag(String tagName) {
        return "<" + tagName + ">";
    }

    public static String taggedText(String tagName, String text) {
        return "<" + tagName + ">" + text + "</" + tagName + ">";
    }

    public static String quotedText(String text) {
        return "\"" + text + "\"";
    }

    /**
     * The items separated by ", ".
     */
    public static String list(Collection<String> items) {
        StringBuilder sb = new StringBuilder();
        // An empty collection gives "". A single item gives that item with no separator.
        for (Iterator<String> it = items.iterator(); it.hasNext();) {
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append(", ");
            }
        }
        return sb.toString();
    }

    /**
     * The text without its "&" mnemonic marks.
     */
    public static String getPureLabel(String text) {
        return text == null ? null : stripMarks(text);
    }

    /**
     * The message to show for a URL that was rejected.
     */
    public static String invalidURLException(NetUtils.InvalidURLException e) {
        return e.getMessage();
    }

    /**
     * Sets the button's text from a string with an "&" mnemonic mark, and the mnemonic itself.
     */
    public static AbstractButton applyLabelEx(AbstractButton button, String text) {
        // The text must not be null. Both helpers read its length, so null throws
        // NullPointerException.
        int mnemonicIndex = mnemonicIndex(text);
        String plain = stripMarks(text);
        button.setText(plain);
        if (mnemonicIndex >= 0) {
            // Letter key codes are the upper-case characters, so "&save" sets the same mnemonic as
            // "&Save".
            button.setMnemonic(Character.toUpperCase(plain.charAt(mnemonicIndex)));
            button.setDisplayedMnemonicIndex(mnemonicIndex);
        }
        return button;
    }

    /**
     * Sets the action on the button and applies its name as in {@link #applyLabelEx}.
     */
    public static AbstractButton applyActionEx(AbstractButton button, Action action) {
        button.setAction(action);
        // setAction already copies the action name into the text; the second call strips its marks
        // and sets the mnemonic.
        return applyActionEx(button);
    }

    /**
     * Applies the name of the button's action (or its current text) as in {@link #applyLabelEx}.
     */
    public static AbstractButton applyActionEx(AbstractButton button) {
        Action action = button.getAction();
        // With an action its name is used, otherwise the current text; a null name leaves the
        // button unchanged.
        Object name = action != null ? action.getValue(Action.NAME) : button.getText();
        if (name != null) {
            applyLabelEx(button, name.toString());
        }
        return button;
    }

    /**
     * Index in the stripped text of the letter after the first single "&", or -1.
     */
    private static int mnemonicIndex(String text) {
        int removed = 0;
        // The loop stops before the last character, so a trailing "&" never marks a mnemonic.
        for (int i = 0; i < text.length() - 1; i++) {
            if (text.charAt(i) == MNEMONIC_MARK) {
                if (text.charAt(i + 1) == MNEMONIC_MARK) {
                    // Counts the characters that stripping drops, so the index points into the
                    // stripped text. E.g. "A&&B&C" returns 3, and "A&BC".charAt(3) is 'C'.
                    removed++;
                    i++;
                } else {
                    return i - removed;
                }
            }
        }
        return -1;
    }

    private static String stripMarks(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A mark always emits the next character: "&&" gives "&", "&x" gives "x", and a
            // trailing lone "&" is dropped.
            if (c == MNEMONIC_MARK && i + 1 < text.length()) {
                sb.append(text.charAt(++i));
            } else if (c != MNEMONIC_MARK) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
