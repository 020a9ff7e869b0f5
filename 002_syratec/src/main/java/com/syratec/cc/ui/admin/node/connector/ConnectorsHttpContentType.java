/*
 * Lists the HTTP content types a connector can use, each with its MIME name and whether the body
 * is treated as text.
 */
package com.syratec.cc.ui.admin.node.connector;

import com.syratec.util.StrUtils;

public enum  ConnectorsHttpContentType {

    MULTIPART_FORM_DATA("multipart/form-data", false),
    APPLICATION_FORM_URLENCODED("application/x-www-form-urlencoded", false),
    APPLICATION_JSON("application/json", true),
    APPLICATION_JAVASCRIPT("application/javascript", true),
    APPLICATION_XML("application/xml", true),
    TEXT_PLAIN("text/plain", true),
    TEXT_XML("text/xml", true),
    TEXT_HTML("text/html", true);

    private String name;
    private boolean isText;

    ConnectorsHttpContentType(String name, boolean isText) {
        this.name = name;
        this.isText = isText;
    }

    public String getName() {
        return name;
    }

    public boolean isText() {
        return isText;
    }

    /**
     * True only for the exact names of the two non-text entries, multipart form data and
     * URL-encoded forms; any other string, including the text types, gives false.
     */
    public static boolean isFormDataType(String value) {
        for (ConnectorsHttpContentType type : ConnectorsHttpContentType.values()) {
            if (StrUtils.equals(value, type.getName()) && !type.isText()) {
                return true;
            }
        }
        return false;
    }

}
