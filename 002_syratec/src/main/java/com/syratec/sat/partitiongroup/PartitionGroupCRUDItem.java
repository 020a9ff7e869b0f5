/*
 * Holds editable fields of a partition group, with length, not-null and provider checks declared
 * as annotations. An item is either blank, stamped with the current software version, or filled
 * from an entity, taking its software version from the group's provider.
 */
package com.syratec.sat.partitiongroup;

import com.syratec.cc.Version;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.PartitionGroupLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.NotNullId;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import org.hibernate.validator.NotNull;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class PartitionGroupCRUDItem implements CRUDItem<Long> {

    private String entityVersion;
    private Long id;
    @LengthTrim(min = 1, max = 250)
    @NotNull(message = "{0} {validator.notNull}")
    private String name;

    /**
     * Final with no setter, so it is fixed at construction.
     */
    private final String softwareVersion;

    @NotNullId
    private NamedLongIdValue provider;

    public PartitionGroupCRUDItem() {
        this.softwareVersion = Version.VERSION_ID;
        // A blank item starts with a provider value whose constructor arguments are both null,
        // rather than a null provider.
        this.provider = new NamedLongIdValue(null, null);
    }

    public PartitionGroupCRUDItem(PartitionGroupLocal local) {
        this.entityVersion = local.getEntityVersion();
        this.id = local.getId();
        this.name = local.getName();

        // Null when the group has no provider.
        this.softwareVersion = (local.getProvider() == null) ? null : local.getProvider().getSoftwareVersion();
        this.provider = NamedLongIdValue.create(local.getProvider());
    }

    @Override
    public void trimStringFields() {
        // Trimming is delegated to the shared trimmer, which receives the whole item.
        StringFieldsTrimmer.trim(this);
    }

}
