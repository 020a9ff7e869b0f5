package com.syratec.ws.admin.rest.common.services;

import com.syratec.cc.utils.PrefixLoggerFactory;
import com.syratec.junit.connect.Tested;
import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.di.providers.TraceModel;

import java.util.Arrays;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.commons.lang.StringUtils;
import org.jboss.resteasy.spi.HttpRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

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

@Tested
public class RestAdminLoggerFactoryImpl implements RestAdminLoggerFactory {
    private final Provider<SessionAttributes> sessionAttributesProvider;
    private final Provider<HttpRequest> httpRequestProvider;

    @Inject
    public RestAdminLoggerFactoryImpl(
            Provider<SessionAttributes> sessionAttributesProvider,
            Provider<HttpRequest> httpRequestProvider) {

        this.sessionAttributesProvider = sessionAttributesProvider;
        this.httpRequestProvider = httpRequestProvider;

    }

    /**
     * Must be called inside a request scope. Both providers are read on every call, so caching the
     * result would carry one request's prefix into the next.
     */
    @Override
    public Logger getLoggerForClass(Class<?> classType) {

        // Null parts are dropped. A full prefix reads "domainId=1/user=u/sessionId=s/traceId=t".
        String logPrefix = NullSafe.butOnlyNonNull(Arrays.asList(
                getSessionDescription(),
                getRequestDescription()))
                .collect(Collectors.joining("/"));

        // Without session or trace data a plain logger is returned, so output gets no dangling ":
        // " prefix.
        if (StringUtils.isEmpty(logPrefix)) {
            return LoggerFactory.getLogger(classType);
        } else {
            return PrefixLoggerFactory.getLogger(classType, logPrefix + ": ");
        }

    }

    private String getRequestDescription() {
        HttpRequest httpRequest = httpRequestProvider.get();
        // Reads the trace model stored under the "traceModel" request attribute; if it is absent,
        // the trace part is left out.
        TraceModel traceModel = CastUtils.cast(httpRequest.getAttribute("traceModel"));
        return traceModel != null
                ? "traceId=" + traceModel.getTraceId()
                : null;
    }

    private String getSessionDescription() {
        SessionAttributes sessionAttributes = sessionAttributesProvider.get();
        // A request with no session, such as one made before login, yields no session part.
        if (sessionAttributes == null) {
            return null;
        }
        return String.format("domainId=%s/user=%s/sessionId=%s",
                sessionAttributes.getDomainId(),
                sessionAttributes.getUserName(),
                sessionAttributes.getSessionId());
    }

}
