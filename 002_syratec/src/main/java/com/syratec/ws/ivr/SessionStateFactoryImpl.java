/*
 * Builds a VivrApiSessionState from an IVRSession; the two-argument form also copies Cavs from a
 * skill-transfer module.
 */
package com.syratec.ws.ivr;

import com.syratec.cc.interaction.VisualIvrModule;
import com.syratec.cc.interaction.VisualIvrSkillTransferInput;
import com.syratec.ws.ivr.resources.data.IVRSession;
import com.syratec.ws.ivr.resources.data.SessionState;
import com.syratec.ws.ivr.resources.data.VivrApiSessionState;

public class SessionStateFactoryImpl implements SessionStateFactory {

	@Override
	public SessionState create(IVRSession visualIvrContext) {
		return new VivrApiSessionState(visualIvrContext);
	}

	@Override
	public SessionState create(IVRSession visualIvrContext, VisualIvrModule visualIvrModule) {
		VivrApiSessionState sessionState = new VivrApiSessionState(visualIvrContext);

		// Only a VisualIvrSkillTransferInput supplies Cavs; any other module, including null
		// (instanceof is false for null), gives the same state as the one-argument create.
		if (visualIvrModule instanceof VisualIvrSkillTransferInput) {
			VisualIvrSkillTransferInput skillModule = (VisualIvrSkillTransferInput) visualIvrModule;
			sessionState.setCavs(skillModule.getCavs());
		}

		return sessionState;
	}
}
