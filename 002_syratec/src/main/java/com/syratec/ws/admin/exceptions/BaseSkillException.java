/*
 * Parent SOAP fault for skill errors that keeps the skill's name next to the message. Subclasses
 * such as the play file limit fault build their own message and pass the name up.
 */
package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

/**
 * Shared holder for the skill name; the message is taken as given.
 */
@WebFault(name = "BaseSkillFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class BaseSkillException
    extends Exception
{

    private final String skillName;

    public BaseSkillException( String message, String skillName )
    {
        super( message );
        this.skillName = skillName;
    }

    /**
     * Same as the two-argument form, but also chains the underlying failure as the cause.
     */
    public BaseSkillException( String message, Throwable cause, String skillName )
    {
        super( message, cause );
        this.skillName = skillName;
    }

    public String getSkillName()
    {
        return skillName;
    }
}
