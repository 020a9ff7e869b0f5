/*
 * Converts local ANIs between the REST form and the domain value. A new blank domain item is
 * filled from the REST item's fields for creation. A domain item is turned back into a REST item
 * whose id is converted to its REST string form.
 */
package com.syratec.ws.admin.rest.anigroups.localanis.model;

import static com.syratec.ws.admin.rest.common.api.mapper.MergeMode.CREATE;

import com.syratec.cc.interfaces.LocalANIValue;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;

public class LocalAniMapper {

    private LocalAniMapper() {/*Hidden*/}

    public static LocalANIValue prepareDefaultItem() {
        return new LocalANIValue();
    }

    public static LocalANIValue mergeForCreate(RLocalAni restItem, LocalANIValue domainItem) {
        // Each field goes through the CREATE merge mode, which decides from the supplied value
        // whether the setter is called.
        CREATE.getFrom((MergeMode.StringSupplier) restItem::getAni) .set(domainItem::setANI);
        CREATE.getFrom((MergeMode.StringSupplier) restItem::getAreaCode)    .set(domainItem::setAreaCode);
        return domainItem;
    }

    public static RLocalAni toRest(LocalANIValue domainItem) {
        return RLocalAni.builder()
                .id(KeyMapper.longKeyMapper().toRestId(domainItem.getId())).ani(domainItem.getANI())
                .areaCode(domainItem.getAreaCode()).build();
    }
}
