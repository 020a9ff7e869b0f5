/*
 * Stand-in for the recorder platform's security library, which no registry serves: the members
 * that the recorder data-source client calls.
 */
package com.verint.platform.security;

/** The parts of an HTTP request that a token signs: method and raw path. */
public final class VwtRequest {

    private final String method;
    private final String url;

    private VwtRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String method;
        private String url;

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public VwtRequest build() {
            if (method == null || url == null) {
                throw new IllegalStateException("method and url are required");
            }
            return new VwtRequest(method, url);
        }
    }
}
