/*
 * Fixes QLSearcher's id type to Long, so subclasses name only the home, entity, item and criteria
 * types. Both constructors pass their arguments on unchanged, and the shorter one gets an empty
 * mapper.
 */
package com.syratec.sat.search;

import com.syratec.sat.IEntity;

import java.util.function.Function;

import javax.ejb.EJBLocalHome;

/**
 * A QL searcher of entities with Long ids.
 */
public abstract class QLSearcherLongKey<H extends EJBLocalHome, L, T, C> extends QLSearcher<H, L, T, C, Long> {

    protected QLSearcherLongKey(IEntity<H, L, Long> entity, String alias, String defaultOrderBy, Function<L, T> itemFactory) {
        super(entity, alias, defaultOrderBy, itemFactory);
    }

    protected QLSearcherLongKey(IEntity<H, L, Long> entity, String alias, String defaultOrderBy, SimpleMapper mapper, Function<L, T> itemFactory) {
        super(entity, alias, defaultOrderBy, mapper, itemFactory);
    }
}
