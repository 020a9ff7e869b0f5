/*
 * Assembles the address choice data from four object storages. Users, speed dials and campaigns
 * are each wrapped in a StorageImpl that converts stored objects into item types on every lookup,
 * while skills go to Items unchanged.
 */
package com.syratec.cc.ui.common;

import com.syratec.cc.objects.ReadOnlyObjectStorage;
import com.syratec.cc.ui.common.selectaddress.CampaignItem;
import com.syratec.cc.ui.common.selectaddress.Items;
import com.syratec.cc.ui.common.selectaddress.SpeedDialItem;
import com.syratec.cc.ui.common.selectaddress.UserItem;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.util.Getter;

/**
 * Builds the {@link Items} that an address is chosen from, as views over the stored users,
 * speed dials, campaigns and skills.
 */
public final class SelectAddressItems {

    private SelectAddressItems() {
    }

    public static <U extends NamedIdObject<Long>, D extends NamedIdObject<Long>, C extends NamedIdObject<Long>> Items create(
            ReadOnlyObjectStorage<U> users, ReadOnlyObjectStorage<D> speedDials, ReadOnlyObjectStorage<C> campaigns,
            ReadOnlyObjectStorage<?> skills, Getter<? super U, ? extends UserItem> userConvertor,
            Getter<? super D, ? extends SpeedDialItem> speedDialConvertor,
            Getter<? super C, ? extends CampaignItem> campaignConvertor) {
        // The explicit type arguments fix each wrapper's item type to the base item class, even
        // when the converter yields a subtype.
        return new Items(StorageImpl.<U, UserItem>create(users, userConvertor),
                StorageImpl.<D, SpeedDialItem>create(speedDials, speedDialConvertor),
                StorageImpl.<C, CampaignItem>create(campaigns, campaignConvertor), skills);
    }
}
