package com.syratec.ws.provider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.jboss.logging.Logger;

/**
 * Holds query argument names and SQL text loaded from classpath resources once, when the class
 * initialises.
 */
public class FESqlUtils {
    private static final Logger log = Logger.getLogger(FESqlUtils.class);

    //  custom query constants
    public static final String ARG_PROVIDER_NAME = "provider_name";
    public static final String ARG_DOMAIN_ID = "domain_id";
    public static final String ARG_SERVICE_PATH = "ws_path";
    public static final String ARG_SERVICE_TYPE = "ws_type";//common 1 dedicated 2
    public static final String ARG_TENANT_FLAGS = "tenant_flags";
    public static final String ARG_USER_NAME = "user_name";

    public static final String SOFTWARE_VERSION = "software_version";
    
    /**
     * Values used for the ws_type argument, matching the note on ARG_SERVICE_TYPE.
     */
    public final static int SERVICE_TYPE_DEDICATED = 2;
    public final static int SERVICE_TYPE_COMMON = 1;
    public final static int SERVICE_TYPE_IGNORE = 0;

    // Service info queries

    // BE resolution query for wsdl requests coming by user name
    public static final String SQL_URL_BY_USER = readFromFile("find_be_by_user.sql");

    // BE resolution query for wsdl requests coming by domain name
    public static final String SQL_URL_BY_DOMAIN = readFromFile("find_be_by_domain.sql");

    // BE resolution query for wsdl requests coming by domain id
    public static final String SQL_URL_BY_DOMAIN_ID = readFromFile("find_be_by_domain_id.sql");

    // BE resolution query incoming by domain id
    public static final String SQL_GET_BE_BY_DOMAIN_ID = readFromFile("find_be_by_domain_vivr.sql");

    // BE resolution query by domain name using parameters from w2c
    public static final String SQL_URL_BY_DOMAIN_W2C = readFromFile("find_be_by_domain_w2c.sql");

    public static final String SQL_USER_NAME_BY_ID = readFromFile("find_user_name_by_id.sql");


    /**
     * Appends a space before each newline so every line ends in whitespace. A missing resource
     * gives an empty string and a read error gives the text read so far, not an exception. Uses
     * the platform default charset.
     */
    private static String readFromFile(String path) {
        StringBuilder sb = new StringBuilder();

        InputStream is = FESqlUtils.class.getClassLoader().getResourceAsStream(path);
        if (is != null) {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(is))) {
                String str;
                while ((str = in.readLine()) != null) {
                    sb.append(str).append(" \n");
                }
            } catch (IOException e) {
                log.error(e);
            }
        }

        return sb.toString();
    }
}
