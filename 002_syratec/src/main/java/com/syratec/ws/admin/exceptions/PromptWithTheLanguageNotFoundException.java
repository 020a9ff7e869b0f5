/*
 * Fault for a prompt that exists by name but not in the requested language; both values appear in
 * the message, but only the name is passed to the parent, so the language survives only as text.
 */
package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "PromptWithTheLanguageNotFoundFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class PromptWithTheLanguageNotFoundException
    extends BasePromptException
{

    public PromptWithTheLanguageNotFoundException( String name, String language )
    {
        super( String.format( "Prompt %s with language %s doesn't exists", name, language ), name );
    }
}
