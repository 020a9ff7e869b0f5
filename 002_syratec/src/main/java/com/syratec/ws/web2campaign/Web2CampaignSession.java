/*
 * Session operations for web-to-campaign uploads. Web2CampaignSessionImpl implements them and
 * Web2CampaignSessionHolder wraps them in an interceptor proxy. The @Operation type on each method
 * is what the interceptors match on.
 */
package com.syratec.ws.web2campaign;

import com.syratec.cc.interfaces.InvalidAccountException;
import com.syratec.ws.exceptions.AccessDisallowedException;
import com.syratec.ws.exceptions.OperationsLimitExceededException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.exceptions.ServiceUnavailableException;
import com.syratec.ws.exceptions.SessionClosedException;
import com.syratec.ws.exceptions.UserAlreadyLoggedInException;
import com.syratec.ws.management.Session;
import com.syratec.ws.management.limits.Operation;
import com.syratec.ws.management.limits.OperationType;

import java.util.List;
import java.util.Map;

public interface Web2CampaignSession extends Session {
	
	/**
	 * Both methods share W2C_UPLOAD, so the statistics interceptor counts list and CRM uploads in
	 * the same counter. The broad throws list covers exceptions from the proxy layer; the
	 * implementation itself throws only W2CException.
	 */
	@Operation(value=OperationType.W2C_UPLOAD)
    public W2CResultCode w2cAddRecordToList(AddToListRecord form, Map<String, String> crmfields, List<String> keys)
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                    ServerException, OperationsLimitExceededException, AccessDisallowedException, W2CException;
	
	@Operation(value=OperationType.W2C_UPLOAD)
    public W2CResultCode w2cAddRecordToCRM(AddToCrmRecord form, Map<String, String> crmfields, List<String> keys)
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException,
                    ServerException, OperationsLimitExceededException, AccessDisallowedException, W2CException;
}
