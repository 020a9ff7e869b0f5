/*
 * Serializable row and search-form model for dial plans, copied from a DialPlanLocal. The blank
 * instance is what DialPlanCRUD hands to CRUDBean.
 */
package com.syratec.sat.dialplan;

import com.syratec.inf.acct.interfaces.DialPlanLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@ToString
@AutoCoverage
public class DialPlanSearchItem implements LongIdObject, Serializable {
    private Long id;
    private String name;
    /**
     * Boxed types let a blank instance leave minimum balance and DNIS flag null, instead of 0.0
     * and false.
     */
    private Double minBalance;
    private Boolean isDnisDialPlan;

    public DialPlanSearchItem(DialPlanLocal dialPlanLocal) {
        id = dialPlanLocal.getId();
        name = dialPlanLocal.getName();
        minBalance = dialPlanLocal.getMinBalanceForCall();
        isDnisDialPlan = dialPlanLocal.getIsDnisDialPlan();
    }
}
