/*
 * Copies a domain-NAS link into a serializable data item whose accessors, equals and toString
 * Lombok generates: the link id, the domain id, and named id values for the NAS and for the NAS's
 * region.
 */
package com.syratec.sat.domain;

import com.syratec.inf.interfaces.DomainNASLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.crud.CRUDItem;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A NAS of a domain, with the region of the NAS.
 */
@Data
@NoArgsConstructor
public class DomainNasItem implements Serializable, CRUDItem<Long> {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long domainId;
    private NamedLongIdValue nas;
    private NamedLongIdValue region;

    /** Needs a non-null domain and NAS. */
    public DomainNasItem(DomainNASLocal domainNasLocal) {
        this.id = domainNasLocal.getId();
        this.domainId = domainNasLocal.getDomain().getId();
        // The region comes from the NAS itself, not from the domain, and getNAS() is read twice
        // for it.
        this.nas = NamedLongIdValue.create(domainNasLocal.getNAS());
        this.region = NamedLongIdValue.create(domainNasLocal.getNAS().getRegion());
    }

    /**
     * Left empty because the item has no String fields for the CRUD layer to trim.
     */
    @Override
    public void trimStringFields() {
    }
}
