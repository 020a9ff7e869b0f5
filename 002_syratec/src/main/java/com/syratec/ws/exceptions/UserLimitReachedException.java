/*
 * Web-service fault derived from InvalidAccountException for a reached user limit. Both
 * constructors forward a message and, in the second, a cause.
 */
package com.syratec.ws.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "UserLimitReachedFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class UserLimitReachedException extends InvalidAccountException {        

    public UserLimitReachedException(String message) {
        super(message);
    }
    
    public UserLimitReachedException(String message, Throwable cause) {
        super(message, cause);
    }        
 }
