package com.syratec.cc.interfaces;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Campaign's data source alias it has only field Id property as a filter qualifier
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class QueryCampaignStateFieldAlias extends QueryDbFieldAlias {

    /**
     * Needed by JAXB to create instances before filling fields.
     */
    public QueryCampaignStateFieldAlias() {
        super();
    }

    /**
     * The field id is the only filter qualifier for this alias.
     */
    public QueryCampaignStateFieldAlias(long fieldId) {
        super(fieldId);
    }
}
