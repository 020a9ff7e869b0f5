/*
 * Client-facing form of an inbound campaign that adds a line limit and a default IVR script
 * schedule to the general campaign. create() builds it from the service-side campaign, or returns
 * null for a null source. It copies the line limit and takes the default schedule only when both
 * the service-side wrapper and its inner schedule exist. convert() goes the other way and wraps
 * the converted schedule in a new InboundIvrScriptSchedule. validate() adds a minimum of one line
 * and forbids training mode.
 */
package com.syratec.ws.admin.service.v1;

import com.syratec.ws.admin.service.GeneralCampaign;
import com.syratec.ws.admin.service.InboundIvrScriptSchedule;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public final class InboundCampaign extends GeneralCampaign {

    private Integer maxNumOfLines;

    private IvrScriptSchedule defaultIvrSchedule;

    public InboundCampaign() {
    }

    private InboundCampaign(com.syratec.ws.admin.service.InboundCampaign inboundCampaign) {
        super(inboundCampaign);

        this.maxNumOfLines = inboundCampaign.getMaxNumOfLines();

        // The schedule stays null unless both the outer default schedule and its inner schedule
        // are present. If either is missing the result is the same.
        this.defaultIvrSchedule = null;
        if (inboundCampaign.getDefaultIvrSchedule() != null) {
            if (inboundCampaign.getDefaultIvrSchedule().getIvrSchedule() != null) {
                this.defaultIvrSchedule = new IvrScriptSchedule(inboundCampaign.getDefaultIvrSchedule().getIvrSchedule());
            }
        }
    }

    public void setMaxNumOfLines(Integer maxNumOfLines) {
        this.maxNumOfLines = maxNumOfLines;
    }

    public Integer getMaxNumOfLines() {
        return maxNumOfLines;
    }

    public IvrScriptSchedule getDefaultIvrSchedule() {
        return defaultIvrSchedule;
    }

    public void setDefaultIvrSchedule(IvrScriptSchedule defaultIvrSchedule) {
        this.defaultIvrSchedule = defaultIvrSchedule;
    }


    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        super.validate(flags);
        // Null means "no limit given" and passes; 0 or a negative number fails, and 1 is the
        // smallest value accepted.
        if(getMaxNumOfLines() != null) {
            if (getMaxNumOfLines() < 1) {
                throw new ValidationException.CustomValidatorException("Number of lines can't be less 1");
            }
        }
        // isTrainingMode() returns a boxed Boolean. The null check comes first so unboxing cannot
        // throw, and only an explicit true is rejected.
        if(isTrainingMode() != null && isTrainingMode()){
            throw new ValidationException.CustomValidatorException("Training mode can be set only for outbound campaigns");
        }
    }

    /**
     * The service-side constructor receives this object itself along with the line limit. The
     * schedule is converted and wrapped with a null second argument, so a null schedule stays
     * null.
     */
    public com.syratec.ws.admin.service.InboundCampaign convert() {
        return new com.syratec.ws.admin.service.InboundCampaign(
                    this,
                    maxNumOfLines,
                defaultIvrSchedule == null ? null : new InboundIvrScriptSchedule(defaultIvrSchedule.convert(), null)
            );
    }

    public static InboundCampaign create(com.syratec.ws.admin.service.InboundCampaign other) {
        return other == null ? null : new InboundCampaign(other);
    }

}
