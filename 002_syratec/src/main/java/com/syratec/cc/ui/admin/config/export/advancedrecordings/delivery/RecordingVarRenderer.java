/*
 * Formats sample values of three recording variables: creation date, creation time and length.
 * Each constant is keyed by a RecordingPathMatterId. A static EnumMap built from values() lets
 * of() find the renderer for an id, and of() returns null for ids without one. The date and time
 * formatters are kept per thread, because SimpleDateFormat is not thread-safe, and they use GMT.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings.delivery;

import com.syratec.cc.interfaces.RecordingPathMatterId;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumMap;
import java.util.Locale;
import java.util.TimeZone;

public enum RecordingVarRenderer {
    DATE(RecordingPathMatterId.Recording_Created_Date) {
        @Override
        public String toString(Object value) {
            // A Long is read as epoch milliseconds; any other value is shown through its own
            // toString.
            if (value instanceof Long) {
                Date localDate = new Date((Long) value);
                return dateFormatter.get().format(localDate);
            }
            return value.toString();
        }
    },

    TIME(RecordingPathMatterId.Recording_Created_Time) {
        @Override
        public String toString(Object value) {
            if (value instanceof Long) {
                Date localTime = new Date((Long) value);
                return timeFormatter.get().format(localTime);
            }
            return value.toString();
        }
    },

    LENGTH(RecordingPathMatterId.Recording_Length) {
        @Override
        public String toString(Object value) {
            if (value instanceof Number) {
                Number length = (Number) value;
                return String.valueOf(length.longValue());
            }
            // Unlike DATE and TIME, a non-numeric value is rejected here rather than printed.
            throw new IllegalArgumentException(value.getClass().getName());
        }
    };

    private static final ThreadLocal<SimpleDateFormat> dateFormatter = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            // Month and day without leading zeros and the year, joined by underscores.
            SimpleDateFormat f = new SimpleDateFormat("M_d_yyy");
            f.setTimeZone(TimeZone.getTimeZone("GMT"));
            return f;
        }
    };

    private static final ThreadLocal<SimpleDateFormat> timeFormatter = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            // 12-hour clock with AM/PM. In GMT, a milliseconds-since-midnight value prints the
            // same time of day, without any local offset.
            SimpleDateFormat f = new SimpleDateFormat("h_mm_ss a");
            f.setTimeZone(TimeZone.getTimeZone("GMT"));
            return f;
        }
    };

    private static final EnumMap<RecordingPathMatterId, RecordingVarRenderer> rendererById =
            new EnumMap<RecordingPathMatterId, RecordingVarRenderer>(RecordingPathMatterId.class);

    static {
        // Filled after all constants exist; if two constants had the same id, the later one would
        // replace the earlier.
        for (RecordingVarRenderer r : values()) {
            rendererById.put(r.getId(), r);
        }
    }

    private final RecordingPathMatterId id;

    RecordingVarRenderer(RecordingPathMatterId id) {
        this.id = id;
    }

    public RecordingPathMatterId getId() {
        return id;
    }

    @Override
    public String toString() {
        // Lower-cased constant name, for example "date", in a fixed locale so the case mapping
        // does not depend on the default locale.
        return name().toLowerCase(Locale.US);
    }

    public abstract String toString(Object value);

    public static RecordingVarRenderer of(RecordingPathMatterId id) {
        return rendererById.get(id);
    }
}
