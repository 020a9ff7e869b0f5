package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the cloud env entity.
 */
public interface CloudEnvLocalHome extends EJBLocalHome {

    Collection<CloudEnvLocal> executeQL(String query, Object[] params) throws FinderException;

    CloudEnvLocal findByPrimaryKey(Long id) throws FinderException;
}
