package com.syratec.inf.acct.interfaces;

import javax.ejb.EJBLocalHome;

/**
 * Local home of the dial plan entity.
 */
public interface DialPlanLocalHome extends EJBLocalHome {
}
