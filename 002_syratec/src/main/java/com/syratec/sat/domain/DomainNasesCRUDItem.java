/*
 * Loads a domain's NAS assignments and additional NAS assignments from a DomainLocal into two
 * ChangeLogList wrappers. Each entity is converted into its serializable item type on the way. The
 * list getters hand back what each change log holds as its original contents.
 */
package com.syratec.sat.domain;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainNASLocal;
import com.syratec.inf.interfaces.DomainNasAddlLocal;
import com.syratec.sat.ChangeLogList;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class DomainNasesCRUDItem implements Serializable {

    private final Long domainId;
    private ChangeLogList<DomainNasItem> domainNasItems;
    private ChangeLogList<DomainNasAddlItem> domainNasAddlItems;

    /**
     * Leaves domainId and both change logs null, so the two list getters can only be used on an
     * instance built from a DomainLocal.
     */
    public DomainNasesCRUDItem() {
        domainId = null;
    }

    /**
     * The id and both lists are read from the same local, so they always describe one domain.
     */
    public DomainNasesCRUDItem(DomainLocal local) {
        domainId = local.getId();

        domainNasItems = loadDomainNasItems(local);
        domainNasAddlItems = loadDomainNasAddlItems(local);
    }

    public List<DomainNasItem> getDomainNasItemsList() {
        return domainNasItems.getOriginal();
    }

    public List<DomainNasAddlItem> getDomainNasAddlItemsList() {
        return domainNasAddlItems.getOriginal();
    }


    /**
     * Maps each DomainNASLocal through the DomainNasItem constructor. An empty collection yields a
     * change log created from an empty list.
     */
    private static ChangeLogList<DomainNasItem> loadDomainNasItems(DomainLocal local) {
        Collection<DomainNASLocal> domainNases = local.getDomainNases();
        return ChangeLogList.create(domainNases.stream().map(DomainNasItem::new).collect(Collectors.toList()));
    }

    /**
     * Same conversion as for the NAS items, using DomainNasAddlItem's constructor.
     */
    private static ChangeLogList<DomainNasAddlItem> loadDomainNasAddlItems(DomainLocal local) {
        Collection<DomainNasAddlLocal> additionalNases = local.getDomainNasAddls();
        return ChangeLogList.create(additionalNases.stream().map(DomainNasAddlItem::new).collect(Collectors.toList()));
    }
}
