/*
 * Fault for a prompt deletion that failed; both constructors use the same quoted template and pass
 * the prompt name to the parent, differing only in where the reason text comes from.
 */
package com.syratec.ws.admin.exceptions;

import com.syratec.ws.utils.CommonUtils;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "PromptCantBeDeletedFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class PromptCantBeDeletedException
    extends BasePromptException
{

    /**
     * Only the throwable's message is used and t itself is not passed to the parent, so t must be
     * non-null.
     */
    public PromptCantBeDeletedException( String promptName, Throwable t )
    {
        super( CommonUtils.formatString( "Prompt \"%s\" can not be deleted: %s ", promptName, t.getMessage() ),
               promptName );
    }

    public PromptCantBeDeletedException( String promptName, String cause )
    {
        super( CommonUtils.formatString( "Prompt \"%s\" can not be deleted: %s ", promptName, cause ),
               promptName );
    }
}
