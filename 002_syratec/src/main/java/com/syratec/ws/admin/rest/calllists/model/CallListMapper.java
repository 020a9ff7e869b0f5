/*
 * Maps call lists between the REST model and the domain list value. A create or patch first gets a
 * domain item: for a create, prepareDefaultItem asks the entity CRUD for a draft. The merge
 * methods then copy REST fields onto that item, and toRest turns a stored item back into the REST
 * shape. All members are static, and the private constructor keeps the class from being
 * instantiated.
 */
package com.syratec.ws.admin.rest.calllists.model;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.PDListValue;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.calllists.domain.CallListVccEntityCrud;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.services.crud.templates.TxResult;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.sql.Timestamp;
import java.util.Optional;

import static com.syratec.ws.admin.rest.common.api.mapper.MergeMode.CREATE;
import static com.syratec.ws.admin.rest.common.api.mapper.MergeMode.PATCH;

@Tested
public class CallListMapper {

    private CallListMapper() {
    }

    /**
     * The draft is built from the REST name alone, and the returned TxResult carries whatever the
     * entity CRUD produces for it. The other REST fields are applied later by the create merger.
     */
    public static TxResult<PDListValue> prepareDefaultItem(RCallList restItem,
                                                           CallListVccEntityCrud callListVccEntityCrud,
                                                           CCExtendedAdminSession adminSession, VccContext context) {
        return callListVccEntityCrud.createCallListDraft(restItem.getName(), adminSession, context);
    }

    public static PDListValue mergeWithDomainForCreate(RCallList restItem, PDListValue domainItem) {
        return mergeFor(CREATE, restItem, domainItem);
    }

    public static PDListValue mergeWithDomainForPatch(RCallList restItem, PDListValue domainItem) {
        return mergeFor(PATCH, restItem, domainItem);
    }

    /**
     * Only the name is merged. The merge mode decides how the supplied name is taken, and the
     * result goes to setName. The id, timestamps and size stay as they were on the domain item,
     * which is changed in place and returned.
     */
    private static PDListValue mergeFor(MergeMode mergeMode, RCallList restItem, PDListValue domainItem) {
        mergeMode.getFrom((MergeMode.StringSupplier) restItem::getName).set(domainItem::setName);

        return domainItem;
    }

    /**
     * Null timestamps map to null rather than failing, and present ones become epoch milliseconds.
     * For example, a Timestamp one second after the epoch gives 1000. The domain size is widened
     * to long for numberOfRecords.
     */
    public static RCallList toRest(PDListValue domainItem) {

        return RCallList.builder()
                .id(KeyMapper.longKeyMapper().toRestId(domainItem.getId()))
                .name(domainItem.getName())
                .createdAtMs(Optional.ofNullable(domainItem.getCreated())
                        .map(Timestamp::getTime)
                        .orElse(null))
                .modifiedAtMs(Optional.ofNullable(domainItem.getModified())
                        .map(Timestamp::getTime)
                        .orElse(null))
                .numberOfRecords((long) domainItem.getSize())
                .build();
    }
}
