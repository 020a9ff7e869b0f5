/*
 * Holds the strings shared across the web-service provider: reserved user names, numbered
 * internal-error messages, HTTP 401 and 403 texts, fault names and tokens, a log format, a
 * password mask, a Basic auth prefix, and cookie and header names. The class is final and has only
 * static members. intError builds each "Internal error (N)" constant when the class initializes.
 */
package com.syratec.ws.provider;

public final class WsProviderConstants {

    public static final String[] SUSPICIOUS_NAMES = {"admin", "sysop", "administrator", "root"};
    /**
     * This package-private list repeats the four public names and adds "jms".
     */
    static final String[] SUSPICIOUS_NAMES2 = {"admin", "sysop", "administrator", "root", "jms"};

    public static final String INTERR_FAULT_NAME = "ServerFault";

    /**
     * Built by intError, so this constant reads "Internal error (100)". The numbers below are
     * grouped by hundreds: 2xx, then 250, then 3xx.
     */
    public static final String INTERR_100_HANDLE_FAILURE = intError(100);

    public static final String INTERR_200_GETWSURL_FAILURE = intError(200);
    public static final String INTERR_201_GETUSER_FAILURE = intError(201);
    public static final String INTERR_220_EMPTY_DB_WS_URL = intError(220);
    public static final String INTERR_221_EMPTY_DB_PROVIDER_NAME = intError(221);
    public static final String INTERR_222_EMPTY_DB_DOMAIN_ID = intError(222);

    public static final String INTERR_250_NO_WORKING_WS = intError(250);

    public static final String INTERR_300_RETRANSMIT_FAILURE = intError(300);
    public static final String INTERR_320_HTTP_STATUS_ERROR = intError(320);
    public static final String INTERR_340_HTTP_STATUS_REDIRECT = intError(340);

    // WSAPI security errors
    public static final String HTTP_401_GENERIC
            = "The user name or password that you provided is incorrect, or the account is locked. "
            + "If you feel that you received this message in error, contact your Examplecorp administrator.";

    public static final String HTTP_403_GENERIC = "You do not have permissions to perform this request";
    public static final String HTTP_403_NO_USER_FOR_WSDL = "No user name (\"user\" parameter) provided";
    public static final String HTTP_403_UNSECURE_CONNECTIONS_FORBIDDEN = "Unsecure connections are forbidden";
    public static final String HTTP_401_NO_USERNAME_PROVIDED = "No user credentials found";
    /**
     * Despite the _FMT suffix, this text and the next two 401 texts contain no format specifiers.
     * All four 401 messages, including HTTP_401_GENERIC, read identically.
     */
    public static final String HTTP_401_NO_BACKEND_FMT
            = "The user name or password that you provided is incorrect, or the account is locked. "
            + "If you feel that you received this message in error, contact your Examplecorp administrator.";
    public static final String HTTP_401_ACCOUNT_DISABLED_FMT
            = "The user name or password that you provided is incorrect, or the account is locked. "
            + "If you feel that you received this message in error, contact your Examplecorp administrator.";
    public static final String HTTP_401_BACKEND_401_FMT
            = "The user name or password that you provided is incorrect, or the account is locked. "
            + "If you feel that you received this message in error, contact your Examplecorp administrator.";
    /**
     * Same wording as HTTP_403_GENERIC and, like the 401 _FMT texts, has no format specifiers.
     */
    public static final String HTTP_403_BACKEND_403_FMT = "You do not have permissions to perform this request";

    /**
     * Takes four integers in order for String.format-style formatting: two millisecond durations,
     * then the received and sent byte counts.
     */
    public static final String LOG_RESPONSE_FMT = "(%d + %d msec) (recv %d, sent %d bytes)";

    public static final String PWD_MASK = "****";

    /**
     * Uppercase and ends with a space, so the token text follows it directly.
     */
    public static final String AUTH_BASIC_PREFIX = "BASIC ";

    public static final String INVALID_VERSION_EXCEPTION_NAME = "InvalidAccountFault";
    public static final String INVALID_VERSION_TOKEN = "Invalid software version";

    public static final String SERVICE_UNAVAILABLE_EXCEPTION_NAME = "ServiceUnavailableFault";
    public static final String SERVICE_UNAVAILABLE_TOKEN = "Service unavailable";
    public static final String CANNOT_PERFORM_OPERATION_DURING_SWITCHOVER_TOKEN = "Cannot perform operation on quiescing host during switchover";

    public static final String POSSIBLE_XXE_INJECTION = "PossibleXXEInjection";

    /**
     * Holds the same fault name as INVALID_VERSION_EXCEPTION_NAME.
     */
    public static final String USER_ERROR = "InvalidAccountFault";
    public static final String PERMISSION_ERROR = "AccessDisallowedFault";

    public static final String COOKIE_USER_ID = "f9-agentId";
    public static final String HTTP_HEADER_COOKIE = "Cookie";
    public static final String HTTP_HEADER_SET_COOKIE = "Set-Cookie";

    /**
     * Public and static, so other code can build messages for numbers not listed here. No range is
     * checked, so any int, including negatives, is accepted.
     */
    public static String intError(int number) {
        return "Internal error (" + number + ")";
    }
}
