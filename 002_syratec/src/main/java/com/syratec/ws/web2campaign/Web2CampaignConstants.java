/*
 * Names the request parameters a form posts, the parameters sent back with results, flag spellings
 * and message templates used by the service. Parameters starting with F9 are the ones Web2Campaign
 * leaves out of CRM fields.
 */
package com.syratec.ws.web2campaign;

public interface Web2CampaignConstants {

	// Web2Campaign specific parameters

	/** Return URL */
	String RET_URL_PARAM = "F9retURL";
	/** Return results */
	String RET_RESULTS_PARAM = "F9retResults";
	String DOMAIN_PARAM = "F9domain";
	String LIST_PARAM = "F9list";
	String UPDATE_CRM_PARAM = "F9updateCRM";
	String NUMBER_PARAM = "number";
	String NUMBER1_PARAM = "number1";
	String NUMBER2_PARAM = "number2";
	String NUMBER3_PARAM = "number3";
	String DEBUG_COPY_EMAIL_PARAM = "F9debugCopyEmail";
	/** Returned results */
	String ERROR_CODE_PARAM = "F9errCode";
	String ERROR_DESC_PARAM = "F9errDesc";
	/** attribs for AddToCRM */
	String KEY_PARAM = "F9key";
	String CALL_ASAP_PARAM = "F9CallASAP";
	String TIME_TO_CALL_PARAM = "F9TimeToCall";
	String TIME_TO_CALL_MS_PARAM = "F9UTCTimeToCallMs";
	String TIME_ZONE_PARAM = "F9TimeZone";
	String TIME_FORMAT_PARAM = "F9TimeFormat";
	String COUNTRY_CODE_PARAM = "F9CountryCode";
	/**
	 * Accepted spellings are separated by |, so YES or ON enable and NO or OFF disable.
	 */
	String ENABLE_FLAG = "1|TRUE|YES|ON";
	String DISABLE_FLAG = "0|FALSE|NO|OFF";
	// OTHER CONSTANTS
	String ERROR_INVALID_REQUEST = "Invalid request, specify parameters";
	/**
	 * {0} is filled with the number of seconds to wait.
	 */
	String ERROR_SERVER_BUSY = "Server is busy, try again after {0} seconds \n To resumit press browser back button";
	String FROM_MAIL_ID = "sender@mail.example";
	String ERR_MANDATORY_FIELD_MISSING = "Mandatory field {0} missing";
	String CAMPAIGN_ID_DELIM = "|";
}
