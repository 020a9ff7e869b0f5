/*
 * JAXB adapter that turns status text into EmResponse.Status by exact constant name, where valueOf
 * throws IllegalArgumentException for any other text, and writes it back with toString.
 */
package com.syratec.cti.verint.datasources.impl;

import javax.xml.bind.annotation.adapters.XmlAdapter;

final class StatusMessageAdapter extends XmlAdapter<String, EmResponse.Status> {
    @Override
    public EmResponse.Status unmarshal(String v) throws Exception {
        return EmResponse.Status.valueOf(v);
    }

    @Override
    public String marshal(EmResponse.Status v) throws Exception {
        return v.toString();
    }
}
