package com.syratec.cc.interfaces;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Campaign state database field. This describes dynamic field type having qualifier by number type
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class QueryCampaignNumberStateFieldAlias extends QueryCampaignStateFieldAlias {
    /**
     * Number type qualifies the field id, so one state field can hold a separate value per number
     * type.
     */
    private int numberType;

    /**
     * No-argument constructor required by JAXB unmarshalling; numberType stays zero.
     */
    public QueryCampaignNumberStateFieldAlias() {
        super();
    }

    public QueryCampaignNumberStateFieldAlias(long fieldId, int numberType) {
        super(fieldId);
        this.numberType = numberType;
    }

    public int getNumberType() {
        return numberType;
    }
}
