/*
 * Web-service fault for an operation that is refused for a stated reason. The message is either
 * built from the operation and reason or given verbatim.
 */
package com.syratec.ws.exceptions;

import com.syratec.ws.utils.CommonUtils;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "ExecutionRestrictionFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class ExecutionRestrictionException  extends Exception{

    /**
     * Builds the message from two parts; the operation name is quoted and the reason is appended
     * after a colon.
     */
    public ExecutionRestrictionException(String operation, String reason) {
        super(CommonUtils.formatString("Operation \"%s\" can not be executed due to reason: %s", operation, reason));
    }
  
    /**
     * Uses the message exactly as given, for callers that already have full text.
     */
    public ExecutionRestrictionException(String message) {
        super(message);
    }
    
}
