/*
 * Holds the general, directly edited fields of a carrier group: version, id, name and carrier
 * reference. The name and carrier fields carry validation annotations, and the carrier field is
 * always set by either constructor.
 */
package com.syratec.sat.carriergroup;

import com.syratec.inf.acct.interfaces.CarrierGroupLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.NotNullId;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@AutoCoverage
@ToString
@Getter @Setter
public class CarrierGroupGeneralCRUDItem implements CRUDItem<Long> {

    private String entityVersion;

    private Long id;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min=1, max= 32, message = "{0} {validator.length}")
    private String name;

    @NotNullId
    private NamedLongIdValue carrier;

    public CarrierGroupGeneralCRUDItem() {
        // For a new group, the carrier is a value built from null instead of a null field, so the
        // field always holds an object.
        carrier = NamedLongIdValue.create(null);
    }

    public CarrierGroupGeneralCRUDItem(CarrierGroupLocal local) {
        entityVersion = local.getEntityVersion();
        id = local.getId();
        name = local.getName();
        // The entity's carrier is wrapped into a NamedLongIdValue, so this item does not hold the
        // entity itself.
        carrier = NamedLongIdValue.create(local.getCarrier());
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }
}
