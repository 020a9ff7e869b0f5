/*
 * Public contract of the web-to-campaign service: a session manager with one entry point for
 * adding a list record and one for adding a CRM record, both reporting failure as W2CException.
 */
package com.syratec.ws.web2campaign;

import com.syratec.ws.management.SessionManager;

import java.util.List;
import java.util.Map;

public interface Web2CampaignServiceIntf extends SessionManager<Web2CampaignSession, Web2CampaignSessionAttributes> {
	public static final String SERVICE_NAME = "Web2CampaignSessionManager";
	
	public W2CResultCode process(AddToListRecord form, Map<String, String> crmfields, List<String> keys) throws W2CException;
	
	public W2CResultCode processCRM(AddToCrmRecord form, Map<String, String> crmfields, List<String> keys) throws W2CException;
}
