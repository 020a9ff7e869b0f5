package com.syratec.ivr.modules.data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * How a query parses responses whose HTTP status code lies in [from, to]: by regular expression,
 * by JS function, or by XML attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class ResponseInfo {

    /**
     * from and to are inclusive bounds. If from is greater than to, isInRange is never true.
     */
    private int from;
    private int to;
    private String description;
    private QueryData.ResponseParsingMethod method;
    private ResponseParseRegexpInfo regexp;
    private ResponseFunctionInfo func;

    /**
     * No-argument constructor for JAXB unmarshalling.
     */
    public ResponseInfo() {
    }

    public ResponseInfo(int from, int to, String description, QueryData.ResponseParsingMethod method,
                        ResponseParseRegexpInfo regexp, ResponseFunctionInfo func) {
        this.from = from;
        this.to = to;
        this.description = description;
        this.method = method;
        this.regexp = regexp;
        this.func = func;
    }

    /**
     * Copies the parsing settings, so editing the copy leaves this one as it is.
     */
    public ResponseInfo getCopy() {
        // Description and method are shared, since Strings and enum constants are immutable.
        return new ResponseInfo(from, to, description, method,
                regexp != null ? regexp.getCopy() : null,
                func != null ? func.getCopy() : null);
    }

    public boolean isInRange(int statusCode) {
        // For from 200 and to 299, the codes 200 and 299 match and 300 does not.
        return statusCode >= from && statusCode <= to;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    public String getDescription() {
        return description;
    }

    public QueryData.ResponseParsingMethod getMethod() {
        return method;
    }

    public ResponseParseRegexpInfo getRegexp() {
        return regexp;
    }

    public ResponseFunctionInfo getFunc() {
        return func;
    }

    @Override
    public String toString() {
        return "{" + from + ".." + to + ", method=" + method + ", description=" + description + '}';
    }
}
