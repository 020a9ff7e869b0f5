package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalHome;

/**
 * Local home of the workforce environment entity.
 */
public interface VerintEnvLocalHome extends EJBLocalHome {
}
