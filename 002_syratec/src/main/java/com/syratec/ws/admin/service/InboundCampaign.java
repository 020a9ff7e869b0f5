/*
 * Extends GeneralCampaign with a line limit and a default inbound IVR schedule, and adds
 * inbound-only checks after the inherited validation, which runs first.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public final class InboundCampaign extends GeneralCampaign {


    private Integer maxNumOfLines;
    private InboundIvrScriptSchedule defaultIvrSchedule;

    public InboundCampaign() {
    }

    /**
     * Copy-style constructor: the inherited settings come from the given campaign through the
     * super constructor, then the two inbound fields are set.
     */
    public InboundCampaign(GeneralCampaign generalCampaign, Integer maxNumOfLines, InboundIvrScriptSchedule defaultIvrSchedule) {
        super(generalCampaign);
        this.maxNumOfLines = maxNumOfLines;
        this.defaultIvrSchedule = defaultIvrSchedule;
    }

    public void setMaxNumOfLines(Integer maxNumOfLines) {
        this.maxNumOfLines = maxNumOfLines;
    }

    public Integer getMaxNumOfLines() {
        return maxNumOfLines;
    }

    public InboundIvrScriptSchedule getDefaultIvrSchedule() {
        return defaultIvrSchedule;
    }

    public void setDefaultIvrSchedule(InboundIvrScriptSchedule defaultIvrSchedule) {
        this.defaultIvrSchedule = defaultIvrSchedule;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException{
        super.validate(flags);

        // Null means unset and is allowed; 0 or any negative count is rejected, so 1 is the lowest
        // accepted value.
        if (getMaxNumOfLines() != null && getMaxNumOfLines() < 1) {
            throw new ValidationException.CustomValidatorException("Number of lines can't be less 1");
        }

        // The null check is needed because isTrainingMode returns a Boolean that is unboxed here;
        // only an explicit true is refused.
        if (isTrainingMode() != null && isTrainingMode()) {
            throw new ValidationException.CustomValidatorException("Training mode can be set only for outbound campaigns");
        }
    }
}
