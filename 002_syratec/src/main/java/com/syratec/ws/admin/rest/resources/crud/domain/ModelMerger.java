package com.syratec.ws.admin.rest.resources.crud.domain;

/**
 * Merges a REST item into a domain item and returns the resulting domain item.
 */
public interface ModelMerger<TRestItem, TDomainItem> {
    TDomainItem mergeWithDomain(TRestItem restItem, TDomainItem result);
}
