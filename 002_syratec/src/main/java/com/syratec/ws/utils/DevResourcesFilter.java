/*
 * Servlet filter that answers 403 Forbidden to HTTP requests whose URI or rebuilt path fully
 * matches one of the configured regular expressions, except in a development environment, where
 * every request passes through. init compiles every init parameter whose name starts with
 * "restrict-url" into the pattern list, and doFilter then reads that list on each request.
 * Non-HTTP requests and requests that match no pattern continue down the chain unchanged.
 */
package com.syratec.ws.utils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jboss.logging.Logger;

public class DevResourcesFilter implements Filter {

    private static final Logger log = Logger.getLogger(DevResourcesFilter.class);
    /**
     * Filled only in init and only read after that, in doFilter; its order follows the container's
     * parameter enumeration, which matters only for which match ends the loop.
     */
    private final List<Pattern> patterns = new LinkedList<Pattern>();

    @Override
    public void destroy() {
    }

    @Override
    public void init(FilterConfig fc) throws ServletException {
        final Enumeration<String> parameterNames = fc.getInitParameterNames();
        while (parameterNames.hasMoreElements()) {
            final String paramName = parameterNames.nextElement();
            // A prefix test lets several parameters, such as restrict-url-1 and
            // restrict-url-admin, each add a pattern; all other init parameters are ignored.
            if (paramName.startsWith("restrict-url")) {
                try {
                    String pattern = fc.getInitParameter(paramName);
                    log.info("Registering restriction for URLs like: " + pattern);
                    // DOTALL lets '.' also match line terminators in the tested strings. An
                    // invalid pattern is logged and skipped, so the others still register and init
                    // does not fail.
                    patterns.add(Pattern.compile(pattern, Pattern.DOTALL));
                } catch (Exception ex) {
                    log.error("Failed to compile restriction pattern ", ex);
                }
            }
        }
    }

    @Override
    public void doFilter(ServletRequest sr, ServletResponse sr1, FilterChain fc) throws IOException, ServletException {
        // Checked on every request, before any pattern work.
        if (CommonUtils.isDevelopmentEnv()) {
            // Bypassing dev resources filter on development/"debug" environment
            fc.doFilter(sr, sr1);
            return;
        }

        // Only an HTTP pair carries a URI and can take a status, so anything else goes straight to
        // the chain.
        if (sr instanceof HttpServletRequest && sr1 instanceof HttpServletResponse) {
            HttpServletRequest httpRequest = (HttpServletRequest) sr;

            boolean shouldRestrict = false;
            String url = httpRequest.getRequestURI();
            String pathInfo = httpRequest.getPathInfo();
            // Built from the decoded servlet parts, while getRequestURI is not decoded, so
            // checking both catches percent-encoded forms; context "/app", servlet "/dev" and null
            // path info give "/app/dev".
            String path = httpRequest.getContextPath() + httpRequest.getServletPath()
                    + (pathInfo == null ? "" : pathInfo);
            for (Pattern pattern : patterns) {
                // matches() needs the whole string to match, so a pattern must cover the full
                // path, for example "/app/dev/.*".
                if (pattern.matcher(url).matches() || pattern.matcher(path).matches()) {
                    shouldRestrict = true;
                    break;
                }
            }
            if (shouldRestrict) {
                log.info("Restricting: " + url);
                ((HttpServletResponse) sr1).setStatus(HttpServletResponse.SC_FORBIDDEN);
                return;
            }
        }


        fc.doFilter(sr, sr1);
    }
}
