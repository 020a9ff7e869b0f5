/*
 * Admin session contract: the version 13 admin web service operations plus generic session
 * behaviour, with accessors for the remote extended admin session, an object validator and a
 * helper.
 */
package com.syratec.ws.admin.management;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.ws.admin.service.v13.AdminWebServiceV13;
import com.syratec.ws.management.Session;
import com.syratec.ws.validators.ObjectValidator;

public interface AdminSession extends AdminWebServiceV13, Session {

    CCExtendedAdminSession getVccSession();

    ObjectValidator getObjectValidator();

    AdminSessionHelper getAdminSessionHelper();
}
