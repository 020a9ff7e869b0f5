/*
 * Maps a created domain item and its typed id to a string-keyed REST id object.
 */
package com.syratec.ws.admin.rest.resources.crud.domain;

import com.syratec.inf.interfaces.NamedIdObject;

public interface CreatedDomainItemMapper<TDomainItem, TKey> {
    NamedIdObject<String> mapToRest(TDomainItem domainItem, NamedIdObject<TKey> idObject, KeyMapper<TKey> keyMapper);
}
