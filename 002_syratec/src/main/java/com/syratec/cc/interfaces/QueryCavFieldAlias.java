/*
 * Query field alias keyed by a field id and marshalled by JAXB through its fields.
 */
package com.syratec.cc.interfaces;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class QueryCavFieldAlias extends QueryDbFieldAlias {
    private static final long serialVersionUID = -6022850351304306156L;

    /**
     * JAXB needs a no-argument constructor to create instances when unmarshalling.
     */
    public QueryCavFieldAlias() {
    }

    public QueryCavFieldAlias(long fieldId) {
        super(fieldId);
    }
}
