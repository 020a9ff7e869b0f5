/*
 * Fault for a prompt lookup by name that found nothing; String.format embeds the name unquoted,
 * e.g. "greeting" gives Prompt greeting doesn't exists, and the name also goes to the parent.
 */
package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "PromptNotFoundFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class PromptNotFoundException
    extends BasePromptException
{

    public PromptNotFoundException( String name )
    {
        super( String.format( "Prompt %s doesn't exists", name ), name );
    }
}
