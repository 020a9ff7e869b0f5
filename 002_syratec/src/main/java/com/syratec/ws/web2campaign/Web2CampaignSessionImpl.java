/*
 * Performs the session operations by validating the form, counting one uploaded record for the
 * domain, and then handing the fields to Web2CampaignService. The service does the real work;
 * closeSession has nothing to release.
 */
package com.syratec.ws.web2campaign;

import java.util.List;
import java.util.Map;

public class Web2CampaignSessionImpl implements Web2CampaignSession {

	private final Web2CampaignService serv;
	private String sessionId;
	
	Web2CampaignSessionImpl(Web2CampaignService serv, String sessionId) {
		this.serv = serv;
		this.sessionId = sessionId;
	}
	
	@Override
	public W2CResultCode w2cAddRecordToList(AddToListRecord form, Map<String, String> crmfields, List<String> keys)
				throws W2CException {
		
		// Validation runs first, so a form that fails validation is never counted as an upload.
		form.validate();
		
		// Each call counts exactly one record under the method name, for both the total and the
		// average statistics.
		Web2CampaignStatisticsHolder.instance.countUploadSize(form.domainName, "w2cAddRecordToList", 1l);
		
		return serv.processList(form.domainName, form.listName, crmfields, keys, 
				form.updateCRM, form.callAsap, form.calculateTime2Call(), form.countryCode, form.is93compatible);
	}

	@Override
	public W2CResultCode w2cAddRecordToCRM(AddToCrmRecord form, Map<String, String> crmfields, List<String> keys)
			throws W2CException {
		
		form.validate();

		Web2CampaignStatisticsHolder.instance.countUploadSize(form.domainName, "w2cAddRecordToCrm", 1l);
		return serv.processCRM(form.domainName, crmfields, keys, form.getCrmId(), form.countryCode, form.is93compatible);
	}

	@Override
	public void closeSession() {
	}
	
	@Override
	public String getSessionId() {
		return sessionId;
	}
}
