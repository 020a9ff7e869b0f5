/*
 * Converts the type attribute to and from ExtensionType by constant name through valueOf, so an
 * unknown name fails unmarshalling with IllegalArgumentException.
 */
package com.syratec.cti.verint.datasources.impl;

import com.syratec.cti.verint.datasources.Extension;

import javax.xml.bind.annotation.adapters.XmlAdapter;

final class ExtensionTypeAdapter extends XmlAdapter<String, Extension.ExtensionType> {

    @Override
    public Extension.ExtensionType unmarshal(String v) throws Exception {
        return Extension.ExtensionType.valueOf(v);
    }

    @Override
    public String marshal(Extension.ExtensionType v) throws Exception {
        return v.toString();
    }

}
