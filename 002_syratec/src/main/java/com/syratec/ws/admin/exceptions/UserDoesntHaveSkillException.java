/*
 * Fault for removing a skill from a user who lacks it; the message quotes the user and then the
 * skill, and both names are kept in final fields that the getters expose as fault properties.
 */
package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "UserDoesntHaveSkillFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class UserDoesntHaveSkillException
    extends Exception
{

    private final String userName;

    private final String skillName;

    public UserDoesntHaveSkillException(String userName, String skillName) {
        super(String.format("User \"%s\" doesn't have the skill \"%s\".", userName, skillName));
        this.userName = userName;
        this.skillName = skillName;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getSkillName() {
        return skillName;
    }
}
