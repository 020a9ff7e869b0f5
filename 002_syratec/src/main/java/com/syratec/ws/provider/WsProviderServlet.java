package com.syratec.ws.provider;

/**
 * Names the web-service provider's request data that the provider loggers take; the servlet that
 * routes the requests in this code base is {@link com.syratec.ws.provider.v2.ProviderServlet}.
 */
public final class WsProviderServlet {

    /**
     * Holds only nested types and is never instantiated.
     */
    private WsProviderServlet() {
    }

    /**
     * Who sent a request and to which provider: the logs prefix each line with "user@address" and
     * pick the logger by provider name.
     */
    public static final class WsProviderRequest {
        public final String providerName;
        public final String userName;
        public final String remoteAddr;

        /**
         * Nothing here checks the names; null values are kept as given.
         */
        public WsProviderRequest(String providerName, String userName, String remoteAddr) {
            this.providerName = providerName;
            this.userName = userName;
            this.remoteAddr = remoteAddr;
        }
    }
}
