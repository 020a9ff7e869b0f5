package com.syratec.inf.utils;

import com.syratec.inf.SecureValue;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.inf.interfaces.StationLocal;

/**
 * Reads the secrets kept in the customer vault: the passwords of NAS FTP accounts and of
 * stations. A secret is given in clear text, or masked for display.
 */
public final class CustomerVaultUtils {

    /** What a masked secret shows. */
    public static final String MASK = "******";

    private CustomerVaultUtils() {
    }

    /**
     * @param clearText whether the password itself is wanted rather than its mask
     * @return the password; null when the NAS has none
     */
    public static String getNasPassword(NASLocal nas, boolean clearText) {
        String password = nas.getFtpPassword();
        // A missing password stays null rather than showing the mask, so callers can tell "none"
        // from "hidden".
        return password == null || clearText ? password : MASK;
    }

    /**
     * @param clearText whether the password itself is wanted rather than its mask
     * @return the password as a secure value, never null
     */
    public static SecureValue getStationPassword(StationLocal station, Boolean clearText) {
        String password = station.getPassword();
        // clearText is a Boolean, so null counts as false and gives the mask. A null password is
        // passed on to SecureValue.create as null.
        return SecureValue.create(true, password == null || Boolean.TRUE.equals(clearText) ? password : MASK);
    }
}
