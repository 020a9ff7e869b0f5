package com.syratec.ws.exceptions;

import com.syratec.util.ExceptionUtils;
import com.syratec.util.StrUtils;
import com.syratec.util.ThreadSafeSimpleDateFormat;
import com.syratec.ws.utils.CommonUtils;

import java.util.Date;
import java.util.Random;

import org.apache.log4j.Logger;

public class ServerExceptionFactory {
    /**
     * Shared across threads, so the formatter has to be thread-safe.
     */
    private static ThreadSafeSimpleDateFormat ExceptionIdDateFormat = new ThreadSafeSimpleDateFormat("yyyyMMdd-HHmmss");
    private static Random ExceptionIdRandom = new Random();

    private ServerExceptionFactory() {

    }

    /**
     * The id pairs a timestamp with a random hex number, e.g. "[20240101-120000-1a2b3c]", so a
     * client error can be matched to a log line; a negative int prints as eight hex digits.
     */
    private static String randomExceptionId() {
        String dateTime = ExceptionIdDateFormat.format(new Date());
        int id = ExceptionIdRandom.nextInt();

        return CommonUtils.formatString("[%s-%x]", dateTime, id);
    }

    private static final Logger log = Logger.getLogger("com.syratec.ws.InternalExceptions");

    public static ServerException internalFault(Throwable cause) {
        return internalFault(cause, null);
    }

    /**
     * @param cause             instance of throwable which caused this exception.
     * @param additionalMessage Additional message will be prepended to the head of the exception to-string presentation
     *                          if provided.
     * @return the cause itself if it is a {@link ServerException}, otherwise a new {@link ServerException}
     *         which aggregates cause's stackTrace and additionalMessage.
     */
    public static ServerException internalFault(Throwable cause, String additionalMessage) {
        // A ServerException is returned unchanged so its existing id and message are not nested
        // inside a new one.
        if (cause instanceof ServerException) {
            log.warn(CommonUtils.formatString("Wrapping ServerException (%s) to another one is prohibited.", cause));
            return (ServerException) cause;
        } else {
            String causeAsString = ExceptionUtils.exceptionToString(cause, "<no root cause provided>");
            // A blank additional message is dropped; otherwise it goes before the cause text,
            // separated by a colon and a newline.
            return internalFault(StrUtils.isBlank(additionalMessage) ? causeAsString : additionalMessage + ":\n" + causeAsString);
        }
    }

    /**
     * The same id goes into the log line and the returned message, which ties the two together.
     */
    public static ServerException internalFault(String message) {
        String id = randomExceptionId();
        log.error(CommonUtils.formatString("ServerException (Internal server error %s): %s", id, message));

        // The stack trace is cropped to 6 frames before the exception is returned.
        return ExceptionUtils.cropStackTrace(new ServerException("Internal server error " + id + ": " + message), 6);
    }
}
