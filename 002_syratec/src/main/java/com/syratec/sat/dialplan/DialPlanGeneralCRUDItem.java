/*
 * Editable general fields of a dial plan, copied from a DialPlanLocal or blank for a new plan. The
 * name must be non-null and at least 1 character after trimming. Trimming is delegated to
 * StringFieldsTrimmer.
 */
package com.syratec.sat.dialplan;

import com.syratec.inf.acct.interfaces.DialPlanLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@Getter
@Setter
@NoArgsConstructor
@ToString
@AutoCoverage
public class DialPlanGeneralCRUDItem implements CRUDItem<Long> {
    private String entityVersion;
    private Long id;
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, message = "{0} {validator.length}")
    private String name;
    /**
     * Primitive fields mean a blank item starts with a minimum balance of 0.0 and the DNIS flag
     * false.
     */
    private double minBalance;
    private boolean isDnisDialPlan;

    public DialPlanGeneralCRUDItem(DialPlanLocal local) {
        entityVersion = local.getEntityVersion();
        id = local.getId();
        name = local.getName();
        // The entity's minimum balance for a call feeds this field.
        minBalance = local.getMinBalanceForCall();
        isDnisDialPlan = local.getIsDnisDialPlan();
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }
}
