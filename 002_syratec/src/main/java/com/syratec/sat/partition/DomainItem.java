package com.syratec.sat.partition;

import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

/**
 * The domain part of a partition item: the id of the partition's domain.
 */
public class DomainItem implements CRUDItem<Long> {

    private static final long serialVersionUID = 1L;

    /**
     * This id is the whole state of the domain part; it stays null until one is set.
     */
    private Long id;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }
}
