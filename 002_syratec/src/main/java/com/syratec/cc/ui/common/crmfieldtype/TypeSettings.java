package com.syratec.cc.ui.common.crmfieldtype;

import com.syratec.cc.interfaces.PhoneUtils;

/**
 * Domain settings that decide how typed values are edited and checked.
 */
public interface TypeSettings {

    /** The phone number format of the domain. */
    PhoneUtils.NumberFormat getNumberFormat();

    /** Whether text values may hold characters outside ASCII. */
    boolean isUnicodeAllowed();
}
