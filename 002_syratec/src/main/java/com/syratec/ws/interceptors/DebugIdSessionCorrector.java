/*
 * A RESTEasy pre-process interceptor that acts only for resources of the class named in SOURCE.
 * For those it trims the first "session_id" path parameter to its leading run of ASCII letters and
 * digits, writing the result back into the list returned by getPathParameters. It always returns
 * null, so the request continues to the resource method.
 */
package com.syratec.ws.interceptors;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;
import javax.ws.rs.ext.Provider;

import org.jboss.resteasy.annotations.interception.ServerInterceptor;
import org.jboss.resteasy.core.ResourceMethod;
import org.jboss.resteasy.core.ServerResponse;
import org.jboss.resteasy.spi.Failure;
import org.jboss.resteasy.spi.HttpRequest;
import org.jboss.resteasy.spi.interception.PreProcessInterceptor;

@ServerInterceptor
@Provider
public class DebugIdSessionCorrector implements PreProcessInterceptor {
    
    private static final String SOURCE = "com.syratec.ws.ivr.debug.resources.DebugService";
    /**
     * Because of the star, find() succeeds at index 0 even with a zero-length match, so the result
     * is the leading alphanumeric prefix: "ab12;x" gives "ab12" and ";x" gives "".
     */
    private static final String RESULT = "([a-zA-Z0-9]*)";
        
    @Context
    private UriInfo uri;

    public ServerResponse preProcess(HttpRequest request, ResourceMethod resourceMethod)
            throws Failure, WebApplicationException {
        
        // Exact canonical-name match, so subclasses of that resource are not affected.
        if (resourceMethod.getResourceClass().getCanonicalName().equals(SOURCE)) {
            MultivaluedMap<String, String> params = uri.getPathParameters();
            List<String> values = params.get("session_id");
            String val = getClearId(values.get(0));
            values.set(0, val);
            
            
        }
        return null;
    }
    
    
    /**
     * A null path is returned unchanged; the pattern is compiled again on each call.
     */
    String getClearId(String path) {
        if (path != null) {
            Pattern replace = Pattern.compile(RESULT);
            Matcher matcher = replace.matcher(path);
            if (matcher.find()) { 
                return matcher.group();
            }
        }
        return path;
    }        
    
}
