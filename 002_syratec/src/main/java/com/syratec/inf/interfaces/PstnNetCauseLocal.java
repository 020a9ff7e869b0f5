/*
 * Local view of a carrier group's PSTN net cause mapping: the net cause and its dial event can be
 * changed, while the carrier group and the id can only be read.
 */
package com.syratec.inf.interfaces;

import com.syratec.inf.acct.interfaces.CarrierGroupLocal;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the pstn net cause entity.
 */
public interface PstnNetCauseLocal extends EJBLocalObject {

    CarrierGroupLocal getCarrierGroup();

    Integer getDialEvent();

    String getEntityVersion();

    Long getId();

    Integer getNetCause();

    void setNetCause(Integer netCause);

    void setDialEvent(Integer dialEvent);
}
