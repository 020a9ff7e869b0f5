/*
 * Fault for a failed add, update or remove of a schedule; the message names the operation, the
 * schedule and the error text, and the operation is also kept so that clients get it as a separate
 * fault property.
 */
package com.syratec.ws.admin.exceptions;

import com.syratec.ws.utils.CommonUtils;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "ScheduleOperationFailedFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class ScheduleOperationFailedException
    extends BaseScheduleExeption
{

    private final OperationType operation;

    public ScheduleOperationFailedException( String scheduleName, OperationType operation, String error )
    {
        // The arguments run operation, schedule name, error, matching the order of the template's
        // three slots.
        super( CommonUtils.formatString( "Operaton \"%s\" failed for schedule \"%s\", cause: %s", operation, scheduleName,
                                         error), scheduleName );
        this.operation = operation;
    }

    public OperationType getOperation()
    {
        return operation;
    }

    /**
     * The constants do not override toString, so a %s conversion prints their plain names, such as
     * Add.
     */
    public enum OperationType
    {
        Add, Update, Remove
    }
}
