package com.syratec.cc.interfaces;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The request that an advanced connector sends: method, URL, headers, body and fetch timeout.
 * Stored as JSON (toJson, fromJson). Each text part is a list of VarConstValue: constants and
 * call variable names, joined when the request is sent.
 */
@lombok.Data
@lombok.Builder(toBuilder = true)
@lombok.NoArgsConstructor
@lombok.AllArgsConstructor
public class AdvancedConnectorSettings implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Gson instances are thread-safe, so one shared instance serves every call to toJson and
     * fromJson.
     */
    private static final Gson GSON = new Gson();

    private HttpMethod method;
    private Url url;
    private Headers headers;
    private Body body;
    /** In seconds. */
    private int fetchTimeout;

    /**
     * A null settings gives the text "null". Passing that back to fromJson returns null, not empty
     * settings.
     */
    public static String toJson(AdvancedConnectorSettings settings) {
        return GSON.toJson(settings);
    }

    /** Null or empty text gives empty settings. */
    public static AdvancedConnectorSettings fromJson(String json) {
        // Blank text is caught here because Gson returns null for empty input, and callers expect
        // an object.
        if (json == null || json.trim().isEmpty()) {
            // Here method, url, headers and body are all null and fetchTimeout is 0, so readers
            // must allow for every part being absent.
            return new AdvancedConnectorSettings();
        }
        // Malformed text makes Gson throw JsonSyntaxException.
        return GSON.fromJson(json, AdvancedConnectorSettings.class);
    }

    /**
     * Gson stores these by constant name, so renaming a constant breaks JSON that has already been
     * saved.
     */
    public enum HttpMethod {
        HTTP_METHOD_GET,
        HTTP_METHOD_POST,
        HTTP_METHOD_PUT,
        HTTP_METHOD_DELETE,
        HTTP_METHOD_PATCH
    }

    /** A constant text or, when varName is set, the value of that call variable. */
    @lombok.Data
    @lombok.Builder(toBuilder = true)
    @lombok.NoArgsConstructor
    @lombok.AllArgsConstructor
    public static class VarConstValue implements Serializable {
        private static final long serialVersionUID = 1L;
        private String constant;
        private String varName;
    }

    /** A named parameter (query, form field or header) whose value is made of parts. */
    @lombok.Data
    @lombok.Builder(toBuilder = true)
    @lombok.NoArgsConstructor
    @lombok.AllArgsConstructor
    public static class BasicParameter implements Serializable {
        private static final long serialVersionUID = 1L;
        private String name;
        /**
         * Builder.Default lets a builder that never sets values still produce an empty list
         * instead of null.
         */
        @lombok.Builder.Default
        private List<VarConstValue> values = new ArrayList<>();
    }

    @lombok.Data
    @lombok.Builder(toBuilder = true)
    @lombok.NoArgsConstructor
    @lombok.AllArgsConstructor
    public static class Url implements Serializable {
        private static final long serialVersionUID = 1L;
        @lombok.Builder.Default
        private List<VarConstValue> pathParams = new ArrayList<>();
        @lombok.Builder.Default
        private List<BasicParameter> queryParams = new ArrayList<>();
    }

    @lombok.Data
    @lombok.Builder(toBuilder = true)
    @lombok.NoArgsConstructor
    @lombok.AllArgsConstructor
    public static class Headers implements Serializable {
        private static final long serialVersionUID = 1L;
        @lombok.Builder.Default
        private List<BasicParameter> headers = new ArrayList<>();
    }

    /** Either a raw text body or a form body; the other one is null. */
    @lombok.Data
    @lombok.Builder(toBuilder = true)
    @lombok.NoArgsConstructor
    @lombok.AllArgsConstructor
    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;
        private TextBody textBody;
        private FormBody formBody;
    }

    @lombok.Data
    @lombok.Builder(toBuilder = true)
    @lombok.NoArgsConstructor
    @lombok.AllArgsConstructor
    public static class TextBody implements Serializable {
        private static final long serialVersionUID = 1L;
        @lombok.Builder.Default
        private List<VarConstValue> content = new ArrayList<>();

        /** Same as getContent. */
        public List<VarConstValue> getParameters() {
            return content;
        }
    }

    /** Form fields; addWorksheet also sends the call's worksheet answers. */
    @lombok.Data
    @lombok.Builder(toBuilder = true)
    @lombok.NoArgsConstructor
    @lombok.AllArgsConstructor
    public static class FormBody implements Serializable {
        private static final long serialVersionUID = 1L;
        @lombok.Builder.Default
        private List<BasicParameter> parameters = new ArrayList<>();
        /**
         * Defaults to false, so form bodies leave out worksheet answers unless this is set.
         */
        private boolean addWorksheet;
    }
}
