/*
 * Fault for a skill that does not exist; like the already-exists variant, it quotes the name
 * through %1$s and passes the name to BaseSkillException.
 */
package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "SkillNotFoundFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class SkillNotFoundException
    extends BaseSkillException
{

    public SkillNotFoundException( String name )
    {
        super( String.format( "Skill \"%1$s\" doesn't exist.", name ), name );
    }
}
