/*
 * Groups everything edited for one cloud environment: the general fields plus two ChangeLogLists,
 * one of property items and one of client items. When built from a CloudEnvLocal, the general
 * fields and each stored property and client are converted through factory functions. The
 * converted property and client items are added to the original side of the matching list. The
 * one-argument constructor passes the real item constructors, while the four-argument one lets
 * tests supply their own. Id access and trimming delegate to the general item.
 */
package com.syratec.sat.cloudenv;

import com.syratec.inf.interfaces.CloudClientLocal;
import com.syratec.inf.interfaces.CloudEnvLocal;
import com.syratec.inf.interfaces.CloudEnvPropertyLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.cloudclient.CloudClientCRUDItem;
import com.syratec.sat.cloudenv.property.CloudEnvPropertyCRUDItem;
import com.syratec.sat.crud.CRUDItem;
import com.google.common.annotations.VisibleForTesting;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import java.util.Collection;
import java.util.function.Function;

@AutoCoverage
@EqualsAndHashCode
@ToString
public class CloudEnvCompositeCRUDItem implements CRUDItem<Long> {

    @Getter
    private final CloudEnvGeneralCRUDItem generalItem;

    @Getter
    private final ChangeLogList<CloudEnvPropertyCRUDItem> properties = ChangeLogList.create();

    @Getter
    private final ChangeLogList<CloudClientCRUDItem> clients = ChangeLogList.create();

    public CloudEnvCompositeCRUDItem() {
        generalItem = new CloudEnvGeneralCRUDItem();
    }

    public CloudEnvCompositeCRUDItem(CloudEnvLocal dbItem) {
        this(dbItem, CloudEnvGeneralCRUDItem::new, CloudEnvPropertyCRUDItem::new, CloudClientCRUDItem::new);
    }

    @VisibleForTesting
    public CloudEnvCompositeCRUDItem(
            CloudEnvLocal dbItem,
            Function<CloudEnvLocal, CloudEnvGeneralCRUDItem> generalItemFactory,
            Function<CloudEnvPropertyLocal, CloudEnvPropertyCRUDItem> cloudPropertyItemFactory,
            Function<CloudClientLocal, CloudClientCRUDItem> cloudClientItemFactory) {
        generalItem = generalItemFactory.apply(dbItem);
        initSubItems(dbItem, cloudPropertyItemFactory, cloudClientItemFactory);
    }

    private void initSubItems(
            CloudEnvLocal dbItem,
            Function<CloudEnvPropertyLocal, CloudEnvPropertyCRUDItem> cloudPropertyItemFactory,
            Function<CloudClientLocal, CloudClientCRUDItem> cloudClientItemFactory) {

        // getProperties and getClients must return non-null collections; an empty one leaves the
        // matching original list empty.
        final Collection<CloudEnvPropertyLocal> dbProperties = dbItem.getProperties();
        // Converted items go into getOriginal(), the loaded state, in the collection's iteration
        // order.
        dbProperties.stream().map(cloudPropertyItemFactory::apply).forEach(properties.getOriginal()::add);

        final Collection<CloudClientLocal> dbClients = dbItem.getClients();
        dbClients.stream().map(cloudClientItemFactory::apply).forEach(clients.getOriginal()::add);
    }

    @Override
    public Long getId() {
        // The composite's id is the general item's id, so a null here is what CloudEnvCRUD treats
        // as an unsaved environment.
        return generalItem.getId();
    }

    @Override
    public void setId(Long id) {
        generalItem.setId(id);
    }

    @Override
    public void trimStringFields() {
        // Only the general item is trimmed; property and client items in the lists are not touched
        // here.
        generalItem.trimStringFields();
    }

}
