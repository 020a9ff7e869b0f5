/*
 * Lists where import data can come from: manual entry, a local file or FTP. Each source carries a
 * display caption and a real-time flag. getRealTimeSources gathers the flagged sources once, using
 * double-checked locking on a volatile field, and hands out an unmodifiable set. isRealTime(Set)
 * tests a whole selection.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.ui.i18n.admin.Strings;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public enum DataSource
{
    MANUALLY(true, Strings.OPTION_MANUALLY),
    LOCAL(true, Strings.OPTION_LOCAL_FILE),
    FTP(false, Strings.OPTION_FTP),
    ;
    private final boolean realTime;
    private final String caption;

    DataSource(boolean realTime, String caption)
    {
        this.realTime = realTime;
        this.caption = caption;
    }

    public boolean isRealTime()
    {
        return realTime;
    }
    
    public String getCaption()
    {
        return caption;
    }

    /**
     * Once built, holds MANUALLY and LOCAL.
     */
    private static volatile Set<DataSource> realTimeSources = null;
    public static Set<DataSource> getRealTimeSources()
    {
        if (realTimeSources == null)
        {
            synchronized (DataSource.class)
            {
                if (realTimeSources == null)
                {
                    realTimeSources = EnumSet.noneOf(DataSource.class);
                    for (DataSource source : DataSource.values())
                        if (source.isRealTime())
                            realTimeSources.add(source);

                    realTimeSources = Collections.unmodifiableSet(realTimeSources);
                }
            }
        }
        return realTimeSources;
    }
    /**
     * True only if every source in the set is real-time; an empty set gives true.
     */
    public static boolean isRealTime(Set<DataSource> set)
    {
        for (DataSource dataSource : set)
        {
            if (!dataSource.realTime)
                return false;
        }
        return true;
    }
}
