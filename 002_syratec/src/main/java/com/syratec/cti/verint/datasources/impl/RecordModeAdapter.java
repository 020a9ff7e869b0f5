/*
 * JAXB adapter that turns a record mode's XML text into Extension.RecordMode through
 * RecordMode.from and writes it back as the constant's getValue string.
 */
package com.syratec.cti.verint.datasources.impl;

import com.syratec.cti.verint.datasources.Extension;

import javax.xml.bind.annotation.adapters.XmlAdapter;

final class RecordModeAdapter extends XmlAdapter<String, Extension.RecordMode> {
    @Override
    public Extension.RecordMode unmarshal(String v) throws Exception {
        return Extension.RecordMode.from(v);
    }

    @Override
    public String marshal(Extension.RecordMode v) throws Exception {
        return v.getValue();
    }
}
