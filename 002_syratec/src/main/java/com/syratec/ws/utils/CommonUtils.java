/*
 * Static helpers for the web service layer: null-safe checks and conversions, id parsing and a
 * reversible character shuffle, regex compilation with a fallback, polling until a deadline, SSML
 * line rewriting, query-string splitting, date parsing over several formats, and dynamic proxies
 * that fill in empty defaults. The methods do not depend on each other, apart from small chains
 * such as generateId over nextRandomInt and getURLParameters over getQueryParameters. The only
 * shared state is the Random instance and the logger; LastAccessTime keeps its own timestamp per
 * instance.
 */
package com.syratec.ws.utils;

import com.syratec.cc.datatype.common.formatter.TimePeriodFormatter;
import com.syratec.util.Base64;
import com.syratec.util.FieldAppender;
import com.syratec.ws.exceptions.InvalidRegexpPatternException;
import com.syratec.ws.management.limits.Operation;
import com.syratec.ws.service.KeyValuePair;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLDecoder;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jboss.logging.Logger;

public abstract class CommonUtils {

    /**
     * One generator shared by every caller of nextRandomInt and generateId.
     */
    private static final Random RANDOM = new Random();

    public static final String DEFAULT_INCLUDE_ALL_PATTERN = ".*";

    public static final String EMPTY_STRING = "";

    public static final String ENV_TYPE_PROPERTY = "com.syratec.ws.env";

    public static final String DEV_ENV_TYPE = "development";

    private static final Logger log = Logger.getLogger(CommonUtils.class);

    public static <T> T checkNotNull(T arg) throws NullPointerException {
        if (arg == null) {
            throw new NullPointerException("argument is null");
        }
        return arg;
    }

    public static <T> T notNull(T value, T replaceNullWith) {
        return value != null ? value : replaceNullWith;
    }

    public static String toString(Object obj) {
        return obj == null ? null : obj.toString();
    }

    public static String echoNameOrId(String name, Long id) {
        return name != null ? "name \"" + name + "\"" : "id " + id;
    }

    public static String convertId(Long id) {
        return id == null ? null : id.toString();
    }

    /**
     * Null passes through as null, while text must parse as a long of at least 1, so "0" and "-5"
     * are rejected as not positive. "abc", or a value too large for a long such as
     * "99999999999999999999", is reported as an invalid number.
     */
    public static Long convertId(String id, String fieldName)
            throws ValidationException.CustomValidatorException {
        if (id == null) {
            return null;
        }

        try {
            Long idLong = Long.parseLong(id);
            if (idLong < 1) {
                throw new ValidationException.CustomValidatorException(fieldName + " must be positive value");
            }
            return idLong;
        } catch (NumberFormatException nfe) {
            throw new ValidationException.CustomValidatorException(fieldName + " is invalid number");
        }
    }

    /**
     * Null input gives an empty list. Null elements are skipped without calling the converter, and
     * null results are dropped, so the result can be shorter than the source.
     */
    public static <S, D> Collection<D> convertCollectionNoNulls(final Collection<S> source,
            Function<S, D> converter) {
        if (source == null) {
            return new ArrayList<D>();
        }
        final Collection<D> dest = new ArrayList<D>(source.size());
        for (S item : source) {
            if (item == null) {
                continue;
            }

            D converted = converter.apply(item);
            if (converted != null) {
                dest.add(converted);
            }
        }
        return dest;
    }

    /**
     * Unlike convertCollectionNoNulls, positions are kept: a null element becomes null in the
     * result without calling the converter, and null results are kept.
     */
    public static <S, D> Collection<D> convertCollection(final Collection<S> source,
            Function<S, D> converter) {
        if (source == null) {
            return new ArrayList<D>();
        }
        final Collection<D> dest = new ArrayList<D>(source.size());
        for (S item : source) {
            if (item == null) {
                dest.add(null);
                continue;
            }

            dest.add(converter.apply(item));
        }
        return dest;
    }

