package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalHome;

/**
 * Local home of the DNIS entity.
 */
public interface DNISLocalHome extends EJBLocalHome {
}
