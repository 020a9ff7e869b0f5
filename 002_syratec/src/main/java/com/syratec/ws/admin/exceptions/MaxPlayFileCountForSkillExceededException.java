/*
 * SOAP fault for adding an audio file past a skill's limit, keeping the skill name through
 * BaseSkillException.
 */
package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "MaxPlayFileCountForSkillExceededFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class MaxPlayFileCountForSkillExceededException
    extends BaseSkillException
{

    public MaxPlayFileCountForSkillExceededException( String skillName, long maxCount )
    {
        // ("Sales", 5) gives Skill "Sales" can't have more than 5 audio files.
        super( String.format( "Skill \"%s\" can't have more than %d audio files", skillName, maxCount ), skillName );
    }
}
