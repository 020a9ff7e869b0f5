/*
 * Fault for a schedule lookup that found nothing; it gives BaseScheduleExeption a message quoting
 * the schedule name, built with CommonUtils.formatString, and also the bare name.
 */
package com.syratec.ws.admin.exceptions;

import com.syratec.ws.utils.CommonUtils;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "ScheduleNotFoundFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class ScheduleNotFoundException
    extends BaseScheduleExeption
{

    public ScheduleNotFoundException( String scheduleName )
    {
        super( CommonUtils.formatString( "Schedule \"%s\" doesn't exists", scheduleName ), scheduleName );
    }

}
