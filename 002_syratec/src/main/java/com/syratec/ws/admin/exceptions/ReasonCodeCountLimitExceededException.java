/*
 * Fault for reaching the reason code count limit; it carries a fixed message and passes an empty
 * string as the reason code, since the no-argument constructor has no code to report.
 */
package com.syratec.ws.admin.exceptions;

import com.syratec.ws.exceptions.BaseReasonCodeException;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "ReasonCodeCountLimitExceededFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class ReasonCodeCountLimitExceededException extends BaseReasonCodeException {

    public ReasonCodeCountLimitExceededException() {
        super("Can't create reason code: reason code count limit exceeded.", "");
    }
}
