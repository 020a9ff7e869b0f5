package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalHome;

/**
 * Local home of the host entity.
 */
public interface HostLocalHome extends EJBLocalHome {
}
