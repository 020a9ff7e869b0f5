/*
 * Web-service fault for creating more objects of a type than allowed. It records the object and
 * type in the base class and keeps the limit, or -1 when the limit is unknown. One message format
 * exists per case.
 */
package com.syratec.ws.exceptions;

import com.syratec.ws.WsObjectType;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "ObjectsCountLimitExceededFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class ObjectsCountLimitExceededException extends AbstractObjectException {

    /**
     * The limit that was exceeded, or -1 when the second constructor is used and no limit is
     * known.
     */
    private final int limit;
    /**
     * Positional format: argument 1 is the limit and argument 2 is the type. For example, limit 50
     * with a type printing as X gives: Objects count limit (50) for type "X" exceeded.
     */
    private static final String ERR_MSG_FROMAT = "Objects count limit (%1$d) for type \"%2$s\" exceeded";
    private static final String ERR_MSG_FROMAT_UNKNOWN_LIMIT = "Objects count limit for type \"%1$s\" exceeded";

    public ObjectsCountLimitExceededException(String objectName,
                                              WsObjectType objectType,
                                              int limit) {
        // objectType must not be null, because toString() is called on it while the message is
        // built.
        super(
                null, objectName, objectType,
                String.format(ERR_MSG_FROMAT, limit, objectType.toString())
        );
        this.limit = limit;
    }

    public ObjectsCountLimitExceededException(String objectName,
                                              WsObjectType objectType) {
        super(null, objectName, objectType,
                String.format(ERR_MSG_FROMAT_UNKNOWN_LIMIT, objectType.toString())
        );
        // -1 marks an unknown limit; callers should check for it before showing the value.
        this.limit = -1;
    }

    public int getLimit() {
        return limit;
    }

}
