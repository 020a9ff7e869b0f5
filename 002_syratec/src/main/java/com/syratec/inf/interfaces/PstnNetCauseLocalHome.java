package com.syratec.inf.interfaces;

import com.syratec.inf.acct.interfaces.CarrierGroupLocal;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the PSTN net cause mapping entity: a net cause of a carrier group mapped to a
 * dial event.
 */
public interface PstnNetCauseLocalHome extends EJBLocalHome {

    /**
     * Throws FinderException when no mapping has the key.
     */
    PstnNetCauseLocal findByPrimaryKey(Long id) throws FinderException;

    /**
     * The three arguments give every field of the new mapping.
     */
    PstnNetCauseLocal create(CarrierGroupLocal carrierGroup, Integer netCause, Integer dialEvent) throws CreateException;
}
