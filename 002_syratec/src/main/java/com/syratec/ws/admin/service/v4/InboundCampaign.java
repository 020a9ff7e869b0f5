/*
 * Describes an inbound campaign in the v4 shape: the shared GeneralCampaign settings plus a line
 * limit and an optional default IVR schedule. create and the private constructor translate from
 * the service-level InboundCampaign, unpacking its nested schedule and visual mode settings into
 * one IvrScriptSchedule. convert packs them back into the service shape. validate runs the base
 * checks first and then the inbound-only rules.
 */
package com.syratec.ws.admin.service.v4;

import com.syratec.ws.admin.service.GeneralCampaign;
import com.syratec.ws.admin.service.InboundIvrScriptSchedule;
import com.syratec.ws.admin.service.VisualModeSettings;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public final class InboundCampaign extends GeneralCampaign {

	private Integer maxNumOfLines;
	private IvrScriptSchedule defaultIvrSchedule;

	public InboundCampaign() {
	}

	public InboundCampaign(GeneralCampaign inboundCampaign, Integer maxNumOfLines, IvrScriptSchedule defaultIvrSchedule) {
		super(inboundCampaign);
		this.maxNumOfLines = maxNumOfLines;
		this.defaultIvrSchedule = defaultIvrSchedule;
	}

	private InboundCampaign(com.syratec.ws.admin.service.InboundCampaign inboundCampaign) {
		super(inboundCampaign);
		this.maxNumOfLines = inboundCampaign.getMaxNumOfLines();

		// The default schedule stays null unless the source has both a default schedule and an
		// inner IVR schedule. The visual and chat flags are copied only when visual mode settings
		// exist; otherwise they remain null.
		defaultIvrSchedule = null;
		if (inboundCampaign.getDefaultIvrSchedule() != null) {
			InboundIvrScriptSchedule sch = inboundCampaign.getDefaultIvrSchedule();
			if (sch.getIvrSchedule() != null) {
				defaultIvrSchedule = new IvrScriptSchedule(sch.getIvrSchedule());

				if (sch.getVisualModeSettings() != null) {
					defaultIvrSchedule.setVisualModeEnabled(sch.getVisualModeSettings().getVisualModeEnabled());
					defaultIvrSchedule.setChatEnabled(sch.getVisualModeSettings().getChatEnabled());
				}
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

		// A null line count is accepted; 1 passes, and 0 or any negative value is rejected.
		if (getMaxNumOfLines() != null && getMaxNumOfLines() < 1)
			throw new ValidationException.CustomValidatorException("Number of lines can't be less 1");
		// Boxed check: null and false both pass, and only an explicit true is rejected.
		if (isTrainingMode() != null && isTrainingMode())
			throw new ValidationException.CustomValidatorException("Training mode can be set only for outbound campaigns");
	}

	public com.syratec.ws.admin.service.InboundCampaign convert() {
		InboundIvrScriptSchedule sch = null;

		if (defaultIvrSchedule != null) {
			sch = new InboundIvrScriptSchedule();

			sch.setIvrSchedule(defaultIvrSchedule.convert());

			// Only the visual mode and chat flags are carried across; the other eight constructor
			// arguments are null.
			VisualModeSettings visualModeSettings = new VisualModeSettings(defaultIvrSchedule.isVisualModeEnabled(),
				defaultIvrSchedule.isChatEnabled(),
				null,
				null,
				null,
				null,
				null,
				null,
				null,
				null);
			sch.setVisualModeSettings(visualModeSettings);
		}

		return new com.syratec.ws.admin.service.InboundCampaign(this, maxNumOfLines, sch);
	}

	public static InboundCampaign create(com.syratec.ws.admin.service.InboundCampaign other) {
		return other == null ? null : new InboundCampaign(other);
	}

}
