/*
 * Serializable carrier-group search model holding id, name and carrier; CarrierGroupCRUD uses it
 * both as the search criteria type and as the result row type.
 */
package com.syratec.sat.carriergroup;

import com.syratec.inf.acct.interfaces.CarrierGroupLocal;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@ToString
@Getter
@Setter
public class CarrierGroupSearchItem implements IdObject<Long>, Serializable {

    private Long id;

    private String name;

    private NamedLongIdValue carrier;

    public CarrierGroupSearchItem() {
        // The carrier starts as a value made from null, matching the general item's default.
        carrier = NamedLongIdValue.create(null);
    }

    /**
     * Unlike the general item, this constructor copies no entity version, only the fields shown in
     * search.
     */
    public CarrierGroupSearchItem(CarrierGroupLocal local) {
        id = local.getId();
        name = local.getName();
        carrier = NamedLongIdValue.create(local.getCarrier());
    }
}
