/*
 * Unchecked exception raised when a system-info field value cannot be read; it keeps the original
 * cause.
 */
package com.syratec.ivr.common.util.systeminfo;

public class SystemInfoDataAccessException extends RuntimeException {

    private static final String RCSID = "$Id$";

    public SystemInfoDataAccessException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
