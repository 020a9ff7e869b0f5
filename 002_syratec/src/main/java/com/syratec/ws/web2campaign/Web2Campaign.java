/*
 * Serves the form-submission endpoints at the service root. Each POST binds the form to a record,
 * pulls key names and CRM field values from the raw request parameters, and hands both to the
 * injected service. The returned result code is turned into an HTML response through Result, using
 * the form's return URL and result flag. A W2CException becomes a response with its code and
 * arguments; any other exception is logged and answered with ERR_EXE_REQUEST (800). The Auth paths
 * run the same logic.
 */
package com.syratec.ws.web2campaign;

import com.syratec.ws.utils.CommonUtils;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import org.jboss.logging.Logger;
import org.jboss.resteasy.annotations.Form;

@Path("/")
public class Web2Campaign {
	
	private static final Logger log = Logger.getLogger(Web2Campaign.class);
	
	private final Web2CampaignServiceIntf serv;
	
	public Web2Campaign(Web2CampaignServiceIntf serv) {
		this.serv = serv;
	}
	
	@GET
	@Produces("text/html")
	public String welcome() {
		return "Welcome to Web2Campaign";
	}

	@POST
	@Path("/AddToListExecuter")
	@Produces("text/html")
	public Response addToList(@Form AddToListRecord form, @Context HttpServletRequest request) throws MalformedURLException {
		try {
			// Keys and fields are read inside the try, so a failure while extracting them is
			// answered like a processing failure.
			List<String> keys = extractKeys(form.keyFields);
			Map<String, String> crmfields = extractCRMField(request);
			
			W2CResultCode res = serv.process(form, crmfields, keys);
			return buldResponse(res, request, form);
			
		} catch (W2CException ex) {
			return buldResponse(ex.getErrorCode(), request, form, ex.getArguments());
		} catch (Exception ex) {
			log.warn("Failed to process request", ex);
			return buldResponse(W2CResultCode.ERR_EXE_REQUEST, request, form);
		}
	}
	
	//Same as AddToListExecuter
	@POST
	@Path("/AddToListExecuterAuth")
	@Produces("text/html")
	public Response addToListAuth(@Form AddToListRecord form, @Context HttpServletRequest request) throws MalformedURLException {
		return addToList(form, request);
	}

	@POST
	@Path("/AddToCRMExecuter")
	@Produces("text/html")
	public Response addToCRM(@Form AddToCrmRecord form, @Context HttpServletRequest request) throws MalformedURLException {
		try {
			List<String> keys = extractKeys(form.keyFields);
			Map<String, String> crmfields = extractCRMField(request);

			W2CResultCode res = serv.processCRM(form, crmfields, keys);
			return buldResponse(res, request, form);

		} catch (W2CException ex) {
			return buldResponse(ex.getErrorCode(), request, form, ex.getArguments());
		} catch (Exception ex) {
			log.warn("Failed to process request", ex);
			return buldResponse(W2CResultCode.ERR_EXE_REQUEST, request, form);
		}
	}

	@POST
	@Path("/AddToCRMExecuterAuth")
	@Produces("text/html")
	public Response addToCRMAuth(@Form AddToCrmRecord form, @Context HttpServletRequest request) throws MalformedURLException {
		return addToCRM(form, request);
	}
	
	/**
	 * After number is rewritten to number1, a set drops duplicate names: {number, number1, email}
	 * yields two keys. The returned list follows HashSet order, not request order.
	 */
	private static List<String> extractKeys(String[] keyFields) {
		Set<String> keys = new HashSet<String>();
		
		if (CommonUtils.isNotEmpty(keyFields)) {
			for(String keyField : keyFields) {
				// a "number" key names the number1 field, as the "number" parameter does
				keys.add("number".equals(keyField) ? "number1" : keyField);
			}
		}
		
		log.debug("keyFields: " + keys);
		return new ArrayList<String>(keys);
	}
	
	/**
	 * When no args are passed, the varargs array is empty rather than null.
	 */
	private static Response buldResponse(W2CResultCode resCode, HttpServletRequest request, CommonRecord form, Object ... args) throws MalformedURLException {
		return new Result(resCode, args).buildResponse(request, form.returnUrl, form.returnResult);
	}
	
	/**
	 * Excludes F9-prefixed control parameters such as F9domain, the value halves of new contact
	 * field pairs (read through their name half instead) and SUBMIT in any letter case.
	 */
	private static boolean isNotCRMFieldName(String value) {
		return value.startsWith("F9")
			|| value.startsWith("newContactFieldValue_")
			|| value.compareToIgnoreCase("SUBMIT") == 0;
	}
	
	private static Map<String, String> extractCRMField(HttpServletRequest request) {
		Map<String, String> crmfields = new HashMap<String, String>();

		Enumeration<?> parametersEnum = request.getParameterNames();

		while (parametersEnum.hasMoreElements()) {
			String parameterName = parametersEnum.nextElement().toString();
			if (isNotCRMFieldName(parameterName)) {
				log.debug("parameter: " + parameterName + " was skipped");
				continue;
			}
			// getParameter yields the first value of a repeated parameter.
			String parameterValue = request.getParameter(parameterName);
			// a new contact field comes as a name/value parameter pair sharing the same suffix
			if (parameterName.startsWith("newContactFieldName_")) {
				// For example, newContactFieldName_3=city with newContactFieldValue_3=Paris stores
				// city=Paris; if the value half is missing, null is stored.
				String newFieldID = parameterName.substring("newContactFieldName_".length());
				parameterName = parameterValue;
				parameterValue = request.getParameter("newContactFieldValue_" + newFieldID);
			}

			// This runs after the pair rename, so a new field named number also lands under
			// number1. If both number and number1 arrive, whichever is enumerated last overwrites
			// the other.
			if ("number".equals(parameterName)) {
				parameterName = "number1";
				log.info("number parameter is replaced with number1 parameter value=" + parameterValue);
			}

			crmfields.put(parameterName, parameterValue);
			log.info("crm field: " + parameterName + "[" + parameterValue + "]");
		}
		return crmfields;
	}
}
