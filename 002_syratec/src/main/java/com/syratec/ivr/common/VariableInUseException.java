/*
 * Checked exception naming the schedule or IVR script involved and its name, with the underlying
 * argument mismatch kept as the cause.
 */
package com.syratec.ivr.common;

public class VariableInUseException extends Exception
{
    public static enum ObjectType {SCHEDULE, IVR_SCRIPT}
    
    public ObjectType object;
    public String     objectName;
    
    public VariableInUseException(ObjectType object, String objectName, ArgumentMismatchException mismatch)
    {
        // The mismatch becomes the cause, and since no message is passed, Throwable derives this
        // exception's message from the cause's toString.
        super(mismatch);
        this.object     = object;
        this.objectName = objectName;
    }
}
