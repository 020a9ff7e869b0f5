/*
 * Represents one routing priority rule for editing. Priority is limited by Range to 0 to 127,
 * source and destination are checked by LengthTrim, and carrierGroup is required through
 * NotNullId. Carrier group, location and host are kept as NamedLongIdValue wrappers, while
 * partition and dial plan are kept only as ids. The copy constructor reads everything from a
 * RoutingPriorityLocal. trimStringFields hands the whole object to StringFieldsTrimmer rather than
 * naming fields.
 */
package com.syratec.sat.routing;

import com.syratec.inf.acct.interfaces.RoutingPriorityLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.NotNullId;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.Range;

@Getter
@Setter
@ToString
@AutoCoverage
public class RoutingRuleCRUDItem implements CRUDItem<Long> {

    private String entityVersion;
    private Long id;
    @Range(min = 0, max = 127, message = "{0} {validator.range}")
    private int priority;
    private boolean isFinal;
    @LengthTrim
    private String source;
    @LengthTrim
    private String destination;
    @NotNullId
    private NamedLongIdValue carrierGroup;
    private NamedLongIdValue location;
    private Long partitionId;
    private NamedLongIdValue host;
    private Long dialPlanId;

    /**
     * A new item gets NamedLongIdValue.create(null) in each of the three reference fields, the
     * same call the copy constructor makes with a missing reference, so both constructors fill
     * these fields the same way.
     */
    public RoutingRuleCRUDItem() {
        carrierGroup = NamedLongIdValue.create(null);
        location = NamedLongIdValue.create(null);
        host = NamedLongIdValue.create(null);
    }

    public RoutingRuleCRUDItem(RoutingPriorityLocal routingPriority) {

        entityVersion = routingPriority.getEntityVersion();
        id = routingPriority.getId();
        // priority and isFinal are primitives, so a new item starts at 0 and false.
        priority = routingPriority.getPriority();
        isFinal = routingPriority.getIsFinal();
        source = routingPriority.getSource();
        destination = routingPriority.getDestination();
        carrierGroup = NamedLongIdValue.create(routingPriority.getCarrierGroup());
        location = NamedLongIdValue.create(routingPriority.getLocation());
        // Partition and dial plan are reduced to their ids, and each id is null when the rule has
        // none.
        partitionId = routingPriority.getPartition() == null ? null : routingPriority.getPartition().getId();
        host = NamedLongIdValue.create(routingPriority.getHost());
        dialPlanId = routingPriority.getDialPlan() == null ? null : routingPriority.getDialPlan().getId();
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }

}
