package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

/**
 * Shared holder for the prompt name; the message is taken as given.
 */
@WebFault(name = "BasePromptFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class BasePromptException
    extends Exception
{

    /**
     * Kept apart from the message; the constructor never puts the prompt name into the message
     * text.
     */
    private final String promptName;

    public BasePromptException( String message, String promptName )
    {
        super( message );
        this.promptName = promptName;
    }

    public String getPromptName()
    {
        return promptName;
    }
}
