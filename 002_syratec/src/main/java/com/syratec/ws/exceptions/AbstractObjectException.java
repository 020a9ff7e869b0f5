/*
 * Abstract base for object-level web-service faults. It records the object's id, name and type
 * next to the message. Subclasses fill in whichever identifier they have and pass null for the
 * other.
 */
package com.syratec.ws.exceptions;

import com.syratec.ws.WsObjectType;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;

@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public abstract class AbstractObjectException extends Exception {

    /**
     * Null when the object is identified only by name, as in the name-based subclasses in this
     * package.
     */
    private final Long id;
    /**
     * Null when the object is identified only by id, for example in the id-only
     * ObjectNotFoundException constructor.
     */
    private final String objectName;
    private final WsObjectType objectType;

    public AbstractObjectException(Long id, String objectName, WsObjectType objectType, String message) {
        super(message);
        this.id = id;
        this.objectName = objectName;
        this.objectType = objectType;
    }

    public Long getId() {
        return id;
    }

    public String getObjectName() {
        return objectName;
    }

    public WsObjectType getObjectType() {
        return objectType;
    }

}
