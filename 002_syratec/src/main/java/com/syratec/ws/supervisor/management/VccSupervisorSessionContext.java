/*
 * Types the generic session context to the supervisor remote session, so holders and helpers get a
 * CCExtendedSupervisorSession from it.
 */
package com.syratec.ws.supervisor.management;

import com.syratec.cc.interfaces.CCExtendedSupervisorSession;
import com.syratec.ws.management.VccSessionContext;

public class VccSupervisorSessionContext extends VccSessionContext<CCExtendedSupervisorSession> {
	public VccSupervisorSessionContext(CCExtendedSupervisorSession vccSession) {
		super(vccSession);
	}
}
