/*
 * Parent SOAP fault for schedule errors. It keeps the schedule's name next to the message, so a
 * handler can tell which schedule failed.
 */
package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

/**
 * Shared holder for the schedule name; the message is taken as given.
 */
@WebFault(name = "BaseScheduleFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class BaseScheduleExeption
    extends Exception
{

    private final String scheduleName;

    public BaseScheduleExeption( String message, String scheduleName )
    {
        super( message );
        // Stored as passed, so a null name stays null.
        this.scheduleName = scheduleName;
    }

    public String getScheduleName()
    {
        return scheduleName;
    }
}
