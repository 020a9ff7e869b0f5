package com.syratec.cti.verint.datasources.impl;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Status codes travel as three-digit strings; unmarshal("007") gives 7 and unmarshal("000") gives
 * 0.
 */
final class StatusCodeAdapter extends XmlAdapter<String, Integer> {
    @Override
    public Integer unmarshal(String v) throws Exception {
        // strip leading zeros but keep a single digit for an all-zero code
        return Integer.valueOf(v.replaceFirst("^0+(?=.)", ""));
    }

    @Override
    public String marshal(Integer v) throws Exception {
        // Pads to three digits, so 5 becomes "005".
        final StringBuilder b = new StringBuilder(v.toString());
        while (b.length() < 3) {
            b.insert(0, "0");
        }
        // Longer codes are truncated to the first three digits, so 1234 becomes "123".
        b.setLength(3);

        return b.toString();
    }
}
