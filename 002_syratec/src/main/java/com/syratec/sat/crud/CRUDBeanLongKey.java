/*
 * Fixes the id type to Long. Both constructors install Long::valueOf as the converter, so the
 * string ids the page passes to beginEdit and delete become Long values.
 */
package com.syratec.sat.crud;

import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.SearchBean;

/**
 * A CRUD bean of items with Long ids: ids from the page are parsed as Long.
 */
public abstract class CRUDBeanLongKey<T extends CRUDItem<Long>, S, C> extends CRUDBean<T, S, C, Long> {

    private static final long serialVersionUID = 1L;

    protected CRUDBeanLongKey(SearchBean.Searcher<S, C, Long> searcher, C searchCriteria, CRUDHandlerFactory<T, Long> handlerFactory,
            SatPermissionTarget target, UIIds uiIds) {
        super(searcher, searchCriteria, handlerFactory, target, uiIds);
        // For example, "42" becomes 42L. A non-numeric or null id throws a NumberFormatException,
        // which beginEdit and delete catch and report.
        setStringToCrudIdConverter(Long::valueOf);
    }

    protected CRUDBeanLongKey(SearchBean.Searcher<S, C, Long> searcher, C searchCriteria, CRUDHandlerFactory<T, Long> handlerFactory,
            SatPermissionTarget target, UIIds uiIds, Class<?> localClass) {
        super(searcher, searchCriteria, handlerFactory, target, uiIds, localClass);
        setStringToCrudIdConverter(Long::valueOf);
    }
}
