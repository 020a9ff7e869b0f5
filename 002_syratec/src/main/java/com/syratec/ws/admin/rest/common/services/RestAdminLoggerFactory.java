package com.syratec.ws.admin.rest.common.services;

import org.slf4j.Logger;

/**
 * Factory for writing a log that will tie all calls from the caller in one service.
 * <p/>
 * For example, the logger can be used by a calling class for let's say, a CRUDAdminController.  A unique class logger
 * will be instantiated per class that uses the factory.  Once a class logger is instantiated with a specific HttpContext,
 * the same class logger will always use the same prefix, in our case the sessionId, userName, and domainId.  So long as
 * the application server is not performing recovery, the REST API will use the same HttpContext to determine the
 * sessionId, userName and domain's Id used in the logging, thereby allowing the user of the loggers to have
 * a their Method logs tied together by the method caller.
 */
public interface RestAdminLoggerFactory {

    /**
     * Returns a logger whose lines are prefixed with the current session and request, or a plain
     * class logger when neither is known.
     */
    Logger getLoggerForClass(Class<?> classType);
}
