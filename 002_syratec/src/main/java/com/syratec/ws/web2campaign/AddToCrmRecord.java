/*
 * Form-bound request whose validation, after the shared checks, requires exactly one of a numeric
 * F9crmID or key fields.
 */
package com.syratec.ws.web2campaign;

import com.syratec.ws.utils.CommonUtils;

import javax.ws.rs.FormParam;

public class AddToCrmRecord extends CommonRecord {
	
	@FormParam("F9crmID")
	public String crmIdString;
	
	@Override
	public void validate() throws W2CException {
		super.validate();
		long crmId = getCrmId();
		// An id of 0, sent as "0" or left empty, counts as absent, so it must come with key
		// fields.
		boolean isCrmId = crmId != 0;
		boolean isKeys = keyFields.length > 0;
		if (isCrmId && isKeys) {
			throw new W2CException(W2CResultCode.PROVIDE_KEYS_OR_CRM_ID);
		}
		if (!isCrmId && !isKeys) {
			throw new W2CException(W2CResultCode.PROVIDE_KEYS_OR_CRM_ID);
		}
	}

	public long getCrmId() throws W2CException {
		if (CommonUtils.isNotEmpty(crmIdString)) {
			try {
				return Long.parseLong(crmIdString);
			} catch (NumberFormatException e) {
				throw new W2CException(W2CResultCode.CRM_ID_NOT_VALID, crmIdString);
			}
		}
		return 0;
	}

}
