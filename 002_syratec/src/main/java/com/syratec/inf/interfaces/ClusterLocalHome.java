package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalHome;

/**
 * Local home of the cluster entity.
 */
public interface ClusterLocalHome extends EJBLocalHome {
}
