/*
 * Web-service fault for an object that cannot be changed or removed because it is in use. The id
 * is left null and the object is tracked by name and type.
 */
package com.syratec.ws.exceptions;

import com.syratec.ws.WsObjectType;
import com.syratec.ws.utils.CommonUtils;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "ObjectInUseFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class ObjectInUseException extends AbstractObjectException {

    public ObjectInUseException(String objectName, WsObjectType objectType) {
        // Builds a default message from the type and delegates to the three-argument constructor.
        this(objectName, objectType, CommonUtils.formatString("%s is in use", objectType, objectName));
    }

    /**
     * The detailed message is used verbatim, and the id is always null for this fault.
     */
    public ObjectInUseException(String objectName, WsObjectType objectType,
                                String detailedMsg) {
        super(null, objectName, objectType, detailedMsg);
    }

}
