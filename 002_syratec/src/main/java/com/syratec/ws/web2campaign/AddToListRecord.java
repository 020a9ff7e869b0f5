/*
 * Form-bound request that names a list and at least one number, plus optional call-time fields;
 * validate checks these and parses the time so bad input fails early.
 */
package com.syratec.ws.web2campaign;

import com.syratec.ws.utils.CommonUtils;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;

public class AddToListRecord extends CommonRecord {
	
	@FormParam("F9list")
	public String listName;
	@FormParam("number")
	public String number;
	
	public boolean updateCRM;
	public boolean callAsap;
	
	@FormParam("F9UTCTimeToCallMs")
	public String timeToCallMs;
	@FormParam("F9TimeToCall")
	public String timeToCall;
	@FormParam("F9TimeFormat")
	public String timeFormat;
	@FormParam("F9TimeZone")
	public String timeZone;
	
	@FormParam("F9updateCRM")
	@DefaultValue("true")
	public void setUpdateCRM(String updateCRMs) {
		this.updateCRM = CommonUtils.isTrue(updateCRMs);
	}
	
	@FormParam("F9CallASAP")
	@DefaultValue("false")
    public void setCallAsap(final String callAsap) {
        this.callAsap = CommonUtils.isTrue(callAsap);
    }

	@Override
	public void validate() throws W2CException {
		super.validate();
		if (CommonUtils.isEmpty(listName)) {
			throw new W2CException(W2CResultCode.MANDATORY_FIELD_MISSING, "F9list");
		}
		if (CommonUtils.isNotEmpty(number)) {
            // A non-empty number field replaces the inherited number1 before the
            // at-least-one-number check.
            number1 = number;
		}
        if (CommonUtils.isEmpty(number1) && CommonUtils.isEmpty(number2) && CommonUtils.isEmpty(number3)) {
			throw new W2CException(W2CResultCode.NO_NUMBER_SPECIFIED);
		}
		// The result is discarded; the call only makes malformed time input fail validation.
		calculateTime2Call();
	}

	public long calculateTime2Call() throws W2CException {
		long time2call = 0;
		// F9UTCTimeToCallMs wins over F9TimeToCall; with both empty the result is 0.
		if (CommonUtils.isNotEmpty(timeToCallMs)) {
			try {
				time2call = Long.parseLong(timeToCallMs);
			} catch (NumberFormatException e) {
				throw new W2CException(W2CResultCode.INCORRECT_TIME_PROVIDED);
			}
		} else if (CommonUtils.isNotEmpty(timeToCall)) {
			time2call = Web2CampaignUtil.parseTimeToDial(timeToCall, timeFormat, timeZone);
		}
		return time2call;
	}
}
