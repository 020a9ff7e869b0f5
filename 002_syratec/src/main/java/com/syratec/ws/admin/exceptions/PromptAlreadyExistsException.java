/*
 * Fault for creating a prompt whose name is already taken; the message is built by
 * CommonUtils.formatString from a quoted template, and the bare name is also handed to
 * BasePromptException.
 */
package com.syratec.ws.admin.exceptions;

import com.syratec.ws.utils.CommonUtils;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "PromptAlreadyExistsFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class PromptAlreadyExistsException
    extends BasePromptException
{

    public PromptAlreadyExistsException( String promptName )
    {
        super( CommonUtils.formatString( "Prompt \"%s\" already exists", promptName ), promptName );
    }
}
