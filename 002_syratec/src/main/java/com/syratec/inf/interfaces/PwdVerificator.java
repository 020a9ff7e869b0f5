package com.syratec.inf.interfaces;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Checks a password against a password policy.
 */
public final class PwdVerificator {

    /** The special characters allowed when ALLOWEDSPECIALSMBLS is 13. */
    private static final String SPECIAL_SYMBOLS_13 = "~!@#$%^&*()_+";
    /** The special characters allowed when ALLOWEDSPECIALSMBLS is 32: all ASCII punctuation. */
    private static final String SPECIAL_SYMBOLS_32 = "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~";

    private PwdVerificator() {
    }

    /**
     * The entries of the policy that the password fails (length and the counts of capitals,
     * digits and special characters); empty when it passes.
     *
     * @param userName the user the password is for
     */
    public static Collection<PwdPolicyEntry> verify(String userName, String password, PwdPolicy policy) {
        // The order of the entries is MIN_LENGTH first, then capitals, digits and specials, each
        // added at most once.
        Collection<PwdPolicyEntry> fails = new ArrayList<PwdPolicyEntry>();
        // A null password is checked as empty, so it has no characters of any kind.
        String pwd = password == null ? "" : password;
        // The minimum length applies whenever the policy gives it a value; the enabled flag is not
        // consulted for it.
        Integer minLength = policy.getPolicyEntryValue(PwdPolicyEntry.MIN_LENGTH);
        if (minLength != null && pwd.length() < minLength) {
            fails.add(PwdPolicyEntry.MIN_LENGTH);
        }
        int capitals = 0;
        int digits = 0;
        int specials = 0;
        Integer allowed = policy.getPolicyEntryValue(PwdPolicyEntry.ALLOWEDSPECIALSMBLS);
        // Only the value 13 picks the short set; any other value, or none, uses all 32 ASCII
        // punctuation marks.
        String specialSymbols = allowed != null && allowed == 13 ? SPECIAL_SYMBOLS_13 : SPECIAL_SYMBOLS_32;
        for (char c : pwd.toCharArray()) {
            // Each character counts in one class at most, checked in this order; a letter that is
            // not upper case counts nowhere.
            if (Character.isUpperCase(c)) {
                capitals++;
            } else if (Character.isDigit(c)) {
                digits++;
            } else if (specialSymbols.indexOf(c) >= 0) {
                specials++;
            }
        }
        check(policy, PwdPolicyEntry.CAPITAL_SMBL, capitals, fails);
        check(policy, PwdPolicyEntry.DIGIT, digits, fails);
        check(policy, PwdPolicyEntry.SPECIAL_SMBL, specials, fails);
        return fails;
    }

    private static void check(PwdPolicy policy, PwdPolicyEntry entry, int count, Collection<PwdPolicyEntry> fails) {
        // An entry fails only when it is enabled and the count is below its value, so a value of 0
        // never fails.
        if (policy.isPolicyEntryEnabled(entry) && count < policy.getPolicyEntryValue(entry)) {
            fails.add(entry);
        }
    }
}
