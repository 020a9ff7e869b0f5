/*
 * EJB local home: callers obtain an HAStatusLocal through create, which may throw CreateException.
 */
package com.syratec.ha.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Creates {@link HAStatusLocal} sessions.
 */
public interface HAStatusLocalHome extends EJBLocalHome {

    HAStatusLocal create() throws CreateException;
}
