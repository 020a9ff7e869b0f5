package com.syratec.util;


import javax.ejb.FinderException;

import com.syratec.inf.ejb.LocalHomes;

/**
 * Reads entries of the server's VCC configuration table.
 */
public final class VccConfigUtils {

    private VccConfigUtils() {
    }

    /**
     * The value of the named entry, or null when there is no such entry.
     */
    public static String getPropertyValue(String propertyName) {
        try {
            // Only FinderException becomes null; any other failure of the lookup reaches the
            // caller.
            return LocalHomes.getVccConfigHome(true).findByPropertyName(propertyName).getPropertyValue();
        } catch (FinderException e) {
            return null;
        }
    }
}
