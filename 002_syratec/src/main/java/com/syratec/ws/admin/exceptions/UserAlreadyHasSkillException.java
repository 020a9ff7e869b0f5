/*
 * Fault for assigning a user a skill they already hold; the message quotes the user and then the
 * skill, and both names are kept in final fields whose getters expose them as fault properties,
 * ordered alphabetically by JAXB.
 */
package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "UserAlreadyHasSkillFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class UserAlreadyHasSkillException
    extends Exception
{

    private final String userName;

    private final String skillName;

    public UserAlreadyHasSkillException(String userName, String skillName) {
        super(String.format("User \"%s\" already has the skill \"%s\".", userName, skillName));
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
