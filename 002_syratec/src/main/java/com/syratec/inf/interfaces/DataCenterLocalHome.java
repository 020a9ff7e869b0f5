package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalHome;

/**
 * Local home of the data center entity.
 */
public interface DataCenterLocalHome extends EJBLocalHome {
}
