package com.syratec.inf.acct.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the billing contact printed on an account statement.
 */
public interface AcctStmtContactLocal extends EJBLocalObject {
}
