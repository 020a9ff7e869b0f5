/*
 * Recognises an HTTP request that asks for URL cache maintenance and carries it out on a UrlCache,
 * answering with a plain-text message. Each public entry point parses the request into a
 * ClearCacheRequest whose type selects printing, a full clear, invalidation by domain or by user,
 * or an error reply, then calls perform to act and write the response. Parsing never throws on bad
 * parameters; it records an error message that perform turns into a 400 reply. The older entry
 * point treats a request naming neither a domain nor a user as a full clear.
 */
package com.syratec.ws.provider;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jboss.logging.Logger;

public class ClearCacheRequest {
    
    private static final Logger log = Logger.getLogger(ClearCacheRequest.class);
    
    private static final String CLEAR_CACHE_PARAM = "resetUrlCache";
    /** The system property that holds the value a request must send as resetUrlCache; while unset, no request clears the cache. */
    private static final String CLEAR_CACHE_VALUE_PROPERTY = "com.syratec.ws.provider.resetUrlCache";
    private static final String CLEAR_CACHE_DOMAIN_PARAM = "domainId";
    private static final String CLEAR_CACHE_USER_PARAM = "userName";
    private static final String CLEAR_CACHE_FCH_PARAM = "forgetChosenHost";
    private static final String CLEAR_CACHE_PRINT_PARAM = "printCache";
    private static final String CLEAR_CACHE_DOMAIN_ALL_VALUE = "*";
    private static final String TOO_MANY_ARGUMENTS = "Too many arguments";
    private static final String NO_ARGUMENTS = "No arguments";
    private static final String INVALID_NUMBER = "Invalid number";
    
    /**
     * Not final because clearCacheIfRequiredOldRequest may change INVALID to ALL after parsing.
     */
    private ClearCacheRequestType type;

    private final String errorMessage;
    /**
     * Stays -1 unless the type is BY_DOMAIN.
     */
    private final long domainId;
    private final String userName;
    
    /**
     * Passed to every cache call that clears or invalidates, so one flag governs all of those
     * types.
     */
    final boolean keepChosenHost;
    
    private ClearCacheRequest(ClearCacheRequestType type, String errorMessage, long domainId, String userName, boolean keepChosenHost) {
        super();
        this.type = type;
        this.errorMessage = errorMessage;
        this.domainId = domainId;
        this.userName = userName;
        this.keepChosenHost = keepChosenHost;
    }

    @Override
    public String toString() {
        return String.format("Type:%s; domainId:%s; userName:%s; error:%s; keep:%s", type, domainId, userName, errorMessage, keepChosenHost);
    }

    public static enum ClearCacheRequestType {
        INVALID, ALL, BY_DOMAIN, BY_USER, PRINT 
    }

    /**
     * Returns null when the request is not a cache request; otherwise it always returns an object,
     * with INVALID and an error message for bad parameters.
     */
    private static ClearCacheRequest extractClearCacheRequest(HttpServletRequest request) {
        if (!isClearCacheRequest(request)) {
            return null;
        }
        
        ClearCacheRequestType type = ClearCacheRequestType.INVALID;
        String errorMessage = null;
        long domainId = -1;
        
        String domainIdStr = request.getParameter(CLEAR_CACHE_DOMAIN_PARAM);
        String userName = request.getParameter(CLEAR_CACHE_USER_PARAM);
        
        // Boolean.parseBoolean is true only for "true" in any letter case, so a missing value or
        // one such as "yes" keeps the chosen host.
        boolean keepChosenHost = ! Boolean.parseBoolean(request.getParameter(CLEAR_CACHE_FCH_PARAM));
        boolean printCache = Boolean.parseBoolean(request.getParameter(CLEAR_CACHE_PRINT_PARAM));

        // printCache wins over everything else, so even a request giving both domainId and
        // userName just prints.
        if (printCache) {
            type = ClearCacheRequestType.PRINT;
        }
        // exactly one of domain ID and user name must be given (unless print cache parameter is set)
        else if (domainIdStr == null && userName == null) {
            errorMessage = NO_ARGUMENTS;
        } else if (domainIdStr != null && userName != null) {
            errorMessage = TOO_MANY_ARGUMENTS;
            
        } else if (userName != null) {
            type = ClearCacheRequestType.BY_USER;
            
        } else if (CLEAR_CACHE_DOMAIN_ALL_VALUE.equals(domainIdStr)) {
            type = ClearCacheRequestType.ALL;
            
        } else {
            // parse domain ID to check it is valid
            try {
                // For example "42" gives BY_DOMAIN with domainId 42, while "abc" or an empty
                // string leaves the type INVALID with INVALID_NUMBER.
                domainId = Long.parseLong(domainIdStr);
                type = ClearCacheRequestType.BY_DOMAIN;
            } catch (NumberFormatException ex) {
                errorMessage = INVALID_NUMBER; 
            }
        }
        
        return new ClearCacheRequest(type, errorMessage, domainId, userName, keepChosenHost);
    }
    
