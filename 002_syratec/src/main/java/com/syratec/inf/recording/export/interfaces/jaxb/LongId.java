package com.syratec.inf.recording.export.interfaces.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Long Id with xml attribute id.
 * Auxiliary class for @see com.syratec.inf.recording.export.interfaces.jaxb.ObjectStorageValueAdapter
 */
@XmlAccessorType (XmlAccessType.FIELD)
final class LongId {
    // Serialized as an XML attribute, giving an element such as <x id="42"/>.
    @XmlAttribute
    private Long id;

    public Long getId() {
        return id;
    }

    public LongId(Long id) {
        this.id = id;
    }

    // No-arg constructor required by JAXB when reading.
    public LongId() {
    }
}
