/*
 * Alias for a built-in field holding a master id such as -102; accept routes it to the visitor's
 * master-field overload, while equality stays that of QueryDbFieldAlias.
 */
package com.syratec.cc.interfaces;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class QueryMasterFieldAlias extends QueryDbFieldAlias {
    public QueryMasterFieldAlias() {
    }

    public QueryMasterFieldAlias(long fieldId) {
        super(fieldId);
    }

    @Override
    public void accept(QueryDbAliasVisitor visitor) {
        visitor.visit(this);
    }
}
