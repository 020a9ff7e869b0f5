package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalHome;

/**
 * Local home of the ris pair entity.
 */
public interface RisPairLocalHome extends EJBLocalHome {
}
