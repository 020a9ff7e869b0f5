/*
 * Converts unified communications between the REST model RUniCom and the domain
 * UnifiedCommunication. The merge path writes one value from the request onto an existing domain
 * object. The toRest mapper builds a new RUniCom whose fields are returned as URI references.
 */
package com.syratec.ws.admin.rest.unicom.model;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.UnifiedCommunication;
import com.syratec.cc.interfaces.UnifiedCommunicationField;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.services.ResourceId;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.google.common.base.MoreObjects;

import java.util.Collections;
import java.util.stream.Collectors;

@Tested
public class UniComMapper {

    private UniComMapper() {
    }

    public static UnifiedCommunication merge(RUniCom restItem, UnifiedCommunication domainItem) {
        // Updates always go through PATCH mode. Only the enabled flag is ever merged, so name,
        // metaName and fields sent in a request never reach the domain object.
        return mergeFor(MergeMode.PATCH, restItem, domainItem);
    }

    private static UnifiedCommunication mergeFor(MergeMode mergeMode, RUniCom restItem, UnifiedCommunication domainItem) {
        // The merge mode decides whether the value read from getEnabled is passed on to
        // setEnabled.
        mergeMode.getFrom(restItem::getEnabled)
                .set(domainItem::setEnabled);
        return domainItem;
    }

    public static ModelMapper<RUniCom, UnifiedCommunication> toRest(CCExtendedAdminSession adminSession, UriService uriService) {
        // A null field list is swapped for an empty one before streaming, so a communication
        // without fields yields an empty list instead of failing. Each field becomes a
        // UNI_COM_FIELD reference built from its id, its UI name and the parent id. The numeric id
        // is turned into text, so 7 becomes "7".
        return domainItem -> RUniCom.builder()
                .id(String.valueOf(domainItem.getId()))
                .enabled(domainItem.isEnabled())
                .name(domainItem.getUiName())
                .metaName(domainItem.getMetaName())
                .fields(MoreObjects.firstNonNull(domainItem.getFields(), Collections.<UnifiedCommunicationField>emptyList())
                                .stream()
                                .map(field -> uriService.getRefTo(
                                        ResourceId.UNI_COM_FIELD, field.getId(), field.getUiName(), domainItem.getId()))
                                .collect(Collectors.toList()))
                .build();
    }
}
