/*
 * Fault for adding a skill whose name is already used; the name fills the positional %1$s slot in
 * the message and is also passed to BaseSkillException.
 */
package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "SkillAlreadyExistsFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class SkillAlreadyExistsException
    extends BaseSkillException
{

    public SkillAlreadyExistsException( String name )
    {
        super( String.format( "Skill \"%1$s\" already exists.", name ), name );
    }

}