    public static Pattern createPattern(String regexp, String defaultRegexp)
            throws InvalidRegexpPatternException {
        Pattern pattern;
        if (regexp != null) {
            try {
                pattern = Pattern.compile(regexp);
            } catch (Exception ex) {
                throw new InvalidRegexpPatternException(regexp, ex);
            }
        } else {
            // The default is compiled outside the try, so a bad default throws
            // PatternSyntaxException directly instead of InvalidRegexpPatternException.
            pattern = Pattern.compile(defaultRegexp);
        }
        return pattern;
    }

    /**
     * Compiles only to validate; the pattern's toString is its source text, so a valid regexp
     * comes back unchanged and null gives the default without checking it.
     */
    public static String checkPattern(String regexp, String defaultRegexp)
            throws InvalidRegexpPatternException {
        if (regexp != null) {
            try {
                Pattern pattern = Pattern.compile(regexp);
                return pattern.toString();
            } catch (Exception ex) {
                throw new InvalidRegexpPatternException(regexp, ex);
            }
        } else {
            return defaultRegexp;
        }
    }

    public static int nextRandomInt() {
        return RANDOM.nextInt();
    }

    public static String generateId() {
        // Hex of a random int, 1 to 8 characters; negative ints give 8 characters from their two's
        // complement form. Nothing prevents the same id being returned twice.
        return Integer.toHexString(nextRandomInt());
    }

    /**
     * A format failure, such as "%d" given a String argument, is logged with the arguments and
     * yields "" instead of throwing.
     */
    public static String formatString(String format, Object... args) {
        try {
            return String.format(format, args);
        } catch (Exception ex) {
            log.warn(
                    "Exception formatting string \"" + format + "\" with arguments " +
                    (args != null ? Arrays.asList(args) : "\"\""),
                    ex);
            return "";
        }
    }

    public static long toSeconds(long milliseconds) {
        // Integer division truncates toward zero: 1999 gives 1 and -1999 gives -1.
        return milliseconds / 1000;
    }

    public static long toMilliseconds(long seconds) {
        return seconds * 1000;
    }

    public interface TimedGetter<T> {

        T tryToGet()
                throws Exception;
    }

    /**
     * @param timeout
     *        max wait time in milliseconds
     * @param delay
     *        interval between 2 tries to get result in milliseconds
     * @param getter
     *        source of the result, polled until it returns a non-null value
     */
    public static <T> T timedGetter(long timeout, long delay, TimedGetter<T> getter)
            throws Exception {
        // Each pass sleeps first and then polls, so the getter is never called before one delay
        // has passed. With timeout 1000 and delay 300, tries come at about 300, 600, 900 and 1200
        // ms, since the last check at 900 is still before the deadline. The result is null if
        // every try returns null.
        long startTime = System.currentTimeMillis();
        if (timeout == 0) {
            // A zero timeout becomes one delay, giving a single try.
            timeout = delay;
        }
        long endTime = (startTime + timeout);
        while (endTime > System.currentTimeMillis()) {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException ex) {
                log.warn(String.format("Thread has been interupted while timedGetter"), ex);
                // The interrupt flag is set again so callers can see it, and one last try is made
                // without sleeping.
                Thread.currentThread().interrupt();
                return getter.tryToGet();
            }
            T result = getter.tryToGet();
            if (result != null) {
                return result;
            }
        }

