package com.syratec.cc.ui.common.pwdpolicy;

import java.text.MessageFormat;
import java.util.Collection;

import org.apache.commons.lang.StringEscapeUtils;

import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.inf.interfaces.PwdPolicy;
import com.syratec.inf.interfaces.PwdPolicyEntry;

/**
 * Texts of the password policy: the name and unit of each rule, its allowed range, and what a
 * password that breaks rules lacks.
 */
public final class PwdTranslator {

    /** The special characters, in the order that the allowed-symbols rule counts them. */
    private static final String SPECIAL_SYMBOLS = "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~";

    /**
     * A month counts as 30 days, so 90 days shows as 3 months and 91 stays in days.
     */
    private static final int DAYS_IN_MONTH = 30;

    private PwdTranslator() {
    }

    /** The name of a rule. */
    public static String translate(PwdPolicyEntry entry) {
        // Rules without a text of their own show their enum name.
        switch (entry) {
        case MIN_LENGTH:
            return Strings.TEXT_PWD_MIN_LENGTH;
        case CAPITAL_SMBL:
            return Strings.TEXT_PWD_CAPITAL_SYMBOLS;
        case DIGIT:
            return Strings.TEXT_PWD_DIGITS;
        case SPECIAL_SMBL:
            return Strings.TEXT_PWD_SPECIAL_SYMBOLS;
        case ALLOWEDSPECIALSMBLS:
            return Strings.TEXT_PWD_ALLOWED_SPECIAL_SYMBOLS;
        case LOCKOUT:
            return Strings.TEXT_PWD_LOCKOUT;
        case ADMINLOCKOUT:
            return Strings.TEXT_PWD_ADMIN_LOCKOUT;
        case LOCKOUT_DURATION:
            return Strings.TEXT_PWD_LOCKOUT_DURATION;
        case TIMELIFE:
            return Strings.TEXT_PWD_TIME_LIFE;
        case REUSELIFE:
            return Strings.TEXT_PWD_REUSE_LIFE;
        case CANRESETPASSWORD:
            return Strings.TEXT_PWD_CAN_RESET_PASSWORD;
        case QUESTCANTCONTAINPWD:
            return Strings.TEXT_PWD_QUESTION_CANT_CONTAIN_PASSWORD;
        default:
            return entry.name();
        }
    }

    /** The unit shown after a rule's value; empty when it has none. */
    public static String translatePostfix(PwdPolicyEntry entry) {
        // Rules not listed, REUSELIFE among them, have no unit; translateReuseLifeDaysToMonth
        // formats REUSELIFE.
        switch (entry) {
        case MIN_LENGTH:
        case CAPITAL_SMBL:
        case DIGIT:
        case SPECIAL_SMBL:
            return Strings.TEXT_PWD_UNIT_CHARACTERS;
        case LOCKOUT:
        case ADMINLOCKOUT:
            return Strings.TEXT_PWD_UNIT_ATTEMPTS;
        case LOCKOUT_DURATION:
            return Strings.TEXT_PWD_UNIT_MINUTES;
        case TIMELIFE:
            return Strings.TEXT_PWD_UNIT_DAYS;
        default:
            return "";
        }
    }

    /** Says that a rule's value must lie in its range. */
    public static String translateInvalidRange(PwdPolicyEntry entry) {
        // String.valueOf keeps MessageFormat from formatting the numbers with locale grouping,
        // such as 1000 as "1,000".
        return MessageFormat.format(Messages.WARN_PWD_VALUE_OUT_OF_RANGE, translate(entry),
                String.valueOf(entry.getMinValue()), String.valueOf(entry.getMaxValue()));
    }

    /**
     * The value of a rule as text. For the allowed special symbols it is the symbols themselves,
     * HTML-escaped; for the other rules the number.
     */
    public static String translatePolicyEntryValue(PwdPolicyEntry entry, PwdPolicy policy) {
        // A rule the policy does not set takes the rule's default value.
        Integer value = policy == null ? null : policy.getPolicyEntryValue(entry);
        int number = value == null ? entry.getDefValue() : value;
        if (entry == PwdPolicyEntry.ALLOWEDSPECIALSMBLS) {
            // The count is clamped: a negative value gives no symbols, a value above the list
            // gives all of them, and 3 gives the first three.
            return StringEscapeUtils.escapeHtml(SPECIAL_SYMBOLS.substring(0, Math.max(0,
                    Math.min(number, SPECIAL_SYMBOLS.length()))));
        }
        return String.valueOf(number);
    }

    /** A period in days shown in months, e.g. 90 as "3 months"; null as not set. */
    public static String translateReuseLifeDaysToMonth(Integer days) {
        // Null, zero and negative values all read as not set.
        if (days == null || days <= 0) {
            return Strings.TEXT_PWD_NOT_SET;
        }
        if (days % DAYS_IN_MONTH != 0) {
            return MessageFormat.format(Strings.TEXT_PWD_DAYS_COUNT, String.valueOf(days));
        }
        return MessageFormat.format(Strings.TEXT_PWD_MONTHS_COUNT, String.valueOf(days / DAYS_IN_MONTH));
    }

    /** What a password lacks, one rule a line, with the values that the policy asks for. */
    public static String translate(Collection<PwdPolicyEntry> fails, PwdPolicy policy) {
        // With no failed rules only the heading is returned.
        StringBuilder text = new StringBuilder(Messages.WARN_PWD_DOES_NOT_MEET_POLICY);
        for (PwdPolicyEntry entry : fails) {
            text.append('\n').append("- ").append(translate(entry));
            String value = translatePolicyEntryValue(entry, policy);
            // These two rules are listed by name only, without a value or unit.
            if (entry != PwdPolicyEntry.CANRESETPASSWORD && entry != PwdPolicyEntry.QUESTCANTCONTAINPWD) {
                // The value is HTML-escaped for other uses; this message is plain text, so it is
                // unescaped here.
                text.append(": ").append(StringEscapeUtils.unescapeHtml(value));
                String postfix = translatePostfix(entry);
                if (!postfix.isEmpty()) {
                    text.append(' ').append(postfix);
                }
            }
        }
        return text.toString();
    }
}