    /**
     * Logs the outcome at info level and replies 200 for every recognised type, 400 for INVALID.
     */
    private void perform(HttpServletResponse response, UrlCache cache) throws IOException {
        log.debug("Clear cache request: " + toString());

        String message;
        final String chosenStr = keepChosenHost ? "kept" : "forgotten";
        boolean ok = true;
        
        switch (type) {
        case PRINT:
            message = cache.print();
            break;
            
        case ALL:
            cache.clear(keepChosenHost);
            message = String.format("URL cache was entirely cleared (last chosen are %s)", chosenStr);
            break;
            
        case BY_DOMAIN: {
            boolean changed = cache.invalidateCacheById(domainId, keepChosenHost);
            message = String.format("URL cache was invalidated for domain #%s (last chosen is %s): %s", 
                    domainId, chosenStr, changed ? "entry removed" : "entry was not found");
            break; }
            
        case BY_USER: {
            boolean changed = cache.invalidateCacheByName(userName, keepChosenHost);
            message = String.format("URL cache was invalidated for user \"%s\" and its whole domain (last chosen is %s): %s", 
                    userName, chosenStr, changed ? "entry removed" : "entry was not found");
            break; }
            
        // Reached only by INVALID, whose errorMessage was set during parsing.
        default:
            ok = false;
            message = "Invalid URL cache cleanup request: " + errorMessage;
            break;
        }
        
        log.info(message);
        response.setStatus(ok ? 200 : 400);
        response.getWriter().println(message);
        response.getWriter().flush();
    }
    
    /**
     * Returns true whenever a response was written, including a 400 for bad parameters, and false
     * when the request was not a cache request and the response is untouched.
     */
    public static boolean clearCacheIfRequired(HttpServletRequest req, HttpServletResponse resp, UrlCache cache) throws IOException {
        ClearCacheRequest ccr = extractClearCacheRequest(req);
        if (ccr != null) {
            ccr.perform(resp, cache);
            return true;
        }
        return false;
    }
    
    public static boolean clearCacheIfRequiredOldRequest(HttpServletRequest req, HttpServletResponse resp, UrlCache cache) throws IOException {
        ClearCacheRequest ccr = extractClearCacheRequest(req);
        if (ccr != null) {
            // Only the no-arguments case becomes ALL; too many arguments or an invalid number
            // still get a 400.
            if (NO_ARGUMENTS.equals(ccr.errorMessage)) {
                ccr.type = ClearCacheRequestType.ALL;
            }
            ccr.perform(resp, cache);
            return true;
        }
        return false;
    }
    
    private static boolean isClearCacheRequest(HttpServletRequest request) {
        String value = System.getProperty(CLEAR_CACHE_VALUE_PROPERTY);
        // The parameter must equal the property exactly, including case; a request without the
        // parameter gives null and never matches.
        return value != null && value.equals(request.getParameter(CLEAR_CACHE_PARAM));
    }
}
