/*
 * Builds a serializable, Long-keyed CRUD view of an additional NAS assignment for a domain by
 * copying values from a DomainNasAddlLocal. Lombok generates the accessors, equality and the empty
 * constructor.
 */
package com.syratec.sat.domain;

import com.syratec.inf.interfaces.DomainNasAddlLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.crud.CRUDItem;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class DomainNasAddlItem implements Serializable, CRUDItem<Long> {

    private Long id;
    private Long domainId;
    private NamedLongIdValue nas;
    private long flags;
    private Integer prefer;
    private Integer retention;
    private NamedLongIdValue region;

    /**
     * getDomain() and getNAS() are dereferenced here, so a local without a domain or NAS throws
     * NullPointerException. The region is read from the NAS, not from the local itself.
     */
    public DomainNasAddlItem(DomainNasAddlLocal domainNasAddlLocal) {
        this.id = domainNasAddlLocal.getId();
        this.flags = domainNasAddlLocal.getFlags();
        this.retention = domainNasAddlLocal.getRetention();
        this.prefer = domainNasAddlLocal.getPrefer();
        this.domainId = domainNasAddlLocal.getDomain().getId();
        this.nas = NamedLongIdValue.create(domainNasAddlLocal.getNAS());
        this.region = NamedLongIdValue.create(domainNasAddlLocal.getNAS().getRegion());
    }

    @Override
    public void trimStringFields() {}
}
