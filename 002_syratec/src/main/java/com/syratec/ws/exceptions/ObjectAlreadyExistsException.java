/*
 * Web-service fault for creating an object whose name is already taken within its type. It is
 * identified only by name, so the id stays null.
 */
package com.syratec.ws.exceptions;

import com.syratec.ws.WsObjectType;
import com.syratec.ws.utils.CommonUtils;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "ObjectAlreadyExistsFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class ObjectAlreadyExistsException extends AbstractObjectException {
    /**
     * The type's string form leads the message and the name follows in quotes; no id is known, so
     * null is passed for it.
     */
    public ObjectAlreadyExistsException(String objectName, WsObjectType type) {
        super(null, objectName, type, 
                CommonUtils.formatString(
                        "%s with name \"%s\" already exists",
                        type, objectName));
    }
}
