package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalHome;

/**
 * Local home of the verint env entity.
 */
public interface VerintEnvLocalHome extends EJBLocalHome {
}
