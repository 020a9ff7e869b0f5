/*
 * Combines Session with SupervisorWebServiceV13 so one object serves as both.
 */
package com.syratec.ws.supervisor.management;

import com.syratec.ws.management.Session;
import com.syratec.ws.supervisor.service.v13.SupervisorWebServiceV13;

public interface SupervisorSession extends Session, SupervisorWebServiceV13 {
}
