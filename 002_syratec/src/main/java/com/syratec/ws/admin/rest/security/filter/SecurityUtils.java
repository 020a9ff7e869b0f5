package com.syratec.ws.admin.rest.security.filter;

import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Security helper functions for Admin API requests and tokens.
 *
 */
public class SecurityUtils {

    private static final Logger log = LoggerFactory.getLogger(SecurityUtils.class);

    private static final String EXPIRED = "expired";

    /**
     * Offset between the UUID time epoch and the Unix epoch in 100 ns units; subtracting it and
     * dividing by 10000 turns a UUID timestamp into Unix milliseconds.
     */
    private static final long NUM_100NS_INTERVALS_SINCE_UUID_EPOCH = 0x01b21dd213814000L;

    private static final String F9_TOKEN_PREFIX = "f9-";

    private SecurityUtils() {}
    /**
     * Gets a parameter value from associated cookie or from request header.  If no usable value is set in either,
     * null is returned.
     *
     * @param parameterName key to retrieve value for.
     * @param request       http servlet header.
     * @return value of parameter.
     */
    public static String getParameterValue(HttpServletRequest request, String parameterName) {

        // Null request or blank name yields null instead of an exception.
        if (request == null || StringUtils.isBlank(parameterName)) {

            return null;
        }
        /*
        first look through cookies...then headers.
        Cookies shall always be first, else we have issue of Expired headers from one hitting
        val then a new one from cookie being used.
        The cookie will override the header val, else it will cause invalid session.
         */
        String value = getCookieValue(request, parameterName);

        if (value != null) {

            log.debug("Cookie parameter={} found", parameterName);
        } else {

            value = request.getHeader(parameterName);

            if (value != null) {

                log.debug("HttpHeader parameter={} found", parameterName);
            }
        }

        // Blank values and the literal "expired" both count as absent. A found but unusable cookie
        // does not fall back to the header.
        return (StringUtils.isBlank(value) || value.equals(EXPIRED)) ? null : value.trim();
    }

    /**
     * Gets the value associated with the cookie from request.
     *
     * @param request    http servlet request.
     * @param cookieName cookie name.
     * @return the cookies value.
     */
    public static String getCookieValue(HttpServletRequest request, String cookieName) {

        Cookie[] cookies = request.getCookies();

        if (cookies != null && StringUtils.isNotBlank(cookieName)) {

            for (Cookie cookie : cookies) {

                // Cookie names match case-insensitively; the first match wins.
                if (cookieName.equalsIgnoreCase(cookie.getName())) {

                    return cookie.getValue();
                }
            }
        }

        return null;
    }

    /**
     * Checks token age to see if token is UUID based, if so, it computes when token object was created to see if token
     * passes check for age configured to be older than parameter `seconds`.
     *
     * @param tokenId token id
     * @param seconds num seconds token must be older than to pass
     * @param defaultValue default value if fail to determine if passes age check.
     * @return True if token passes check for age that is greater than parameter `seconds`, else return default value.
     */
    public static boolean isTokenAgeOlderThan(String tokenId, int seconds, boolean defaultValue)
    {
        return verifyTokenAge(tokenId, TimeUnit.SECONDS, seconds, false, defaultValue);
    }

    /**
     * Checks token age to see if token is UUID based, if so, it computes when token object was created to see if token
     * passes check for age configured to be younger than parameter `seconds`.
     *
     * @param tokenId token id
     * @param seconds num seconds token must be younger than to pass
     * @param defaultValue default value if fail to determine if passes age check.
     * @return True if token passes check for age that is less than parameter `seconds`, else return default value.
     */
    public static boolean isTokenAgeYoungerThan(String tokenId, int seconds, boolean defaultValue)
    {
        return verifyTokenAge(tokenId, TimeUnit.SECONDS, seconds, true, defaultValue);
    }

    /**
     * This supports UUID based token that knows its creation birth time.
     *
     * @param tokenId          the user's UUID token
     * @param timeunit         unit like seconds...
     * @param ageInTimeUnit    duration of above timer unit
     * @param younger          true if test is for younger than, else false for older than
     * @param defaultReturnVal value returned if the token age can't be determined
     * @return true is token age is <(less) or >(greater than) token age than specified, else false. If can't determine, defaultReturnVal
     */
    public static boolean verifyTokenAge(String tokenId, TimeUnit timeunit, long ageInTimeUnit, boolean younger, boolean defaultReturnVal)
    {
        if (tokenId == null || timeunit == null) {
            return defaultReturnVal;
        }

        try {
            long now = System.currentTimeMillis();
            long ageMS = 0;

            // Every TimeUnit constant is handled, so ageMS is set whenever timeunit is non-null;
            // the empty default leaves it 0.
            switch (timeunit) {
                case MINUTES:
                    ageMS = TimeUnit.MINUTES.toMillis(ageInTimeUnit);
                    break;
                case SECONDS:
                    ageMS = TimeUnit.SECONDS.toMillis(ageInTimeUnit);
                    break;
                case MILLISECONDS:
                    ageMS = TimeUnit.MILLISECONDS.toMillis(ageInTimeUnit);
                    break;
                case NANOSECONDS:
                    ageMS = TimeUnit.NANOSECONDS.toMillis(ageInTimeUnit);
                    break;
                case HOURS:
                    ageMS = TimeUnit.HOURS.toMillis(ageInTimeUnit);
                    break;
                case DAYS:
                    ageMS = TimeUnit.DAYS.toMillis(ageInTimeUnit);
                    break;
                case MICROSECONDS:
                    ageMS = TimeUnit.MICROSECONDS.toMillis(ageInTimeUnit);
                    break;
                default:
            }

            UUID uid = UUID.fromString(tokenId);
            // Example: a timestamp equal to the offset plus 10 000 000 gives time = 1000, one
            // second after the Unix epoch.
            long time = (uid.timestamp() - NUM_100NS_INTERVALS_SINCE_UUID_EPOCH) / 10000;

            // if younger, make sure time since birth is <= age, else make sure older
            if (younger) {
                // Both comparisons are inclusive, so an age exactly equal to the limit passes
                // either test.
                return (now - time <= ageMS);
            } else {
                return (now - time >= ageMS);
            }
        } catch (Exception e) {
            log.error("Failed to verify token age", e);
        }

        return defaultReturnVal;
    }

    /**
     * This supports UUID based token to get its creation birth time.
     *
     * @param tokenId          the user's UUID token
     * @return token birth date or null.
     */
    public static Date getTokenBirthTime(String tokenId)
    {
        // The "f9-" prefix is stripped here before parsing.
        String uuidToken = tokenId;
        if (StringUtils.startsWith(uuidToken, F9_TOKEN_PREFIX)) {
            uuidToken = uuidToken.substring(F9_TOKEN_PREFIX.length());
        }

        try {
            UUID uid = UUID.fromString(uuidToken);
            long time = (uid.timestamp() - NUM_100NS_INTERVALS_SINCE_UUID_EPOCH) / 10000;
            log.debug("Token bornMS:"+time);
            return new Date(time);
        } catch (UnsupportedOperationException e) {
            log.debug("Not a time based token");

        } catch (Exception e) {
            log.error("Failed to get token birth time", e);
        }

        // Null means the birth time could not be derived, whether from a non-time-based, malformed
        // or null token.
        return null;
    }
}
