/*
 * Wraps an Extensions XML element that holds a list of Extension children, each bound as
 * ExtensionImpl. It also holds the devices and members path segments that request URLs append.
 */
package com.syratec.cti.verint.datasources.impl;

import com.syratec.cti.verint.datasources.Extension;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name="Extensions")
@XmlType(name="Extensions")
@XmlAccessorType(XmlAccessType.NONE)
final class Extensions {

    public static final String DEVICES_PATH = "/devices";
    public static final String MEMBERS_PATH = "/members";

    @XmlElement(name="Extension", type=ExtensionImpl.class, required=true)
    private List<Extension> extensions;

    @SuppressWarnings("unused")
    private Extensions() {}

    public Extensions(final Collection<? extends Extension> extensions) {
        // The argument is copied, so later changes to it are not seen here; a null collection
        // throws NullPointerException.
        this.extensions = new ArrayList<>(Preconditions.checkNotNull(extensions));
    }

    /**
     * @return the extensions
     */
    public List<Extension> getExtensions() {

        // An element with no Extension children leaves the field null after unmarshalling. In that
        // case a new empty list is returned; otherwise the held list itself is returned.
        return extensions != null ? extensions : new ArrayList<Extension>();
    }
}
