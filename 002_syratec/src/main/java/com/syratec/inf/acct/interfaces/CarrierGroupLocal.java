/*
 * Exposes a carrier group as an EJB local object: its name and carrier can be changed, while its
 * network cause collection, id and entity version are only read.
 */
package com.syratec.inf.acct.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.PstnNetCauseLocal;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the carrier group entity.
 */
public interface CarrierGroupLocal extends EJBLocalObject, NamedIdObject<Long> {

    CarrierLocal getCarrier();

    String getEntityVersion();

    Long getId();

    String getName();

    Collection<PstnNetCauseLocal> getPstnNetCauses();

    void setName(String name);

    void setCarrier(CarrierLocal carrier);
}
