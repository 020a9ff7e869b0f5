/*
 * Converts between XML text and DataSource.DSType by exact constant name both ways, so text such
 * as "phone" makes valueOf throw IllegalArgumentException.
 */
package com.syratec.cti.verint.datasources.impl;

import com.syratec.cti.verint.datasources.DataSource;

import javax.xml.bind.annotation.adapters.XmlAdapter;

final class DSTypeAdapter extends XmlAdapter<String, DataSource.DSType> {
    @Override
    public DataSource.DSType unmarshal(String v) throws Exception {
        return DataSource.DSType.valueOf(v);
    }

    @Override
    public String marshal(DataSource.DSType v) throws Exception {
        return v.toString();
    }
}
