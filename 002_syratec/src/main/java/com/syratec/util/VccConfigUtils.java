package com.syratec.util;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.FinderException;

import com.syratec.inf.ejb.LocalHomes;
import com.syratec.inf.interfaces.VccConfigLocal;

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
            Collection<VccConfigLocal> entries = LocalHomes.getVccConfigHome(true).findByPropertyName(propertyName);
            Iterator<VccConfigLocal> it = entries.iterator();
            return it.hasNext() ? it.next().getPropertyValue() : null;
        } catch (FinderException e) {
            return null;
        }
    }
}
