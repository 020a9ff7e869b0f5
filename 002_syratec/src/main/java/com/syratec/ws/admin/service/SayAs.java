package com.syratec.ws.admin.service;

/**
 * How the text-to-speech engine reads a text. Date, Time, Duration and Net take a
 * {@link SayAsFormat} of their own kind (or Default/NoFormat); the others take none.
 */
public enum SayAs {
    Default,
    Acronym,
    Address,
    Cardinal,
    Currency,
    Date("Date_"),
    Decimal,
    Digits,
    Duration("Duration_"),
    Fraction,
    Letters,
    Measure,
    Name,
    Net("Net_"),
    Ordinal,
    Spell,
    Telephone,
    Time("Time_"),
    Words;

    private final String formatPrefix;

    /**
     * A kind without a prefix gets null, so isValidFormat accepts only null, Default or NoFormat
     * for it.
     */
    SayAs() {
        this(null);
    }

    SayAs(String formatPrefix) {
        this.formatPrefix = formatPrefix;
    }

    /**
     * No format, Default and NoFormat always fit; a specific format fits only the kind it names,
     * e.g. Date_MDY fits Date.
     */
    public boolean isValidFormat(SayAsFormat format) {
        if (format == null || format == SayAsFormat.Default || format == SayAsFormat.NoFormat) {
            return true;
        }
        // Match is by constant name, so a SayAsFormat constant fits only if its name starts with
        // this prefix; renaming either side breaks the match.
        return formatPrefix != null && format.name().startsWith(formatPrefix);
    }
}
