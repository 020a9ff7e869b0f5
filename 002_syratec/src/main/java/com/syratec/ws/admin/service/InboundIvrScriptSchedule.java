/*
 * Pairs an IVR script schedule with visual mode settings and validates by delegating to each part
 * that is set. A null part is skipped, so an instance with both parts null passes validation.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class InboundIvrScriptSchedule implements Validatable {
    private IvrScriptSchedule ivrSchedule;
    private VisualModeSettings visualModeSettings;

    public InboundIvrScriptSchedule() {
    }

    public InboundIvrScriptSchedule(IvrScriptSchedule ivrSchedule, VisualModeSettings visualModeSettings) {
        this.ivrSchedule = ivrSchedule;
        this.visualModeSettings = visualModeSettings;
    }

    public IvrScriptSchedule getIvrSchedule() {
        return ivrSchedule;
    }

    public void setIvrSchedule(IvrScriptSchedule ivrSchedule) {
        this.ivrSchedule = ivrSchedule;
    }

    public VisualModeSettings getVisualModeSettings() {
        return visualModeSettings;
    }

    public void setVisualModeSettings(VisualModeSettings visualModeSettings) {
        this.visualModeSettings = visualModeSettings;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // The schedule is checked before the visual settings, so when both are invalid the
        // schedule's error is the one raised.
        if (ivrSchedule != null) {
            ivrSchedule.validate(flags);
        }

        if (visualModeSettings != null) {
            visualModeSettings.validate(flags);
        }
    }
}
