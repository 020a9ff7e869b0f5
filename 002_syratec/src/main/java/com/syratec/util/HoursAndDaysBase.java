package com.syratec.util;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Working hours for each day of the week, Sunday first, kept in an {@link XMLConfig} under
 * "prefix/DayN/..." (N is the Calendar day number). Times are seconds from midnight.
 */
public abstract class HoursAndDaysBase {

    /**
     * One day of the week with its start and end time.
     */
    public static class Day {

        private final int dayOfWeek;
        private boolean enabled = true;
        private int start;
        private int end;

        public Day(int dayOfWeek, int start, int end) {
            this.dayOfWeek = dayOfWeek;
            this.start = start;
            this.end = end;
        }

        /**
         * The Calendar day number, Calendar.SUNDAY to Calendar.SATURDAY.
         */
        public int getDayOfWeek() {
            return dayOfWeek;
        }

        public String getLocalDisplayName() {
            // The weekdays array is indexed by the Calendar constants 1..7, so index 0 is never
            // used here.
            return DateFormatSymbols.getInstance().getWeekdays()[dayOfWeek];
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        /**
         * Each stored value falls back to the current one, so missing keys keep the defaults set
         * in the constructor or setters.
         */
        void load(XMLConfig config, String key) throws XMLConfig.XMLConfigException {
            enabled = config.getBoolean(key + "/Enabled", enabled);
            start = config.getInt(key + "/Start", start);
            end = config.getInt(key + "/End", end);
        }

        /**
         * Writes the same three keys that load reads, so a saved day loads back unchanged.
         */
        void save(XMLConfig config, String key) {
            config.setBoolean(key + "/Enabled", enabled);
            config.setInt(key + "/Start", start);
            config.setInt(key + "/End", end);
        }
    }

    /**
     * Default opening time, 9:00.
     */
    public static final int DEFAULT_START = 9 * 3600;

    /**
     * Default closing time, 17:00.
     */
    public static final int DEFAULT_END = 17 * 3600;

    private final String prefix;

    protected HoursAndDaysBase(String prefix) {
        this.prefix = prefix;
    }

    /**
     * The seven days, Sunday first, typed as the caller needs: all days of a subclass are of
     * its own day type, e.g. {@link BusinessHoursAndDays.BusinessDay}.
     */
    public abstract <D extends Day> D[] getDays();

    public void load(XMLConfig config) throws XMLConfig.XMLConfigException {
        for (Day day : getDays()) {
            day.load(config, key(day));
        }
    }

    public void save(XMLConfig config) throws XMLConfig.XMLConfigException {
        for (Day day : getDays()) {
            day.save(config, key(day));
        }
    }

    /**
     * Example: prefix "Hours" and Sunday (Calendar.SUNDAY == 1) give "Hours/Day1".
     */
    protected String key(Day day) {
        return prefix + "/Day" + day.getDayOfWeek();
    }

    protected static boolean isWeekend(int dayOfWeek) {
        return dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY;
    }
}
