/*
 * Row type for routing rule search results. It carries the same rule data as the editing item, but
 * without an entity version and with partition and dial plan names next to their ids. Its
 * constructor copies from a RoutingPriorityLocal in the same way. The no-arg constructor creates
 * the three NamedLongIdValue wrappers from null, as the editing item does.
 */
package com.syratec.sat.routing;

import com.syratec.inf.acct.interfaces.RoutingPriorityLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class RoutingRuleSearchItem implements LongIdObject, Serializable {

    private Long id;
    /**
     * These are boxed types, unlike int and boolean in the editing item, so an item made with the
     * no-arg constructor holds null here rather than 0 or false.
     */
    private Integer priority;
    private Boolean isFinal;
    private String source;
    private String destination;
    private NamedLongIdValue carrierGroup;
    private NamedLongIdValue location;
    private Long partitionId;
    private String partitionName;
    private NamedLongIdValue host;
    private Long dialPlanId;
    private String dialPlanName;

    public RoutingRuleSearchItem() {
        super();
        carrierGroup = NamedLongIdValue.create(null);
        location = NamedLongIdValue.create(null);
        host = NamedLongIdValue.create(null);
    }

    public RoutingRuleSearchItem(RoutingPriorityLocal routingPriority) {

        id = routingPriority.getId();
        priority = routingPriority.getPriority();
        isFinal = routingPriority.getIsFinal();
        source = routingPriority.getSource();
        destination = routingPriority.getDestination();
        carrierGroup = NamedLongIdValue.create(routingPriority.getCarrierGroup());
        location = NamedLongIdValue.create(routingPriority.getLocation());
        partitionId = routingPriority.getPartition() == null ? null : routingPriority.getPartition().getId();
        // The partition is read once for its id and once for its name. Both values stay null
        // together when the rule has no partition, and the dial plan lines below follow the same
        // pattern.
        partitionName = routingPriority.getPartition() == null ? null : routingPriority.getPartition().getName();
        host = NamedLongIdValue.create(routingPriority.getHost());
        dialPlanId = routingPriority.getDialPlan() == null ? null : routingPriority.getDialPlan().getId();
        dialPlanName = routingPriority.getDialPlan() == null ? null : routingPriority.getDialPlan().getName();
    }

}
