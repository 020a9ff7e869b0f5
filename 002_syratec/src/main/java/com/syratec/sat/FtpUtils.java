package com.syratec.sat;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedIdValue;

/**
 * FTP choices that are no FTP host of the database.
 */
public final class FtpUtils {

    /** The FTP host chosen at run time rather than a fixed one. */
    public static final NamedIdObject<Long> DYNAMIC_FTP = new NamedIdValue<>(-1L, "Dynamic FTP");

    /**
     * Not instantiable; the class only holds the constant.
     */
    private FtpUtils() {
    }
}
