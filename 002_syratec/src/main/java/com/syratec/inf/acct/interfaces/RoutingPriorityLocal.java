/*
 * Exposes a routing priority entry as an EJB local object, tying a source and destination to a
 * carrier group, dial plan, host, location and partition with an int priority and a final flag;
 * every member is a getter.
 */
package com.syratec.inf.acct.interfaces;

import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.PartitionLocal;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the routing priority entity.
 */
public interface RoutingPriorityLocal extends EJBLocalObject {

    CarrierGroupLocal getCarrierGroup();

    String getDestination();

    DialPlanLocal getDialPlan();

    String getEntityVersion();

    HostLocal getHost();

    Long getId();

    boolean getIsFinal();

    LocationLocal getLocation();

    PartitionLocal getPartition();

    int getPriority();

    String getSource();
}
