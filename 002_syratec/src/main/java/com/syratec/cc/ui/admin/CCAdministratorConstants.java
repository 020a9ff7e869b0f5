/*
 * Shared constants: column index zero, and ISO-8859-1 as the default charset name.
 */
package com.syratec.cc.ui.admin;

public class CCAdministratorConstants {

    public static final int NUMBER_COL = 0;

    public static final String CHARSET_ISO_8859_1 = "ISO-8859-1";

    public static final String DEFAULT_CHARSET = CHARSET_ISO_8859_1;
}
