/*
 * Gzip-compresses response bodies for resource methods, or classes, annotated with @GZIP when the
 * request's Accept-Encoding values include "gzip". The accept method decides per resource method
 * whether the interceptor applies. For each response, write swaps the body output stream for a
 * gzip stream before the body writer runs and finishes it afterwards.
 */
package com.syratec.ws.admin.rest.common.interceptors;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.ext.Provider;

import org.jboss.resteasy.annotations.GZIP;
import org.jboss.resteasy.annotations.interception.EncoderPrecedence;
import org.jboss.resteasy.annotations.interception.ServerInterceptor;
import org.jboss.resteasy.spi.interception.AcceptedByMethod;
import org.jboss.resteasy.spi.interception.MessageBodyWriterContext;
import org.jboss.resteasy.spi.interception.MessageBodyWriterInterceptor;

@Provider
@ServerInterceptor

@EncoderPrecedence
public class GZipInterceptor implements MessageBodyWriterInterceptor, AcceptedByMethod {

    /**
     * Request headers injected by JAX-RS for the request currently being written.
     */
    @Context
    HttpHeaders httpHeaders;

    @Override
    public boolean accept(Class declaring, Method method) {
        // Either an annotation on the declaring class or one on the method itself enables
        // compression.
        return AnnotationUtils.findAnnotation(declaring, GZIP.class) != null || method.isAnnotationPresent(GZIP.class);
    }

    @Override
    public void write(MessageBodyWriterContext context) throws IOException, WebApplicationException {
        // don't use the first value of the "Accept-Encoding" header
        // The value might contain multiple encodings, "Accept-Encoding: gzip, deflate"
        List<String> requestHeader = httpHeaders.getRequestHeader(HttpHeaders.ACCEPT_ENCODING);
        // List.contains matches only a whole entry equal to "gzip"; a null list means the client
        // sent no Accept-Encoding header.
        if (requestHeader != null && requestHeader.contains("gzip")) {
            // The header is added before proceed so it is in place before any body bytes are
            // written.
            context.getHeaders().add(HttpHeaders.CONTENT_ENCODING, "gzip");
            OutputStream old = context.getOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(old);
            context.setOutputStream(gzip);
            context.proceed();
            // finish writes the gzip trailer without closing the underlying stream, which stays
            // with the container.
            gzip.finish();
            return;
        }
        // Without gzip the body is written uncompressed through the original stream.
        context.proceed();
    }
}