        return null;
    }

    /**
     * Holds a timestamp that threads can update together without locks and that is never moved
     * backwards.
     */
    public static class LastAccessTime {

        private final AtomicLong value = new AtomicLong();

        /**
         * @return current timestamp in milliseconds since Jan 1 1970
         */
        public long resetToCurrentTime() {
            long curTime = System.currentTimeMillis();
            long oldValue;
            do {
                oldValue = value.get();
                // Another thread has already stored a later time, so it is kept instead of being
                // overwritten.
                if (oldValue > curTime) {
                    break;
                }
            } while (!value.compareAndSet(oldValue, curTime));

            // Read again after the loop, so the result may be a later time stored by another
            // thread, not curTime.
            return value.get();
        }

        /**
         * @return the number of milliseconds since Jan 1 1970
         */
        public long get() {
            return value.get();
        }
    }

    public static String tagHack(String ssml) {
        // Handles lines of the form
        // <say-as format="uri" interpret-as="net">{text}</say-as>
        // The say-as tags are removed from such lines. When the text names
        // a .wav file it is rendered as <audio src="{text}"/> so that it
        // is played as an audio file.

        String n = "";
        // The first line break found, "\r\n" or "\n", is taken as the separator for the whole
        // text.
        Pattern p = Pattern.compile("([\\r]?\\n)");
        Matcher m = p.matcher(ssml);

        if (m.find()) {
            n = m.group();
        }

        StringBuilder sb = new StringBuilder(ssml.length());
        // Text without a line break is handled as one line. Since split drops trailing empty
        // strings, trailing blank lines are lost.
        String lines[] = n.isEmpty() ? new String[] { ssml } : ssml.split(n);
        for (int i = 0; i < lines.length; i++) {
            String string = lines[i];
            if (string.startsWith("<say-as format=\"uri\" interpret-as=\"net\">")) {
                string = string.replace("<say-as format=\"uri\" interpret-as=\"net\">", "");
                string = string.replace("</say-as>", "");

                if (string.endsWith(".wav")) {
                    string = MessageFormat.format("<audio src=\"{0}\"/>", string);
                }
            }

            // Every line, the last one included, ends with "\n", whatever the input used; for
            // example, "a\r\nb" becomes "a\nb\n".
            sb.append(string).append("\n");
        }

        return sb.toString();
    }

    public static String longToBitString(long value) {
        FieldAppender fa = new FieldAppender(",", "", "[", "]");
        for (int i = 0; i < 64; i++) {
            // Bit 0 comes first, so 5 gives 1,0,1 followed by 61 zeros.
            if (((value >>> i) & 0x1) != 0) {
                fa.appendValue("1");
            } else {
                fa.appendValue("0");
            }
        }
        return fa.toString();
    }

    public static String getEnumConstantsList(Class<? extends Enum<?>> enumClass) {
        Enum<?> constants[] = enumClass.getEnumConstants();
        FieldAppender fa = new FieldAppender(",", "", "[", "]");
        for(Enum<?> e : constants) {
            // Constants are appended in declaration order, using toString rather than name.
            fa.appendValue(e.toString());
        }
        return fa.toString();
        
    }

    /**
     * The input must not be null. Matching quotes are checked on the trimmed text, but unquoted
     * input is returned untrimmed: `  "ab" ` gives `ab`, while `"ab'` and a lone `"` are returned
     * as they are.
     */
    public static String unQuote(String string) {
        String tmpString = string.trim();
        if (tmpString.length() < 2) {
            return string;
        }
        char first = tmpString.charAt(0);
        char last = tmpString.charAt((tmpString.length() - 1));
        if (first == last) {
            switch (first) {
                case '"':
                case '\'':
                case '`':
                    return tmpString.substring(1, tmpString.length() - 1);
            }
        }
        return string;
    }

    public static void checkOperationAnnotation(Class<?> serviceInterface)
            throws Exception {
        // Only methods declared directly on the interface are checked, not inherited ones. The
        // first method without the annotation stops the check.
        Method[] methods = serviceInterface.getDeclaredMethods();
        for (Method method : methods) {
            if (!method.isAnnotationPresent(Operation.class)) {
                throw new Exception("Method " + method.getName() +
                        " has no operation annotation");
            }
        }
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && collection.size() > 0;
    }

    public static boolean isNotEmpty(Object[] array) {
        return array != null && array.length > 0;
    }
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.size() == 0;
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEqual(Object a, Object b) {
        // Two nulls count as equal; otherwise the result comes from a.equals(b).
        return a == b || (a != null && a.equals(b));
    }

    public static boolean isNotEqual(Object a, Object b) {
        return a != b && (a == null || !a.equals(b));
    }

    public static int length(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int length(Object[] array) {
        return array == null ? 0 : array.length;
    }

    public static String escapeFormatChars(String string) {
        // Quotes are doubled before braces are handled, so the quotes put in front of braces are
        // not doubled as well; "it's {x}" becomes "it''s '{x'}".
        return string.replaceAll("'", "''").replaceAll("\\{", "'\\{").replaceAll("\\}", "'\\}");
    }

    private static void swap(int index1, int index2, char[] chars) {
        if (index1 == index2) {
            return;
        }

        char tmp = chars[index2];
        chars[index2] = chars[index1];
        chars[index1] = tmp;
    }

    /**
     * Swaps position i with position 2i-1 for i = 1, 2, ... while 2i-1 is in range, so index 0
     * never moves. "abcde" becomes "abdce", because only indices 2 and 3 are swapped before 2i-1
     * reaches 5.
     */
    public static String encodeId(String id) {
        char[] chars = id.toCharArray();
        for (int i = 1; i < id.length(); i++) {
            int index2 = i + ((i - 1));
            if (index2 >= id.length()) {
                break;
            }
            swap(i, index2, chars);
        }
        return new String(chars);
    }

    public static String decodeId(String id) {
        char[] chars = id.toCharArray();
        // Repeats encodeId's swaps in reverse order. Each swap undoes itself, so
        // decodeId(encodeId(s)) gives s back, for example "abdce" back to "abcde".
        for (int i = chars.length; i > 0; i--) {
            int index2 = i + ((i - 1));
            if (index2 < chars.length) {
                swap(i, index2, chars);
            }
        }
        return new String(chars);
    }

    /**
     * Formats a duration in milliseconds with a period pattern. For example, "90000" with "mm:ss"
     * gives "01:30".
     */
    public static String msecToFormatedTimePeriod(String value, String format) {
        if (value == null) {
            return value;
        }

        // Non-numeric text throws NumberFormatException.
        long dateMillis = Long.parseLong(value);
        return TimePeriodFormatter.format(dateMillis, format);
    }

    public static String msecToFormatedTimePeriod(Long value, String timeFormat) {
        if (value == null) {
            return null;
        }
        return TimePeriodFormatter.format(value, timeFormat);
    }

    public static String getURLQuery(String url) {
        int startIndex = url.indexOf("?");
        // Everything after the first '?' is the query; without a '?' the query is empty.
        return startIndex < 0 ? "" : url.substring(startIndex + 1);
    }

    public static void getURLParameters(String url, Collection<KeyValuePair> parameters) {
        getQueryParameters(getURLQuery(url), parameters);
    }

    public static void getQueryParameters(String queryString, Collection<KeyValuePair> parameters) {
        if (parameters == null) {
            throw new NullPointerException("parameters is null");
        }
        // Only the first '=' splits name from value, so "c=x%3Dy=z" gives value "x=y=z". A
        // parameter without '=' gets a null value, and an empty query adds one pair with name ""
        // and value null.
        String[] params = queryString.split("&");
        for (String param : params) {
            String[] nameValue = param.split("=", 2);
            String value = nameValue.length > 1 ? nameValue[1] : null;
            try {
                if (value != null) {
                    // Only values are decoded, not names; '+' becomes a space. Malformed escapes
                    // such as "%zz" are logged and the raw value is kept.
                    value = URLDecoder.decode(value, "UTF-8");
                }
            } catch (UnsupportedEncodingException | IllegalArgumentException ex) {
                log.warn("Failed to decode url parameter " + param, ex);
                value = nameValue.length > 1 ? nameValue[1] : null;
            }
            parameters.add(new KeyValuePair(nameValue[0], value));
        }
    }

    /**
         * Checks if a String is whitespace, empty ("") or null.
         */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
         * Checks if a String is not empty ("") and not null.
         */
    public static boolean isNotEmpty(String s) {
        return (!isEmpty(s));
    }

    /**
         * Checks if a String is empty ("") or null. Caution: Strings with white space are not empty!
         */
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * For a null result it returns defaults: zero or false for primitives, empty list, set or map
     * for Collection or Map types that accept them, and null otherwise.
     */
    private static class MockInvocationHandler implements InvocationHandler {

        private final InvocationHandler customHandler;

        /**
         * Without a custom handler every call gets the type default.
         */
        public MockInvocationHandler() {
            this(null);
        }

        public MockInvocationHandler(InvocationHandler customHandler) {
            this.customHandler = customHandler;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args)
                throws Throwable {
            Object result = null;
            if (customHandler != null) {
                // The custom handler answers first, and any non-null result it gives is returned
                // as is.
                result = customHandler.invoke(proxy, method, args);
            }

            if (result != null) {
                return result;
            }

            Class<?> returnType = method.getReturnType();

            if (returnType.isPrimitive()) {
                if (returnType == void.class) {
                    return null;
                }
                // default value of the primitive type
                return Array.get(Array.newInstance(returnType, 1), 0);
            }

            if (Collection.class.isAssignableFrom(returnType)) {
                // Types such as Collection, List or Set accept these instances; a concrete type
                // such as ArrayList accepts neither and falls through to null.
                if (returnType.isInstance(Collections.emptyList())) {
                    return Collections.emptyList();
                }
                if (returnType.isInstance(Collections.emptySet())) {
                    return Collections.emptySet();
                }
            }

            if (Map.class.isAssignableFrom(returnType)) {
                return Collections.emptyMap();
            }

            return result;
        }
    }

    public static <T> T getMockObject(Class<?> interfaces[]) {
        return getMockObject(interfaces, null);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getMockObject(Class<?> interfaces[], InvocationHandler handler) {
        // The interfaces must be visible to the thread's context class loader, or proxy creation
        // fails.
        return (T) Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(),
                interfaces, new MockInvocationHandler(handler));
    }

    public static Date parseDateString(String value, TimeZone timezone,
            String... validFormats) {
        Date parsedDate = null;
        Calendar calendar = new GregorianCalendar(timezone);
        // Formats are tried in the given order and the first that parses wins. DateFormat.parse
        // reads only a leading part of the text, so a shorter format listed first can match input
        // meant for a longer one. Null comes back when every format fails.
        for (String format : validFormats) {
            try {
                SimpleDateFormat dateFormater = new SimpleDateFormat(format);
                // The calendar is shared so each format reads the value in the given time zone.
                dateFormater.setCalendar(calendar);
                parsedDate = dateFormater.parse(value);
                break;
            } catch (ParseException ex) {
                parsedDate = null;
            }
        }
        return parsedDate;
    }

    public static boolean isTrue(String value) {
        // The value must not be null. "yes" in any case, "1", and "true" in any case (through
        // Boolean.valueOf) count as true, and all other values as false.
        return "yes".equals(value.toLowerCase())
                || "1".equals(value)
                || Boolean.valueOf(value);
    }

    public static boolean isDevelopmentEnv() {
        // Only the exact value "development" counts; when the property is unset, "production" is
        // compared and the result is false.
        return DEV_ENV_TYPE.equals(System.getProperty(ENV_TYPE_PROPERTY, "production"));
    }
    
    public static Reader creteInputStreamReader(InputStream in) {
        try {
            // The caller owns the stream and closes it through the returned reader.
            return new BufferedReader( new InputStreamReader( in, "UTF-8" ));
        } catch ( UnsupportedEncodingException e ) {
            log.error( "UTF-8 not found",  e );
            throw new RuntimeException("UTF-8 not found" );
        }
    }
    /**
     * Null passes through as null instead of being encoded.
     */
    public static String encodeBase64IfNotNull( byte[] arr ){
        if (arr == null) {
            return null;
        }
        return Base64.encode( arr );
    }
    
    public static byte[] decodeBase64IfNotNull( String str ){
        if (str == null) {
            return null;
        }
        return Base64.decode( str );
    }
}
