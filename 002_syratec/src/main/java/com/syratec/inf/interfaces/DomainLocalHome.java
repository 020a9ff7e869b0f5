/*
 * Local home for finding domain entities by id, by primary key, by name, or by a query string with
 * positional parameters; each finder may throw FinderException.
 */
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the domain entity.
 */
public interface DomainLocalHome extends EJBLocalHome {

    Collection<DomainLocal> executeQL(String query, Object[] params) throws FinderException;

    DomainLocal findById(Long id) throws FinderException;

    DomainLocal findByName(String name) throws FinderException;

    DomainLocal findByPrimaryKey(Long id) throws FinderException;
}
