package com.syratec.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A SimpleDateFormat pattern that may be used from many threads: each thread has its own format.
 */
public class ThreadSafeSimpleDateFormat {

    /**
     * SimpleDateFormat keeps mutable state while it formats and parses, so one instance must never
     * be shared between threads.
     */
    private final ThreadLocal<SimpleDateFormat> format;

    public ThreadSafeSimpleDateFormat(final String pattern) {
        this.format = ThreadLocal.withInitial(() -> new SimpleDateFormat(pattern));
    }

    public String format(Date date) {
        return format.get().format(date);
    }

    public Date parse(String text) throws ParseException {
        return format.get().parse(text);
    }
}
