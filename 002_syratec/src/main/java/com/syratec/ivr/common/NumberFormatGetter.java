/*
 * Supplies PhoneUtils number formats, either for a short country name or with no argument.
 */
package com.syratec.ivr.common;

import com.syratec.cc.interfaces.PhoneUtils;

public interface NumberFormatGetter {
    public PhoneUtils.NumberFormat getNumberFormatByShortCountryName(String countryCode);
    public PhoneUtils.NumberFormat getNumberFormat();
}
