/*
 * Fault for a reason code that does not exist, and the parent of more specific variants such as
 * NotReadyReasonCodeNotFoundException.
 */
package com.syratec.ws.admin.exceptions;

import com.syratec.ws.exceptions.BaseReasonCodeException;
import com.syratec.ws.utils.CommonUtils;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "ReasonCodeNotFoundFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class ReasonCodeNotFoundException
    extends BaseReasonCodeException
{

    /**
     * Builds the default quoted message from the code.
     */
    public ReasonCodeNotFoundException( String reasonCode )
    {
        super( CommonUtils.formatString( "Reason code \"%s\" not found", reasonCode ), reasonCode );
    }

    /**
     * Lets subclasses supply their own wording while still recording the code, as the Not Ready
     * variant does.
     */
    public ReasonCodeNotFoundException(String exceptionMessage, String reasonCode )
    {
        super( exceptionMessage, reasonCode );
    }
}
