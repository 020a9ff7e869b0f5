/*
 * Local home for finding host entities by primary key, by name, by role id or by query; findByName
 * returns one host, while findByRoleId and executeQL return collections.
 */
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the host entity.
 */
public interface HostLocalHome extends EJBLocalHome {

    Collection<HostLocal> executeQL(String query, Object[] params) throws FinderException;

    HostLocal findByName(String name) throws FinderException;

    HostLocal findByPrimaryKey(Long id) throws FinderException;

    Collection<HostLocal> findByRoleId(Long roleId) throws FinderException;
}
