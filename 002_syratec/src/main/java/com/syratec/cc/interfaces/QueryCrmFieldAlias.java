/*
 * Identifies a CRM field by its numeric id and sends itself to a visitor's CRM-field overload,
 * replacing the empty accept it inherits.
 */
package com.syratec.cc.interfaces;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class QueryCrmFieldAlias extends QueryDbFieldAlias {
    public QueryCrmFieldAlias() {
    }

    public QueryCrmFieldAlias(long id) {
        super(id);
    }

    @Override
    public void accept(QueryDbAliasVisitor visitor) {
        // The static type of this is QueryCrmFieldAlias, so this reaches visit(QueryCrmFieldAlias)
        // even for the number subclass.
        visitor.visit(this);
    }
}
