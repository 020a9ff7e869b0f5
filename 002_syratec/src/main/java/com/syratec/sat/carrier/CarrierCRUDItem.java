/*
 * Edit-form model for one carrier that copies the version, id and name from a CarrierLocal, and
 * declares validation on the name as its only field constraint.
 */
package com.syratec.sat.carrier;

import com.syratec.inf.acct.interfaces.CarrierLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@AutoCoverage
@NoArgsConstructor @ToString
@Getter @Setter
public class CarrierCRUDItem implements CRUDItem<Long> {

    private String entityVersion;

    private Long id;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min=1, max= 32, message = "{0} {validator.length}")
    private String name;

    /**
     * Copies the three values from the entity at construction time, so later changes to the entity
     * are not seen here; a null carrier fails on the first getter call.
     */
    public CarrierCRUDItem(CarrierLocal carrier) {
        this.entityVersion = carrier.getEntityVersion();
        this.id = carrier.getId();
        this.name = carrier.getName();
    }

    @Override
    public void trimStringFields() {
        // Trimming is handed to the shared trimmer, which receives the whole item.
        StringFieldsTrimmer.trim(this);
    }
}
