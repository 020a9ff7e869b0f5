package com.syratec.cc.utils;

import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;

/**
 * Orders names the way users expect: by the rules of the default locale, case before accents
 * ignored at first, null first.
 */
public final class StringComparator implements Comparator<String>, Serializable {
    private static final long serialVersionUID = 1L;

    private static final StringComparator INSTANCE = new StringComparator();

    private StringComparator() {
    }

    public static Comparator<String> comparator() {
        return INSTANCE;
    }

    @Override
    public int compare(String s1, String s2) {
        // Same reference, which covers both being null.
        if (s1 == s2) {
            return 0;
        }
        if (s1 == null) {
            return -1;
        }
        if (s2 == null) {
            return 1;
        }
        // A new collator for each call, so it uses the default locale at that moment.
        Collator collator = Collator.getInstance();
        collator.setStrength(Collator.SECONDARY);
        int result = collator.compare(s1, s2);
        // Secondary strength counts accents but not case, so "Anna" and "anna" compare equal
        // there. compareTo then puts "Anna" first, which keeps the order consistent with equals.
        return result != 0 ? result : s1.compareTo(s2);
    }

    /**
     * Keeps a single instance after deserialization.
     */
    private Object readResolve() {
        return INSTANCE;
    }
}
