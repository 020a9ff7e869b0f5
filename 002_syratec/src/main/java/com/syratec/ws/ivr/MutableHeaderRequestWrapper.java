/*
 * Lets code rewrite request headers without touching the wrapped request. Added values live in an
 * ordered map on the wrapper, and every header read checks that map first, matching names without
 * case, before falling back to the wrapped request. getHeaderNames merges both sources, listing
 * added names first.
 */
package com.syratec.ws.ivr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * A request to which headers can be added before it is dispatched. An added header takes the
 * place of a header of the same name (compared without case) of the wrapped request.
 */
public class MutableHeaderRequestWrapper extends HttpServletRequestWrapper {

    /**
     * Keys keep the spelling of the latest addHeader call, and insertion order decides where names
     * appear in getHeaderNames.
     */
    private final Map<String, String> customHeaders = new LinkedHashMap<String, String>();

    public MutableHeaderRequestWrapper(HttpServletRequest request) {
        super(request);
    }

    public void addHeader(String name, String value) {
        // The old entry is removed first so that a name added with another case leaves one key.
        // For example, "x-id" then "X-Id" leaves only "X-Id" with the newer value, not two keys.
        String existing = findCustomName(name);
        if (existing != null) {
            customHeaders.remove(existing);
        }
        customHeaders.put(name, value);
    }

    /**
     * This is a linear scan because map lookup is case-sensitive. It returns the stored spelling
     * so callers can get or remove that entry.
     */
    private String findCustomName(String name) {
        for (String key : customHeaders.keySet()) {
            if (key.equalsIgnoreCase(name)) {
                return key;
            }
        }
        return null;
    }

    @Override
    public String getHeader(String name) {
        String custom = findCustomName(name);
        return custom != null ? customHeaders.get(custom) : super.getHeader(name);
    }

    @Override
    public Enumeration<String> getHeaders(String name) {
        String custom = findCustomName(name);
        if (custom != null) {
            // An added header has exactly one value, so any values the wrapped request holds under
            // that name are hidden.
            return Collections.enumeration(Collections.singletonList(customHeaders.get(custom)));
        }
        return super.getHeaders(name);
    }

    @Override
    public Enumeration<String> getHeaderNames() {
        List<String> names = new ArrayList<String>(customHeaders.keySet());
        Enumeration<String> original = super.getHeaderNames();
        // The null check guards against a container that returns null from getHeaderNames. Wrapped
        // names that match an added name in any case are skipped, so each header is listed once.
        while (original != null && original.hasMoreElements()) {
            String name = original.nextElement();
            if (findCustomName(name) == null) {
                names.add(name);
            }
        }
        return Collections.enumeration(names);
    }
}
