/*
 * Fault for creating a reason code that already exists; it extends BaseReasonCodeException from
 * com.syratec.ws.exceptions and hands it both the quoted message, built by
 * CommonUtils.formatString, and the bare code.
 */
package com.syratec.ws.admin.exceptions;

import com.syratec.ws.exceptions.BaseReasonCodeException;
import com.syratec.ws.utils.CommonUtils;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "ReasonCodeAlreadyExistsFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class ReasonCodeAlreadyExistsException
    extends BaseReasonCodeException
{

    public ReasonCodeAlreadyExistsException( String reasonCode )
    {
        super( CommonUtils.formatString( "Reason code \"%s\" already exists", reasonCode ), reasonCode );
    }
}
