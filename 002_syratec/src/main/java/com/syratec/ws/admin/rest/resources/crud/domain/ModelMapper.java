package com.syratec.ws.admin.rest.resources.crud.domain;

import java.io.Serializable;

/**
 * Converts a domain item into its REST model; implementations must be serializable.
 */
public interface ModelMapper<TRestItem, TDomainItem> extends Serializable {
    TRestItem mapToRest(TDomainItem domainItem);
}
