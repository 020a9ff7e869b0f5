/*
 * Fault for a skill deletion that failed; the cause's message goes into the text, and the cause
 * itself goes to BaseSkillException with the skill name, so e must be non-null.
 */
package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "SkillCantBeDeletedFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class SkillCantBeDeletedException
    extends BaseSkillException
{

    public SkillCantBeDeletedException( String name, Throwable e )
    {
        super( String.format( "Skill \"%s\" can't be deleted: %s", name, e.getMessage() ), e, name );
    }

}
