/*
 * Builds the VisualIvrInput for a module and stage, then updates a SessionState.
 */
package com.syratec.ws.ivr.resources.data;

import com.syratec.cc.interaction.ModuleId;
import com.syratec.cc.interaction.VisualIvrInput;

public interface InputComposer {
    VisualIvrInput compose(ModuleId module, int stage);
	void updateState(SessionState state);
}
