/*
 * Web-service fault for an operation that hit a rate or concurrency limit. It keeps the operation
 * type and the numeric limit, and the message depends on which constructor is used.
 */
package com.syratec.ws.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "OperationsLimitExceededFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class OperationsLimitExceededException extends Exception {

    private final String operationType;
    /**
     * It means a count within a time window or a number of parallel connections, depending on the
     * constructor; nothing in the object records which.
     */
    private final long limit;

    /**
     * Time-window case. For example, timeout 60, limit 100 and operationType "export" give: 60
     * seconds limit (100) for export operation is reached. The timeout appears only in the message
     * and is not stored.
     */
    public OperationsLimitExceededException(long timeout, String operationType, long limit) {
        super(String.format(
                "%d seconds limit (%d) for %s operation is reached.",
                timeout, limit, operationType
        ));
        this.operationType = operationType;
        this.limit = limit;
    }

    /**
     * Concurrency case: the parallel limit is stored in the same limit field used by the
     * time-window constructor.
     */
    public OperationsLimitExceededException(String operationType, long parallelsLimit) {
        super(String.format(
                "Maximal allowed parallel connections limit (%d) for %s operation is reached.",
                parallelsLimit, operationType
        ));
        this.operationType = operationType;
        this.limit = parallelsLimit;
    }

    public String getOperationType() {
        return operationType;
    }

    public long getLimit() {
        return limit;
    }

}
