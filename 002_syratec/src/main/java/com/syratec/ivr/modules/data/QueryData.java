/*
 * Holds the settings of one HTTP query step of a script and checks them before use. validate runs
 * its checks in a fixed order: URL, timeout, array-count variable, method and encoding pairing,
 * template size and header sizes. It then checks response parsing in validateResponse and the auth
 * profile in validateAuthProfileHolder, and last confirms that every name from getVariablesInUse
 * exists in the owning script. The first failed check throws its own ModuleDataException subclass.
 * validateSecurity is a separate pass driven by a SecureVarChecker, and getOauth2PropsInUrlParts
 * feeds the auth-profile check, while getVariablesInUse drops the same OAuth2 names from its
 * result.
 */
package com.syratec.ivr.modules.data;

import com.syratec.cc.conf.auth.AuthType;
import com.syratec.ivr.common.ExternalObjectHolder;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.modules.data.query.OAuth2TokenResponseProp;
import com.syratec.ivr.variables.ValueHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Query module settings: the HTTP request (URL, URL parts, method, headers, parameters or raw
 * body, auth profile, fetch timeout) and how the response is turned into script variables, per
 * range of HTTP status codes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class QueryData extends ModuleData {

    /**
     * Inclusive bounds checked by validate: a fetchTimeout of 0 or 1001 fails with
     * InvalidFetchToException, while 1 and 1000 pass.
     */
    public static final int MIN_FETCH_TIMEOUT = 1;
    public static final int MAX_FETCH_TIMEOUT = 1000;
    /**
     * Value a new instance starts with; it lies inside the allowed range, so untouched data passes
     * the timeout check.
     */
    public static final int DEFAULT_FETCH_TIMEOUT = 5;
    /**
     * 64 * 1024 = 65536, compared with String.length, so the limit counts characters of the
     * request template, not encoded bytes.
     */
    public static final int MAX_REQUEST_SIZE = 64 * 1024;
    /**
     * 8 * 1024 = 8192 characters; validateResponse compares each regexp against this before
     * compiling it.
     */
    public static final int MAX_REGEXP_SIZE = 8 * 1024;
    /**
     * Applies only to constant header values, measured after convertToString; headers taken from a
     * variable are not measured here.
     */
    public static final int MAX_HEADER_VALUE_SIZE = 8 * 1024;

    /**
     * The body flag decides both which encodings a method may use and, in validateSecurity,
     * whether URL-encoded parameters travel in the URL.
     */
    public enum DataAccessMethodType {
        GET(false), POST(true), PUT(true), DELETE(false), PATCH(true);

        private final boolean bodyAllowed;

        DataAccessMethodType(boolean bodyAllowed) {
            this.bodyAllowed = bodyAllowed;
        }

        /**
         * Whether requests of this method carry a body; without one, parameters go into the URL.
         */
        public boolean isBodyAllowed() {
            return bodyAllowed;
        }

        /**
         * GET and DELETE give only URL_ENCODED, while POST, PUT and PATCH give all three
         * encodings; validate rejects any paramEncodingType outside this set. A new EnumSet is
         * built on each call.
         */
        public Collection<ParamEncodingType> getSupportedParamEncodings() {
            return bodyAllowed ? EnumSet.allOf(ParamEncodingType.class) : EnumSet.of(ParamEncodingType.URL_ENCODED);
        }
    }

    /** How the request parameters are sent. */
    public enum ParamEncodingType {
        /** Parameters form-encoded; the HTTP client sets the content type. */
        URL_ENCODED(""),
        /** Parameters as multipart form data; the HTTP client sets the content type with its boundary. */
        MULTIPART_FORM_DATA(""),
        /** The request template is the body, sent as XML text unless a Content-Type header says otherwise. */
        RAW("text/xml; charset=utf-8");

        /**
         * The empty string means no Content-Type is supplied by this enum.
         */
        private final String defaultContentType;

        ParamEncodingType(String defaultContentType) {
            this.defaultContentType = defaultContentType;
        }

        /**
         * The Content-Type header a request of this encoding gets by default; blank for none.
         */
        public String getDefaultContentType() {
            return defaultContentType;
        }
    }

    /**
     * REG_EXP and FUNCTION entries get extra checks in validateResponse; XML_ATTR_BASED entries
     * get none there.
     */
    public enum ResponseParsingMethod {
        XML_ATTR_BASED, REG_EXP, FUNCTION
    }

    /**
     * One part of the URL path, a constant or a variable, with the name it is shown under.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class UrlPart {
        private ValueHolder holder;
        private String comment;

        public UrlPart() {
        }

        /**
         * Keeps the holder as given; the QueryData copy constructor wraps it in a new ValueHolder
         * instead of sharing it.
         */
        public UrlPart(ValueHolder holder, String comment) {
            this.holder = holder;
            this.comment = comment;
        }

        public ValueHolder getHolder() {
            return holder;
        }

        public String getComment() {
            return comment;
        }

        /**
         * Prints comment=holder using the holder's own toString; a null comment prints as the text
         * null.
         */
        @Override
        public String toString() {
            return comment + '=' + holder;
        }
    }

    /**
     * Tells whether a variable holds secure (masked) data.
     */
    public interface SecureVarChecker {
        boolean isSecure(String variableName);
    }

    /**
     * Wraps the given set without copying it, so later changes to the set show in the checker; a
     * null name is never secure, and the set itself must not be null.
     */
    public static SecureVarChecker createSecureVarChecker(final Set<String> secureVarNames) {
        return new SecureVarChecker() {
            @Override
            public boolean isSecure(String variableName) {
                return variableName != null && secureVarNames.contains(variableName);
            }
        };
    }

    // *********** VALIDATION *************

    public static class InvalidUrlException extends ModuleDataException {
    }

    public static class NonHttpsUsedException extends ModuleDataException {
    }

    /**
     * Thrown by validateSecurity when any URL part takes its value from a secure variable,
     * whatever the scheme.
     */
    public static class SecureUrlPartException extends ModuleDataException {
    }

    /**
     * Thrown by validateSecurity when a secure parameter would be form-encoded into the URL of a
     * method without a body.
     */
    public static class UrlEncodedMethodUsedException extends ModuleDataException {
    }

    /**
     * The array-count flag is on but its variable name is blank.
     */
    public static class VariableNameNotSpecifiedException extends ModuleDataException {
    }

    /**
     * fetchTimeout lies outside MIN_FETCH_TIMEOUT to MAX_FETCH_TIMEOUT.
     */
    public static class InvalidFetchToException extends ModuleDataException {
    }

    /**
     * A REG_EXP response entry has no regexp or one that Pattern cannot compile.
     */
    public static class RegexpInvalidException extends ModuleDataException {
    }

    /**
     * A FUNCTION response entry has no function info, or has neither a function nor a signature.
     */
    public static class InvalidFunctionResponseException extends ModuleDataException {
    }

    public static class InvalidArgumentTypeFunctionResponseException extends ModuleDataException {
    }

    /**
     * responseInfos is empty, so no response would be parsed.
     */
    public static class HttpStatusCodesEmptyException extends ModuleDataException {
    }

    /**
     * saveStatusCode is on but saveStatusCodeVar is blank.
     */
    public static class StatusCodeVariableNotSpecifiedException extends ModuleDataException {
    }

    /**
     * saveReasonPhrase is on but saveReasonPhraseVar is blank.
     */
    public static class ReasonPhraseVariableNotSpecifiedException extends ModuleDataException {
    }

    /**
     * The auth profile is taken from a variable whose name is blank.
     */
    public static class AuthProfileVariableNotSpecifiedException extends ModuleDataException {
    }

    /**
     * The auth profile is a fixed object, but it is unset or its name is blank.
     */
    public static class AuthProfileNameNotSpecifiedException extends ModuleDataException {
    }

    /**
     * Carries the rejected encoding and the set the method allows, so a caller can list the valid
     * choices.
     */
    public static class UnsupportedParamEncodingException extends ModuleDataException {
        private final ParamEncodingType unsupportedParamEncodingType;
        private final Collection<ParamEncodingType> supportedParamEncodings;

        public UnsupportedParamEncodingException(ParamEncodingType unsupported, Collection<ParamEncodingType> supported) {
            this.unsupportedParamEncodingType = unsupported;
            this.supportedParamEncodings = supported;
        }

        public ParamEncodingType getUnsupportedParamEncodingType() {
            return unsupportedParamEncodingType;
        }

        public Collection<ParamEncodingType> getSupportedParamEncodings() {
            return supportedParamEncodings;
        }
    }

    /**
     * index is the zero-based position in the function's argument list; validateResponse passes
     * the details text "argument is not set".
     */
    public static class InvalidFunctionArgument extends ModuleDataException {
        private final int index;
        private final String details;

        public InvalidFunctionArgument(int index, String details) {
            this.index = index;
            this.details = details;
        }

        public int getIndex() {
            return index;
        }

        public String getDetails() {
            return details;
        }
    }

    /**
     * Both sizes are character counts; maxSize is MAX_REGEXP_SIZE when thrown from
     * validateResponse.
     */
    public static class RegexpTooBigException extends ModuleDataException {
        private final int regexpSize;
        private final int maxSize;

        public RegexpTooBigException(int regexpSize, int maxSize) {
            this.regexpSize = regexpSize;
            this.maxSize = maxSize;
        }

        public int getRegexpSize() {
            return regexpSize;
        }

        public int getMaxSize() {
            return maxSize;
        }
    }

    /**
     * The request template has an opening variable marker that is not closed.
     */
    public static class RequestTemplateInvalidException extends ModuleDataException {
        private final String reason;
        private final int position;

        public RequestTemplateInvalidException(String reason, int position) {
            this.reason = reason;
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        /**
         * Joins reason and position; for example a reason "unclosed marker" at position 12 reads
         * "unclosed marker at index 12".
         */
        @Override
        public String getMessage() {
            return reason + " at index " + position;
        }
    }

    /**
     * Carries the template length and MAX_REQUEST_SIZE, for example 70000 against 65536.
     */
    public static class RequestTemplateLengthOutOfRangeException extends ModuleDataException {
        private final int requestSize;
        private final int maxSize;

        public RequestTemplateLengthOutOfRangeException(int requestSize, int maxSize) {
            this.requestSize = requestSize;
            this.maxSize = maxSize;
        }

        public int getRequestSize() {
            return requestSize;
        }

        public int getMaxSize() {
            return maxSize;
        }
    }

    /**
     * Names the header whose constant value is too long, with its length and
     * MAX_HEADER_VALUE_SIZE.
     */
    public static class HttpHeaderTooBig extends ModuleDataException {
        private final String headerName;
        private final int headerValueSize;
        private final int maxSize;

        public HttpHeaderTooBig(String headerName, int headerValueSize, int maxSize) {
            this.headerName = headerName;
            this.headerValueSize = headerValueSize;
            this.maxSize = maxSize;
        }

        public String getHeaderName() {
            return headerName;
        }

        public int getHeaderValueSize() {
            return headerValueSize;
        }

        public int getMaxSize() {
            return maxSize;
        }
    }

    /**
     * The variable chosen to supply the auth profile does not exist in the owning script.
     */
    public static class AuthProfileVariableDoesNotExistException extends ModuleDataException {
        private final String variableName;

        public AuthProfileVariableDoesNotExistException(String variableName) {
            this.variableName = variableName;
        }

        public String getVariableName() {
            return variableName;
        }
    }

    /**
     * Carries the profile name so a caller can report which fixed profile is meant.
     */
    public static class AuthProfileValueDoesNotExistException extends ModuleDataException {
        private final String authProfileName;

        public AuthProfileValueDoesNotExistException(String authProfileName) {
            this.authProfileName = authProfileName;
        }

        public String getAuthProfileName() {
            return authProfileName;
        }
    }

    /**
     * OAuth2 token values are used in the URL, but no auth profile is chosen to obtain them.
     */
    public static class AuthProfileNotSelectedToUseOAuth2VariablesInUrlException extends ModuleDataException {
        /**
         * Carries the OAuth2 values found in the URL parts, as returned by
         * getOauth2PropsInUrlParts.
         */
        private final Collection<OAuth2TokenResponseProp> oauth2PropsInUse;

        public AuthProfileNotSelectedToUseOAuth2VariablesInUrlException(Collection<OAuth2TokenResponseProp> oauth2PropsInUse) {
            this.oauth2PropsInUse = oauth2PropsInUse;
        }

        public Collection<OAuth2TokenResponseProp> getOauth2PropsInUse() {
            return oauth2PropsInUse;
        }
    }

    /**
     * OAuth2 token values are used in the URL, but the chosen auth profile is not an OAuth2 one.
     */
    public static class NonOAuth2ProfileUsesOAuth2VariablesInUrlException extends ModuleDataException {
        /**
         * Carries the chosen profile's name and type along with the OAuth2 values the URL refers
         * to.
         */
        private final String authProfileName;
        private final AuthType authType;
        private final Collection<OAuth2TokenResponseProp> oauth2PropsInUse;

        public NonOAuth2ProfileUsesOAuth2VariablesInUrlException(String authProfileName, AuthType authType,
                                                                 Collection<OAuth2TokenResponseProp> oauth2PropsInUse) {
            this.authProfileName = authProfileName;
            this.authType = authType;
            this.oauth2PropsInUse = oauth2PropsInUse;
        }

        public String getAuthProfileName() {
            return authProfileName;
        }

        public AuthType getAuthType() {
            return authType;
        }

        public Collection<OAuth2TokenResponseProp> getOauth2PropsInUse() {
            return oauth2PropsInUse;
        }
    }

    // *********** DATA *************

    public String url = "";
    /**
     * Ordered list of URL path pieces; each holder is a constant or a variable, and variable ones
     * count in getVariablesInUse.
     */
    @XmlElementWrapper(name = "urlParts")
    @XmlElement(name = "urlPart")
    public List<UrlPart> urlParts = new ArrayList<UrlPart>();
    /**
     * Defaults to GET, which allows only URL_ENCODED; this matches the default encoding below, so
     * a fresh instance passes the pairing check.
     */
    public DataAccessMethodType method = DataAccessMethodType.GET;
    public ParamEncodingType paramEncodingType = ParamEncodingType.URL_ENCODED;
    public int fetchTimeout = DEFAULT_FETCH_TIMEOUT;
    /**
     * LinkedHashMap keeps entries in insertion order, so headers and parameters iterate and print
     * in the order they were added.
     */
    public Map<String, ValueHolder> headers = new LinkedHashMap<String, ValueHolder>();
    public Map<String, ValueHolder> parameters = new LinkedHashMap<String, ValueHolder>();
    /**
     * Request template plus its variable replacements; replacement names count as used variables
     * and are checked for secure data.
     */
    public RequestInfo requestInfo = new RequestInfo();
    /**
     * Null means no auth profile; URL parts that refer to OAuth2 values then fail validation.
     */
    public ExternalObjectHolder authProfileHolder;
    /** Variables filled from the response: variable name to response field (or to itself). */
    public Map<String, String> returnValues = new LinkedHashMap<String, String>();
    /**
     * When set, variableNameToStoreNumberOfArrayElements must be non-blank for validate to pass.
     */
    public boolean storeNumberOfArrayElementsInVariable;
    public String variableNameToStoreNumberOfArrayElements;

    /**
     * One entry per response case; validate fails on an empty list, and the entries are iterated
     * in order by validation and variable collection.
     */
    @XmlElementWrapper(name = "responseInfos")
    @XmlElement(name = "responseInfo")
    private List<ResponseInfo> responseInfos = new ArrayList<ResponseInfo>();
    /**
     * Each save flag pairs with the variable name below it; the name is required and counted as
     * used only while the flag is on.
     */
    private boolean saveStatusCode;
    private String saveStatusCodeVar;
    private boolean saveReasonPhrase;
    private String saveReasonPhraseVar;

    /** Parsing settings of scripts written before responseInfos; moved there on load. */
    @Deprecated
    public ResponseParsingMethod responseParsingMethod;
    /**
     * Kept only for reading older scripts, together with responseParsingMethod; the copy
     * constructor copies it by getCopy when present.
     */
    @Deprecated
    public ResponseParseRegexpInfo responseParseRegexpInfo;
    @Deprecated
    public ResponseFunctionInfo responseFunctionInfo;

    /**
     * No-argument constructor for JAXB, which fills the fields directly through FIELD access.
     */
    public QueryData() {
    }

    /**
     * Deep copy of the request and response settings.
     */
    public QueryData(QueryData other) {
        // The base constructor copies the fields of ModuleData; this constructor then rebuilds the
        // collections below.
        super(other);
        url = other.url;
        for (UrlPart part : other.urlParts) {
            // Each part gets a new ValueHolder around the source holder, so holder edits on the
            // copy stay out of the source.
            urlParts.add(new UrlPart(new ValueHolder(part.getHolder()), part.getComment()));
        }
        method = other.method;
        paramEncodingType = other.paramEncodingType;
        fetchTimeout = other.fetchTimeout;
        for (Map.Entry<String, ValueHolder> e : other.headers.entrySet()) {
            headers.put(e.getKey(), new ValueHolder(e.getValue()));
        }
        for (Map.Entry<String, ValueHolder> e : other.parameters.entrySet()) {
            parameters.put(e.getKey(), new ValueHolder(e.getValue()));
        }
        // A new RequestInfo is built from the source's template and replacements instead of
        // sharing the source object.
        requestInfo = new RequestInfo(other.requestInfo.getTemplate(), other.requestInfo.getReplacements());
        // A null holder stays null, which keeps the no-profile case after copying.
        authProfileHolder = other.authProfileHolder == null ? null : new ExternalObjectHolder(other.authProfileHolder);
        // Keys and values are Strings, so copying the entries into the new map is enough.
        returnValues.putAll(other.returnValues);
        storeNumberOfArrayElementsInVariable = other.storeNumberOfArrayElementsInVariable;
        variableNameToStoreNumberOfArrayElements = other.variableNameToStoreNumberOfArrayElements;
        for (ResponseInfo info : other.responseInfos) {
            // Each response entry is copied with getCopy into this instance's own list.
            responseInfos.add(info.getCopy());
        }
        saveStatusCode = other.saveStatusCode;
        saveStatusCodeVar = other.saveStatusCodeVar;
        saveReasonPhrase = other.saveReasonPhrase;
        saveReasonPhraseVar = other.saveReasonPhraseVar;
        responseParsingMethod = other.responseParsingMethod;
        // The deprecated parsing settings are copied only when present; null stays null.
        responseParseRegexpInfo = other.responseParseRegexpInfo == null ? null : other.responseParseRegexpInfo.getCopy();
        responseFunctionInfo = other.responseFunctionInfo == null ? null : other.responseFunctionInfo.getCopy();
    }

    /**
     * Returns the live list, so changes made through it change this object.
     */
    public List<ResponseInfo> getResponseInfos() {
        return responseInfos;
    }

    /**
     * Stores the list as given; it must not be null, since validateResponse, getVariablesInUse and
     * the copy constructor iterate it.
     */
    public void setResponseInfos(List<ResponseInfo> responseInfos) {
        this.responseInfos = responseInfos;
    }

    public boolean isSaveStatusCode() {
        return saveStatusCode;
    }

    public void setSaveStatusCode(boolean saveStatusCode) {
        this.saveStatusCode = saveStatusCode;
    }

    public String getSaveStatusCodeVar() {
        return saveStatusCodeVar;
    }

    public void setSaveStatusCodeVar(String saveStatusCodeVar) {
        this.saveStatusCodeVar = saveStatusCodeVar;
    }

    public boolean isSaveReasonPhrase() {
        return saveReasonPhrase;
    }

    public void setSaveReasonPhrase(boolean saveReasonPhrase) {
        this.saveReasonPhrase = saveReasonPhrase;
    }

    public String getSaveReasonPhraseVar() {
        return saveReasonPhraseVar;
    }

    public void setSaveReasonPhraseVar(String saveReasonPhraseVar) {
        this.saveReasonPhraseVar = saveReasonPhraseVar;
    }

    /**
     * The OAuth2 token values the URL parts refer to through their placeholders.
     */
    public Set<OAuth2TokenResponseProp> getOauth2PropsInUrlParts() {
        Set<OAuth2TokenResponseProp> result = EnumSet.noneOf(OAuth2TokenResponseProp.class);
        for (UrlPart part : urlParts) {
            ValueHolder holder = part.getHolder();
            // Parts without a holder cannot refer to any value and are skipped.
            if (holder == null) {
                continue;
            }
            // A variable holder matches when its variable name equals the prop's var name; a
            // constant matches only when its whole text equals the placeholder, so a placeholder
            // inside a longer constant is not found.
            for (OAuth2TokenResponseProp prop : OAuth2TokenResponseProp.values()) {
                if (holder.isVariableSelected()
                        ? prop.getVarName().equals(holder.getVariableName())
                        : holder.getConstantValue() != null
                                && prop.getPlaceholder().equals(holder.getConstantValue().convertToString())) {
                    result.add(prop);
                }
            }
        }
        return result;
    }

    // *********** VALIDATION *************

    @Override
    public void validate(IVRScript owner) throws ModuleDataException {
        if (url == null || url.trim().length() == 0 || url.indexOf(' ') >= 0) {
            throw new InvalidUrlException();
        }
        // Checked before anything else that depends on the response, so a bad timeout is reported
        // first.
        if (fetchTimeout < MIN_FETCH_TIMEOUT || fetchTimeout > MAX_FETCH_TIMEOUT) {
            throw new InvalidFetchToException();
        }
        if (storeNumberOfArrayElementsInVariable && isBlank(variableNameToStoreNumberOfArrayElements)) {
            throw new VariableNameNotSpecifiedException();
        }
        // A null method skips this check; otherwise GET with MULTIPART_FORM_DATA, for example,
        // fails here.
        if (method != null && !method.getSupportedParamEncodings().contains(paramEncodingType)) {
            throw new UnsupportedParamEncodingException(paramEncodingType, method.getSupportedParamEncodings());
        }
        // A null template is allowed; only a present one is measured.
        String template = requestInfo.getTemplate();
        if (template != null && template.length() > MAX_REQUEST_SIZE) {
            throw new RequestTemplateLengthOutOfRangeException(template.length(), MAX_REQUEST_SIZE);
        }
        for (Map.Entry<String, ValueHolder> header : headers.entrySet()) {
            ValueHolder holder = header.getValue();
            // Only constant values are measured, since a variable's value is unknown until the
            // script runs.
            if (holder != null && !holder.isVariableSelected() && holder.getConstantValue() != null) {
                int size = holder.getConstantValue().convertToString().length();
                if (size > MAX_HEADER_VALUE_SIZE) {
                    throw new HttpHeaderTooBig(header.getKey(), size, MAX_HEADER_VALUE_SIZE);
                }
            }
        }
        // Response settings are checked before the auth profile and variable existence, so the
        // first failure in that order is the one reported.
        validateResponse();
        validateAuthProfileHolder(owner);
        // With a null owner, variable existence is not checked and only the structure of the
        // settings is validated.
        if (owner != null) {
            for (String variable : getVariablesInUse()) {
                if (!owner.hasVariable(variable)) {
                    throw new VariableDoesNotExistException(variable);
                }
            }
        }
    }

    private void validateResponse() throws ModuleDataException {
        if (responseInfos.isEmpty()) {
            throw new HttpStatusCodesEmptyException();
        }
        for (ResponseInfo info : responseInfos) {
            if (info.getMethod() == ResponseParsingMethod.REG_EXP) {
                // A REG_EXP entry with no regexp info is treated the same as one with a null
                // pattern.
                String regexp = info.getRegexp() == null ? null : info.getRegexp().getRegexp();
                if (regexp == null) {
                    throw new RegexpInvalidException();
                }
                // The length is checked before compiling, so oversized patterns are never passed
                // to Pattern.
                if (regexp.length() > MAX_REGEXP_SIZE) {
                    throw new RegexpTooBigException(regexp.length(), MAX_REGEXP_SIZE);
                }
                try {
                    // Compiled only to test its syntax; the resulting Pattern is discarded.
                    Pattern.compile(regexp);
                } catch (PatternSyntaxException e) {
                    throw new RegexpInvalidException();
                }
            } else if (info.getMethod() == ResponseParsingMethod.FUNCTION) {
                ResponseFunctionInfo func = info.getFunc();
                // Either a function or a signature is enough for the entry to pass.
                if (func == null || (func.getFunction() == null && func.getSignature() == null)) {
                    throw new InvalidFunctionResponseException();
                }
                List<ValueHolder> args = func.getFunctionArgs();
                // Constant arguments always pass; variable arguments need a non-blank name, and
                // the zero-based index of the first bad one is reported.
                for (int i = 0; i < args.size(); i++) {
                    ValueHolder arg = args.get(i);
                    if (arg == null || (arg.isVariableSelected() && isBlank(arg.getVariableName()))) {
                        throw new InvalidFunctionArgument(i, "argument is not set");
                    }
                }
            }
        }
        if (saveStatusCode && isBlank(saveStatusCodeVar)) {
            throw new StatusCodeVariableNotSpecifiedException();
        }
        if (saveReasonPhrase && isBlank(saveReasonPhraseVar)) {
            throw new ReasonPhraseVariableNotSpecifiedException();
        }
    }

    private void validateAuthProfileHolder(IVRScript owner) throws ModuleDataException {
        // Without a profile, any OAuth2 value referred to in the URL parts has nothing to supply
        // it, so validation fails.
        if (authProfileHolder == null) {
            Set<OAuth2TokenResponseProp> props = getOauth2PropsInUrlParts();
            if (!props.isEmpty()) {
                throw new AuthProfileNotSelectedToUseOAuth2VariablesInUrlException(props);
            }
            return;
        }
        // A profile from a variable needs a non-blank name, and that variable must exist when an
        // owner is given.
        if (authProfileHolder.isVarSelected()) {
            String variable = authProfileHolder.getVariableName();
            if (isBlank(variable)) {
                throw new AuthProfileVariableNotSpecifiedException();
            }
            if (owner != null && !owner.hasVariable(variable)) {
                throw new AuthProfileVariableDoesNotExistException(variable);
            }
        } else if (authProfileHolder.getExtrnalObj() == null || isBlank(authProfileHolder.getExtrnalObj().getName())) {
            throw new AuthProfileNameNotSpecifiedException();
        }
    }

    /**
     * Secure variables must not show in the URL: not in URL parts, not in parameters sent in the
     * URL, and only over HTTPS.
     */
    public void validateSecurity(SecureVarChecker checker) throws ModuleDataException {
        // A secure variable in a URL part is rejected even over HTTPS, since the path itself
        // carries the value.
        for (UrlPart part : urlParts) {
            if (part.getHolder() != null && part.getHolder().isVariableSelected()
                    && checker.isSecure(part.getHolder().getVariableName())) {
                throw new SecureUrlPartException();
            }
        }
        // A GET with URL_ENCODED and a secure parameter fails here, while POST with URL_ENCODED
        // passes because the parameters go into the body; a null method counts as one without a
        // body.
        boolean secureParameter = containsSecure(parameters, checker);
        if (secureParameter && paramEncodingType == ParamEncodingType.URL_ENCODED
                && (method == null || !method.isBodyAllowed())) {
            throw new UrlEncodedMethodUsedException();
        }
        // Headers are scanned only when no parameter was already found secure, because of the
        // short-circuit or.
        boolean secureUsed = secureParameter || containsSecure(headers, checker);
        for (RequestInfo.ReplacementInfo replacement : requestInfo.getReplacements()) {
            // Every replacement is tested, and the compound or keeps the flag true once any one is
            // secure.
            secureUsed |= checker.isSecure(replacement.getVariableName());
        }
        if (secureUsed && (url == null || !url.trim().toLowerCase().startsWith("https://"))) {
            throw new NonHttpsUsedException();
        }
    }

    /**
     * Returns true on the first variable holder whose name the checker marks secure; null and
     * constant holders are ignored.
     */
    private static boolean containsSecure(Map<String, ValueHolder> values, SecureVarChecker checker) {
        for (ValueHolder holder : values.values()) {
            if (holder != null && holder.isVariableSelected() && checker.isSecure(holder.getVariableName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null, empty and whitespace-only strings all count as blank.
     */
    private static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    // *********** METADATA *************

    @Override
    public Collection<String> getVariablesInUse() {
        // Starts from the variables used in prompts by the base class and adds the request and
        // response variables to the same set, so duplicates collapse.
        Set<String> result = new HashSet<String>(getVariablesInPrompts());
        for (UrlPart part : urlParts) {
            addVariable(result, part.getHolder());
        }
        for (ValueHolder holder : headers.values()) {
            addVariable(result, holder);
        }
        for (ValueHolder holder : parameters.values()) {
            addVariable(result, holder);
        }
        // Replacement names are added without a blank check, unlike the other sources.
        for (RequestInfo.ReplacementInfo replacement : requestInfo.getReplacements()) {
            result.add(replacement.getVariableName());
        }
        // The keys of returnValues are the variables filled from the response.
        result.addAll(returnValues.keySet());
        for (ResponseInfo info : responseInfos) {
            // Regexp and function settings are read whether or not the entry's method selects
            // them, so their variables still count as used.
            if (info.getRegexp() != null) {
                for (RegexpParameter parameter : info.getRegexp().getRegexpParameters()) {
                    if (!isBlank(parameter.getVariable())) {
                        result.add(parameter.getVariable());
                    }
                }
            }
            if (info.getFunc() != null) {
                if (!isBlank(info.getFunc().getVariable())) {
                    result.add(info.getFunc().getVariable());
                }
                for (ValueHolder arg : info.getFunc().getFunctionArgs()) {
                    addVariable(result, arg);
                }
            }
        }
        if (storeNumberOfArrayElementsInVariable && !isBlank(variableNameToStoreNumberOfArrayElements)) {
            result.add(variableNameToStoreNumberOfArrayElements);
        }
        if (saveStatusCode && !isBlank(saveStatusCodeVar)) {
            result.add(saveStatusCodeVar);
        }
        if (saveReasonPhrase && !isBlank(saveReasonPhraseVar)) {
            result.add(saveReasonPhraseVar);
        }
        // Only a profile taken from a non-blank variable adds a name here.
        if (authProfileHolder != null && authProfileHolder.isVarSelected() && !isBlank(authProfileHolder.getVariableName())) {
            result.add(authProfileHolder.getVariableName());
        }
        // placeholders of internal values are no script variables
        for (OAuth2TokenResponseProp prop : OAuth2TokenResponseProp.values()) {
            // Removal runs after all sources are added, so these names are dropped even when a
            // header, parameter or argument refers to them.
            result.remove(prop.getVarName());
        }
        return result;
    }

    /**
     * Adds the name only for a variable holder with a non-blank name; constants and null holders
     * add nothing.
     */
    private static void addVariable(Collection<String> result, ValueHolder holder) {
        if (holder != null && holder.isVariableSelected() && !isBlank(holder.getVariableName())) {
            result.add(holder.getVariableName());
        }
    }

    @Override
    public boolean isFunctionInUse(String functionId) {
        // Only function ids are compared; functionId must not be null, since equals is called on
        // it.
        for (ResponseInfo info : responseInfos) {
            if (info.getFunc() != null && info.getFunc().getFunction() != null
                    && functionId.equals(info.getFunc().getFunction().getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Headers and parameters are printed by key only, so their values do not show in the text.
        return "{url=" + url + ", urlParts=" + urlParts + ", method=" + method + ", paramEncodingType=" + paramEncodingType
                + ", fetchTimeout=" + fetchTimeout + ", headers=" + headers.keySet() + ", parameters=" + parameters.keySet()
                + ", returnValues=" + returnValues + ", responseInfos=" + responseInfos + '}';
    }
}
