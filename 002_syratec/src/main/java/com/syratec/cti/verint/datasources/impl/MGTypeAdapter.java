/*
 * Converts the type attribute of a member group through MGType.from when reading and
 * MGType.getValue when writing.
 */
package com.syratec.cti.verint.datasources.impl;

import com.syratec.cti.verint.datasources.MemberGroup;

import javax.xml.bind.annotation.adapters.XmlAdapter;

final class MGTypeAdapter extends XmlAdapter<String, MemberGroup.MGType> {

    @Override
    public MemberGroup.MGType unmarshal(String v) throws Exception {
        return MemberGroup.MGType.from(v);
    }

    @Override
    public String marshal(MemberGroup.MGType v) throws Exception {
        return v.getValue();
    }



}
