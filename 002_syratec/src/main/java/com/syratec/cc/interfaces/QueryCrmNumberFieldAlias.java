/*
 * Marks a CRM field as a number field without adding state; it inherits accept, so visitors handle
 * it through visit(QueryCrmFieldAlias).
 */
package com.syratec.cc.interfaces;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class QueryCrmNumberFieldAlias extends QueryCrmFieldAlias {
    public QueryCrmNumberFieldAlias() {
    }

    public QueryCrmNumberFieldAlias(long id) {
        super(id);
    }
}
