/*
 * Web-service fault for a missing object. It is found by name, by id or by both, and all
 * constructors end in the three-argument form that builds the message.
 */
package com.syratec.ws.exceptions;

import com.syratec.ws.WsObjectType;
import com.syratec.ws.utils.CommonUtils;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "ObjectNotFoundFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class ObjectNotFoundException extends AbstractObjectException {
    /**
     * Name-only lookup: the id is passed on as null.
     */
    public ObjectNotFoundException(String objectName, WsObjectType type) {
        this(null, objectName, type);
    }
    
    /**
     * Id-only lookup: the name is passed on as null.
     */
    public ObjectNotFoundException(Long id, WsObjectType type) {
        this(id, null, type);
    }
    
    /**
     * Both shorter constructors funnel here. CommonUtils.echoNameOrId decides how the name or id
     * appears in the message, followed by the object type.
     */
    public ObjectNotFoundException(Long id, String objectName, WsObjectType type) {
        super(id, objectName, type, 
                CommonUtils.formatString(
                    "Object with %s of type %s doesn't exist", 
                    CommonUtils.echoNameOrId(objectName, id),
                    type 
                ));
    }
}
