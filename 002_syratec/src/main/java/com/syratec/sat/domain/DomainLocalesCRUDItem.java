/*
 * Holds a domain id together with a list of locale items as a CRUD item keyed by Long. The
 * constructor stores the given list reference as is, and string trimming does nothing.
 */
package com.syratec.sat.domain;

import com.syratec.sat.crud.CRUDItem;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class DomainLocalesCRUDItem implements CRUDItem<Long> {

    private Long id;
    private List<LocaleItem> locales = new ArrayList<>();

    @Override
    public void trimStringFields() {}

    public DomainLocalesCRUDItem(Long id, List<LocaleItem> locales) {
        this.id = id;
        this.locales = locales;
    }
}
