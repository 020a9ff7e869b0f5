/*
 * Contract for building a SessionState from an IVRSession, optionally shaped by the
 * VisualIvrModule being run.
 */
package com.syratec.ws.ivr;

import com.syratec.cc.interaction.VisualIvrModule;
import com.syratec.ws.ivr.resources.data.IVRSession;
import com.syratec.ws.ivr.resources.data.SessionState;

public interface SessionStateFactory {
	SessionState create(IVRSession visualIvrContext);

	SessionState create(IVRSession visualIvrContext, VisualIvrModule visualIvrModule);
}
