/*
 * Gives every session close cause a toString built from its own fields by FieldAppender.
 */
package com.syratec.ws.management.cause;

import com.syratec.util.FieldAppender;

public abstract class AbstractSessionCloseCause implements SessionCloseCause {

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
    
}
