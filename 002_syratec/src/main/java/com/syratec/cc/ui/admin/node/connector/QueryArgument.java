package com.syratec.cc.ui.admin.node.connector;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collection;

/**
 * One parameter of a web connector's request: its name, its value, and whether it is sent in
 * the URL (otherwise in the POST body). A value may name a call variable as @Group.Name@; such
 * a reference is sent as it is, for the server to fill in.
 */
class QueryArgument {

    private static final String ENCODING = "UTF-8";

    String name;
    String value;
    boolean inURL;

    QueryArgument(String name, String value, boolean inURL) {
        this.name = name;
        this.value = value;
        this.inURL = inURL;
    }

    /** Parses a URL-encoded "name=value" pair; a pair without '=' has an empty value. */
    QueryArgument(String encodedPair, boolean inURL) throws UnsupportedEncodingException {
        int eq = encodedPair.indexOf('=');
        // With no '=' the whole pair is the name: "a%20b" gives name "a b" and value "".
        this.name = URLDecoder.decode(eq < 0 ? encodedPair : encodedPair.substring(0, eq), ENCODING);
        this.value = eq < 0 ? "" : URLDecoder.decode(encodedPair.substring(eq + 1), ENCODING);
        this.inURL = inURL;
    }

    /** The URL-encoded "name=value" pair; a value that refers to one of the given call variables is kept as it is. */
    String getURLEncodedQuery(Collection<String> cavNames) throws UnsupportedEncodingException {
        // Example: value "@Call.Id@" with "Call.Id" in cavNames is sent as "@Call.Id@"; otherwise
        // it would become "%40Call.Id%40".
        return URLEncoder.encode(name, ENCODING) + "=" + (isCavReference(cavNames) ? value : URLEncoder.encode(value, ENCODING));
    }

    private boolean isCavReference(Collection<String> cavNames) {
        // More than two characters, so "@" and "@@" are never references; the name between the @
        // signs must be one of cavNames.
        return value != null && value.length() > 2 && value.startsWith("@") && value.endsWith("@")
                && cavNames.contains(value.substring(1, value.length() - 1));
    }

    @Override
    public String toString() {
        return name + "=" + value + (inURL ? " (URL)" : " (POST)");
    }
}
