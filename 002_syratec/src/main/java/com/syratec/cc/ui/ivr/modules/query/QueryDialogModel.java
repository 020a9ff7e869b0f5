/*
 * Holds the editable state of a query module's dialog: URL, HTTP method, parameter encoding,
 * timeout, headers, body parameters, URL parts, auth profile and response handling. The
 * constructor fills the fields from the module's QueryData through load(). Dialog edits go through
 * the setters and the add, update and remove methods, which change only this model and call
 * notifyListeners when something changed. specificSave writes the state into a QueryData, checks
 * secure variables and the auth profile, and only then sets the data on the module. Response
 * handling runs in one of two modes: status-code ranges held in the TabModel, or an XML attribute
 * based list kept whole, chosen during load.
 */
package com.syratec.cc.ui.ivr.modules.query;

import com.syratec.cc.conf.auth.AuthProfileValue;
import com.syratec.cc.conf.auth.AuthType;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialogModel;
import com.syratec.cc.ui.ivr.modules.query.response.StatusCodeRange;
import com.syratec.cc.ui.ivr.modules.query.response.TabModel;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.helper.Mapper;
import com.syratec.helper.Supplier;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.ivr.common.ExternalObjectHolder;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.modules.Query;
import com.syratec.ivr.modules.data.QueryData;
import com.syratec.ivr.modules.data.RegexpParameter;
import com.syratec.ivr.modules.data.ResponseInfo;
import com.syratec.ivr.modules.data.query.OAuth2TokenResponseProp;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.ivr.variables.VariablesHolder;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.collections15.Predicate;
import org.apache.commons.lang.StringUtils;

public class QueryDialogModel extends ModuleDialogModel<Query, QueryData> {
    private static final Logger LOG = new Logger(QueryDialogModel.class);

    private String url;
    private QueryData.DataAccessMethodType method;
    private int fetchTimeout;
    private boolean storeNumber;
    private String storeNumberVariableName;
    /**
     * Body parameters; they reach the saved data only when the encoding is not RAW.
     */
    private final ArrayList<RequestParameter> requestParams = new ArrayList<RequestParameter>();
    private final ArrayList<RequestParameter> requestHeaders = new ArrayList<RequestParameter>();
    /**
     * Ordered URL parts, converted to and from QueryData.UrlPart by urlPartMapper; their order is
     * kept on save and changed by upURLPart and downURLPart.
     */
    private final ArrayList<RequestParameter> requestURLParts = new ArrayList<RequestParameter>();
    /**
     * Used only in XML parsing mode, where each entry is saved into returnValues as name to value.
     */
    private final ArrayList<ResponseParameter> responseParams = new ArrayList<ResponseParameter>();
    /**
     * Saved as the request template only with RAW encoding; other encodings save an empty
     * template.
     */
    private String xmlRequestBody;
    private QueryData.ParamEncodingType paramEncodingType;
    private ExternalObjectHolder authProfileHolder;
    private final Mapper<QueryData.UrlPart, RequestParameter> urlPartMapper;
    private final TabModel responseTabModel;

    /**
     * Set by load when a stored ResponseInfo uses XML_ATTR_BASED; while true, specificSave writes
     * xmlInfos and responseParams instead of the tab model's ranges, and only
     * convertXmlParsingToRanges clears it.
     */
    private boolean xmlParsingMethod = false;
    /**
     * The full stored ResponseInfo list from load, written back unchanged in XML mode.
     */
    private List<ResponseInfo> xmlInfos;

    public QueryDialogModel(final Query module, final IVRScriptModel model) {
        super(module, model);
        LOG.entering("<init>", new Object[] { module, model });
        // The supplier calls getVariablesHolder on each request, so the mapper uses the script
        // model this dialog belongs to.
        urlPartMapper = UrlPartToRequestParameterMapper.create(new Supplier<VariablesHolder>() {
            @Override
            public VariablesHolder get() {
                return getVariablesHolder();
            }
        });
        responseTabModel = new TabModel(model.getVariables(), model);

        // load needs urlPartMapper and responseTabModel, so it has to run after both are built.
        load();
    }

    @Override
    protected QueryData createData() {
        return new QueryData();
    }

    @Override
    protected void specificSave(final QueryData data) throws ModuleDataException {
        LOG.entering("specificSave", new Object[] { data });

        data.url = url != null ? url.replaceAll(" ", "%20") : "";
        data.method = method;
        data.paramEncodingType = paramEncodingType;
        data.fetchTimeout = fetchTimeout;
        data.storeNumberOfArrayElementsInVariable = storeNumber;
        // The variable name is only saved while storing the element count is switched on.
        data.variableNameToStoreNumberOfArrayElements = storeNumber ? storeNumberVariableName : null;
        data.requestInfo.setReqTemplate(paramEncodingType == QueryData.ParamEncodingType.RAW ? xmlRequestBody : "");

        // Headers are keyed by name, so a later header with the same name replaces an earlier one
        // in the saved map.
        for (final RequestParameter reqPar : requestHeaders) {
            data.headers.put(reqPar.getName(), new ValueHolder(reqPar.getValue()));
        }

        // The map is cleared before filling, so with RAW encoding the saved data has no parameters
        // even though the model still keeps them.
        data.parameters.clear();
        if (paramEncodingType != QueryData.ParamEncodingType.RAW) {
            for (final RequestParameter reqPar : requestParams) {
                data.parameters.put(reqPar.getName(), new ValueHolder(reqPar.getValue()));
            }
        }

        // The saved data gets a new holder built from the model's one, not the model's object
        // itself.
        data.authProfileHolder = authProfileHolder != null ? new ExternalObjectHolder(authProfileHolder) : null;

        data.urlParts.clear();
        for (final RequestParameter requestParameter : requestURLParts) {
            // secondToFirst turns each RequestParameter back into a UrlPart, keeping list order.
            data.urlParts.add(urlPartMapper.secondToFirst(requestParameter));
        }

        // Range mode: reason phrase and status code settings come from the tab model, and a null
        // variable there saves a null name.
        if (!xmlParsingMethod) {
            data.setSaveReasonPhrase(responseTabModel.isSaveReasonPhrase());
            data.setSaveReasonPhraseVar(responseTabModel.getReasonPhraseVar() != null ? responseTabModel
                    .getReasonPhraseVar().getName() : null);
            data.setSaveStatusCode(responseTabModel.isSaveStatusCode());
            data.setSaveStatusCodeVar(responseTabModel.getStatusCodeVar() != null ? responseTabModel.getStatusCodeVar()
                    .getName() : null);

            data.returnValues.clear();

            // Each range becomes a ResponseInfo; variables filled by regexp parameters or by a
            // function are collected into returnValues, each name mapped to itself, while empty
            // regexp variable names are skipped.
            List<ResponseInfo> responseInfos = new ArrayList<ResponseInfo>();
            for (final StatusCodeRange item : responseTabModel.getRanges()) {
                ResponseInfo ri = item.toResponseInfo();
                responseInfos.add(ri);
                if (ri.getMethod() == QueryData.ResponseParsingMethod.REG_EXP) {
                    for (final RegexpParameter regexpParam : ri.getRegexp().getRegexpParameters()) {
                        if (!StrUtils.isEmpty(regexpParam.getVariable())) {
                            data.returnValues.put(regexpParam.getVariable(), regexpParam.getVariable());
                        }
                    }
                } else if (ri.getMethod() == QueryData.ResponseParsingMethod.FUNCTION) {
                    if (ri.getFunc().getVariable() != null) {
                        data.returnValues.put(ri.getFunc().getVariable(), ri.getFunc().getVariable());
                    }
                }
                data.setResponseInfos(responseInfos);
            }
        } else {
            // XML mode: the loaded infos go back as they were, and returnValues are rebuilt from
            // responseParams.
            data.setResponseInfos(xmlInfos);
            data.returnValues.clear();
            for (final ResponseParameter responseParameter : responseParams) {
                data.returnValues.put(responseParameter.getName(), responseParameter.getValue());
            }
        }
        // Both checks throw ModuleDataException on failure, so setData is reached only when both
        // pass and the module keeps its old data otherwise.
        data.validateSecurity(QueryData.createSecureVarChecker(getSecureVarNames()));
        validateAuthProfile(data);
        getModule().setData(data);

    }

    /**
     * Checks a profile chosen as a constant: it must exist in the objects cache by id, and a
     * profile whose type is not OAUTH2 may not be paired with URL parts that use OAuth2 token
     * response properties. A missing holder or one bound to a variable is not checked here.
     */
    private void validateAuthProfile(final QueryData data) throws ModuleDataException {
        final ExternalObjectHolder queryAuthProfileHolder = data.authProfileHolder;
        if (queryAuthProfileHolder == null || queryAuthProfileHolder.isVarSelected()) {
            return;
        }

        final Long authProfileId = queryAuthProfileHolder.getExtrnalObj().getId();
        final AuthProfileValue authProfileValue = getScriptModel()
                .getObjectsCache()
                .getAuthProfiles()
                .findById(authProfileId);

        if (authProfileValue == null) {
            throw new QueryData.AuthProfileValueDoesNotExistException(queryAuthProfileHolder.getName());
        }

        final AuthType authType = authProfileValue.getAuthConfig().getAuthType();

        if (!authType.equals(AuthType.OAUTH2)) {
            final Set<OAuth2TokenResponseProp> oauth2PropsInUrlParts = data.getOauth2PropsInUrlParts();
            if (oauth2PropsInUrlParts != null && !oauth2PropsInUrlParts.isEmpty()) {
                throw new QueryData.NonOAuth2ProfileUsesOAuth2VariablesInUrlException(authProfileValue.getName(),
                        authType, oauth2PropsInUrlParts);
            }
        }
    }

    /**
     * Collects the names of every script variable flagged secure, used by the security check in
     * specificSave.
     */
    private Set<String> getSecureVarNames() {
        final Set<String> secureVarNames = new HashSet<String>();
        for (final IVRVariable variable : getScriptModel().getVariables()) {
            if (variable.isSecure()) {
                secureVarNames.add(variable.getName());
            }
        }
        return secureVarNames;
    }

    /**
     * The script model itself serves as the variables holder for URL part mapping.
     */
    public VariablesHolder getVariablesHolder() {
        return getScriptModel();
    }

    public boolean isXmlParsingMethod() {
        return xmlParsingMethod;
    }

    /**
     * Leaves XML mode and tells the tab model's controller; the tab model was given an empty range
     * list when XML mode was loaded, so the user starts from no ranges and the next save drops
     * xmlInfos and responseParams.
     */
    public void convertXmlParsingToRanges() {
        if (!xmlParsingMethod) {
            return;
        }
        xmlParsingMethod = false;
        responseTabModel.notifyController();
    }

    private void load() {
        LOG.entering("load", new Object[] {});

        // Fields are read from a new QueryData built from the module's current data.
        final QueryData data = new QueryData(getModule().getData());

        // Each setter calls notifyListeners only when its value changes.
        setUrl(data.url);
        setMethod(data.method);
        setParamEncodingType(data.paramEncodingType);
        setFetchTimeout(data.fetchTimeout);
        setStoreNumberVariableName(data.variableNameToStoreNumberOfArrayElements);
        // The field starts false, so a stored false returns early here and the variable name set
        // just before is kept.
        setStoreNumber(data.storeNumberOfArrayElementsInVariable);
        setXmlRequestBody(data.requestInfo.getReqTemplate());

        // Headers are rebuilt after setParamEncodingType, which may have added a default
        // Content-Type header; clearing here discards it, so the stored headers are what the
        // dialog shows.
        requestHeaders.clear();
        for (final Map.Entry<String, ValueHolder> entry : data.headers.entrySet()) {
            requestHeaders.add(new RequestParameter(entry.getKey(), new ValueHolder(entry.getValue())));
        }

        authProfileHolder = data.authProfileHolder != null ? new ExternalObjectHolder(data.authProfileHolder) : null;

        requestParams.clear();
        for (final Map.Entry<String, ValueHolder> entry : data.parameters.entrySet()) {
            requestParams.add(new RequestParameter(entry.getKey(), new ValueHolder(entry.getValue())));
        }

        requestURLParts.clear();
        for (final QueryData.UrlPart part : data.urlParts) {
            final RequestParameter requestParameter = urlPartMapper.firstToSecond(part);
            requestURLParts.add(requestParameter);
        }

        responseTabModel.setSaveStatusCode(data.isSaveStatusCode());
        responseTabModel.setStatusCodeVarName(data.getSaveStatusCodeVar());
        responseTabModel.setSaveReasonPhrase(data.isSaveReasonPhrase());
        responseTabModel.setReasonPhraseVarName(data.getSaveReasonPhraseVar());

        ArrayList<StatusCodeRange> ranges = new ArrayList<StatusCodeRange>();
        // Ranges are collected until the first XML_ATTR_BASED info; at that point the whole list
        // is kept as xmlInfos, returnValues become response parameters and the loop stops. For
        // infos [REG_EXP, XML_ATTR_BASED] the model enters XML mode with both infos kept and the
        // tab model left empty.
        for (final ResponseInfo info : data.getResponseInfos()) {
            if (info.getMethod() == QueryData.ResponseParsingMethod.XML_ATTR_BASED) {
                // Set xml parsing paramters
                xmlParsingMethod = true;
                xmlInfos = new ArrayList<ResponseInfo>(data.getResponseInfos());

                responseParams.clear();
                for (final Map.Entry<String, String> entry : data.returnValues.entrySet()) {
                    responseParams.add(new ResponseParameter(entry.getKey(), entry.getValue()));
                }
                break;
            } else {
                ranges.add(StatusCodeRange.valueOf(info));
            }
        }

        if (xmlParsingMethod) {
            responseTabModel.setRanges(new ArrayList<StatusCodeRange>());
        } else {
            responseTabModel.setRanges(ranges);
        }

    }

    // parameters
    public ExternalObjectHolder getAuthProfileHolder() {
        return authProfileHolder;
    }

    public void setAuthProfileHolder(final ExternalObjectHolder authProfileHolder) {
        this.authProfileHolder = authProfileHolder;
    }

    /**
     * Throws when a body parameter with the same name exists.
     */
    void addRequestParam(final RequestParameter param) throws ParamIsAlreadyExistsException {

        addValueHolderParam(requestParams, param);
    }

    void updateRequestParam(final RequestParameter param) {
        updateValueHolderParam(requestParams, param);
    }

    void removeRequestParam(final RequestParameter param) {
        removeValueHolderParam(requestParams, param);
    }

    /**
     * Throws when a header with the same name exists, so one name maps to one header.
     */
    void addRequestHeader(final RequestParameter param) throws ParamIsAlreadyExistsException {
        addValueHolderParam(requestHeaders, param);
    }

    void updateRequestHeader(final RequestParameter param) {
        updateValueHolderParam(requestHeaders, param);
    }

    void removeRequestHeader(final RequestParameter param) {
        removeValueHolderParam(requestHeaders, param);
    }

    /**
     * Replaces the part at the given position; an index outside the list raises
     * IndexOutOfBoundsException from ArrayList.
     */
    void updateRequestURLPart(final RequestParameter param, final int index) {
        LOG.entering("updateRequestURLPart", new Object[] { param, index });
        requestURLParts.set(index, param);
        notifyListeners();
    }

    void addRequestURLPart(final RequestParameter param) {
        LOG.entering("addRequestURLPart", new Object[] { param });
        requestURLParts.add(param);
        notifyListeners();
    }

    /**
     * Removal matches by equals, not by name or position.
     */
    void removeRequestURLPart(final RequestParameter param) {
        LOG.entering("removeRequestURLPart", new Object[] { param });
        removeValueHolderParam(requestURLParts, param);
        notifyListeners();
    }

    /**
     * Inserts before the given position, shifting later parts down; an index equal to the size
     * appends.
     */
    void insertRequestURLPart(final RequestParameter param, final int index) {
        LOG.entering("insertRequestURLPart", new Object[] { param, index });
        requestURLParts.add(index, param);
        notifyListeners();
    }

    /**
     * Moves the selected parts up one place together. If any index is 0 or past the end nothing
     * moves. Indexes are sorted in place in the caller's array, then swapped from the top down;
     * for {2,1} the sort gives {1,2}, swapping 1 with 0 and then 2 with 1, so the two parts land
     * at 0 and 1 in their old order.
     */
    void upURLPart(final int[] indexes) {
        for (final int index : indexes) {
            if ((index - 1) < 0 || index >= requestURLParts.size()) {
                return;
            }
        }
        Arrays.sort(indexes);
        for (final int index : indexes) {
            Collections.swap(requestURLParts, index, index - 1);
        }
    }

    /**
     * Moves the selected parts down one place together; if any index is the last one or outside
     * the list nothing moves. Swaps go from the largest index down, so for {0,1} in three parts 1
     * swaps with 2 and then 0 with 1, leaving the pair at 1 and 2.
     */
    void downURLPart(final int[] indexes) {
        // sort from end to start
        // otherwise we will try move items outside of bounds
        // upward or downward
        for (final int index : indexes) {
            if (index < 0 || (index + 1) >= requestURLParts.size()) {
                return;
            }
        }
        Arrays.sort(indexes);
        for (int i = indexes.length - 1; i >= 0; i--) {
            Collections.swap(requestURLParts, indexes[i], indexes[i] + 1);
        }
    }

    /**
     * Names must be unique in the target list; the name check runs before the equality check and
     * throws ParamIsAlreadyExistsException.
     */
    private void addValueHolderParam(final Collection<RequestParameter> values, final RequestParameter param)
            throws ParamIsAlreadyExistsException {
        LOG.entering("addValueHolderParam", new Object[] { values, param });
        if (getRequestParamNames(values).contains(param.getName())) {
            throw new ParamIsAlreadyExistsException(param.getName());
        }
        if (values.contains(param)) {
            return;
        }
        values.add(param);
        notifyListeners();
    }

    /**
     * Matches by name, removes the old entry and appends the new one, so an updated item moves to
     * the end of the list; an unknown name changes nothing and does not notify.
     */
    private void updateValueHolderParam(final Collection<RequestParameter> values, final RequestParameter param) {
        LOG.entering("updateValueHolderParam", new Object[] { values, param });
        final RequestParameter p = getParameter(values, param.getName());
        if (p != null) {
            values.remove(p);
            values.add(param);
            notifyListeners();
        }
    }

    /**
     * Notifies listeners only when something was actually removed.
     */
    private void removeValueHolderParam(final Collection<RequestParameter> values, final RequestParameter param) {
        LOG.entering("removeValueHolderParam", new Object[] { values, param });
        if (values.contains(param)) {
            values.remove(param);
            notifyListeners();
        }
    }

    /**
     * Gathers the names of any parameter collection, used for duplicate checks and for
     * getResponseParamNames.
     */
    private static <T> ArrayList<String> getRequestParamNames(final Collection<? extends QueryParameter<T>> col) {
        final ArrayList<String> list = new ArrayList<String>();
        for (final QueryParameter<T> parameter : col) {
            list.add(parameter.getName());
        }
        return list;
    }

    /**
     * Returns the first parameter whose name equals paramName, or null when none does.
     */
    private static <P extends QueryParameter<?>> P getParameter(final Collection<? extends P> col,
            final String paramName) {
        for (final P parameter : col) {
            if (parameter.getName().equals(paramName)) {
                return parameter;
            }
        }
        return null;
    }

    int getFetchTimeout() {
        return fetchTimeout;
    }

    void setFetchTimeout(final int fetchTimeout) {
        LOG.entering("setFetchTimeout", new Object[] { fetchTimeout });
        if (this.fetchTimeout == fetchTimeout) {
            return;
        }

        this.fetchTimeout = fetchTimeout;

        notifyListeners();
    }

    /**
     * @return the storeNumber
     */
    protected boolean isStoreNumber() {
        return storeNumber;
    }

    /**
     * @param storeNumber the storeNumber to set
     */
    protected void setStoreNumber(final boolean storeNumber) {
        LOG.entering("setStoreNumber", new Object[] { storeNumber });
        if (this.storeNumber == storeNumber) {
            return;
        }

        this.storeNumber = storeNumber;
        if (!storeNumber) {
            storeNumberVariableName = null;
        }

        notifyListeners();
    }

    /**
     * @return the storeNumberVariableName
     */
    protected String getStoreNumberVariableName() {
        return storeNumberVariableName;
    }

    /**
     * @param storeNumberVariableName the storeNumberVariableName to set
     */
    protected void setStoreNumberVariableName(final String storeNumberVariableName) {
        LOG.entering("setStoreNumberVariableName", new Object[] { storeNumberVariableName });
        if (StrUtils.equals(this.storeNumberVariableName, storeNumberVariableName)) {
            return;
        }

        this.storeNumberVariableName = storeNumberVariableName;

        notifyListeners();
    }

    QueryData.DataAccessMethodType getMethod() {
        return method;
    }

    void setMethod(final QueryData.DataAccessMethodType method) {
        LOG.entering("setMethod", new Object[] { method });
        if (this.method != method) {
            this.method = method;
            notifyListeners();
        }
    }

    QueryData.ParamEncodingType getParamEncodingType() {
        return paramEncodingType;
    }

    /**
     * A new encoding first replaces the Content-Type header with the type's default, and a blank
     * default leaves no Content-Type header.
     */
    void setParamEncodingType(final QueryData.ParamEncodingType paramEncodingType) {
        LOG.entering("setParamEncodingType", new Object[] { paramEncodingType });
        if (this.paramEncodingType != paramEncodingType) {
            setContentType(paramEncodingType.getDefaultContentType());
            this.paramEncodingType = paramEncodingType;
            notifyListeners();
        }
    }

    String getUrl() {
        return url;
    }

    /**
     * When the current URL is null the new value is always stored and listeners notified, even if
     * it is also null.
     */
    void setUrl(final String url) {
        LOG.entering("setUrl", new Object[] { url });
        if (this.url != null && this.url.equals(url)) {
            return;
        }
        this.url = url;

        notifyListeners();
    }

    String getXmlRequestBody() {
        return xmlRequestBody;
    }

    void setXmlRequestBody(final String xmlRequestBody) {
        if (!StringUtils.equals(this.xmlRequestBody, xmlRequestBody)) {
            this.xmlRequestBody = xmlRequestBody;
            notifyListeners();
        }
    }

    /**
     * Getters return read-only views backed by the live lists, so they reflect later edits.
     */
    List<RequestParameter> getRequestParams() {
        return Collections.<RequestParameter> unmodifiableList(requestParams);
    }

    List<RequestParameter> getRequestHeaders() {
        return Collections.<RequestParameter> unmodifiableList(requestHeaders);
    }

    List<RequestParameter> getRequestURLParts() {
        return Collections.<RequestParameter> unmodifiableList(requestURLParts);
    }

    public List<ResponseParameter> getResponseParams() {
        return Collections.<ResponseParameter> unmodifiableList(responseParams);
    }

    /**
     * User-defined variables of type INTEGER, the candidates for storing the array element count.
     */
    public Collection<IVRVariable> getAvailableVariables() {

        return IVRUIUtils.getVariables(getScriptModel().getVariables(), Context.USER_DEF, EnumSet.of(Type.INTEGER));
    }

    public TabModel getResponseTabModel() {
        return responseTabModel;
    }

    /**
     * Returns null unless the encoding is RAW. Otherwise the first Content-Type header holding a
     * constant that exactly matches a RawContentType string decides; headers bound to a variable
     * or with unknown values are skipped, and TEXT is the fallback. "application/json" gives
     * APPLICATION_JSON, but "application/json; charset=utf-8" matches nothing and gives TEXT.
     */
    public RawContentType getRawContentType() {
        if (paramEncodingType != QueryData.ParamEncodingType.RAW) {
            return null;
        }

        for (final RequestParameter rp : requestHeaders) {
            if ("Content-Type".equals(rp.getName()) && !rp.getValue().isVariableSelected()) {
                RawContentType rawContentType = RawContentType.fromContentTypeString(rp
                        .getValue()
                        .getConstantValue()
                        .convertToString());
                if (rawContentType != null) {
                    return rawContentType;
                }
            }
        }
        return RawContentType.TEXT;
    }

    /**
     * A null type is ignored; otherwise the Content-Type header is replaced by the type's MIME
     * string.
     */
    public void setRawContentType(final RawContentType contentType) {
        if (contentType == null) {
            return;
        }
        String contentTypeString = contentType.getContentType();
        setContentType(contentTypeString);
    }

    /**
     * Offers user variables that are not KVLIST and not already used as a response parameter's
     * value.
     */
    public Collection<String> getVariableNames() {
        ArrayList<String> varNames = new ArrayList<String>();
        Collection<IVRVariable> vars = getScriptModel().getUserVariables();
        for (IVRVariable variable : vars) {
            // skip KVLIST variables and variables already bound to a response parameter
            if (Type.KVLIST != variable.getType() && getResponseParamForVar(variable.getName()) == null) {
                varNames.add(variable.getName());
            }
        }
        return varNames;
    }

    /**
     * Matches on the parameter's value, which holds the variable name, not on its own name.
     */
    private ResponseParameter getResponseParamForVar(final String varName) {
        for (final ResponseParameter p : responseParams) {
            if (p.getValue().equals(varName)) {
                return p;
            }
        }
        return null;
    }

    public Collection<String> getResponseParamNames() {
        return getRequestParamNames(responseParams);
    }

    /**
     * Same rules as addValueHolderParam: a duplicate name throws and a new parameter is appended.
     */
    public void addResponseParam(final ResponseParameter param) throws ModelException {
        LOG.entering("addResponseParam", new Object[] { param });
        if (getRequestParamNames(responseParams).contains(param.getName())) {
            throw new ParamIsAlreadyExistsException(param.getName());
        }
        if (responseParams.contains(param)) {
            return;
        }
        responseParams.add(param);
        notifyListeners();
    }

    public void removeResponseParam(final ResponseParameter param) {
        LOG.entering("removeResponseParam", new Object[] { param });
        if (responseParams.contains(param)) {
            responseParams.remove(param);
            notifyListeners();
        }
    }

    /**
     * Like updateValueHolderParam, the replaced entry moves to the end and an unknown name is
     * ignored.
     */
    public void updateResponseParam(final ResponseParameter param) {
        LOG.entering("updateResponseParam", new Object[] { param });
        final ResponseParameter p = getParameter(responseParams, param.getName());
        if (p != null) {
            responseParams.remove(p);
            responseParams.add(param);
            notifyListeners();
        }
    }

    /**
     * Keeps at most one Content-Type header: every header with that exact, case-sensitive name is
     * removed, then a constant header with the new value is added unless the value is blank. Each
     * removal and the add notify listeners.
     */
    private void setContentType(final String contentType) {
        final RequestParameter selectedContentTypeHeader = new RequestParameter(CONTENT_TYPE_HTTP_HEADER,
                new ValueHolder(new StringValue(false, contentType)));
        // Matches are gathered first because getRequestHeaders is a view over requestHeaders, and
        // removing while iterating it would throw ConcurrentModificationException.
        final Collection<RequestParameter> existingContentTypeHeaders = new ArrayList<RequestParameter>();
        for (final RequestParameter requestParameter : getRequestHeaders()) {
            if (requestParameter.getName().equals(selectedContentTypeHeader.getName())) {
                existingContentTypeHeaders.add(requestParameter);
            }
        }
        // remove all existing content type headers from query
        for (final RequestParameter contentTypeHeader : existingContentTypeHeaders) {
            removeRequestHeader(contentTypeHeader);
        }
        if (StrUtils.isBlank(contentType)) {
            return;
        }

        try {
            // All same-name headers were just removed, so the duplicate check cannot fail here.
            addRequestHeader(selectedContentTypeHeader);
        } catch (final ParamIsAlreadyExistsException e) {
            // our parameter is the only instance that could be in headers collection
        }
    }

    public final static String CONTENT_TYPE_HTTP_HEADER = "Content-Type";

    /**
     * Pairs a display name with a MIME string; several constants share a display name, so toString
     * adds the MIME string, as in "JSON (application/json)", and getName returns that text.
     */
    public static enum RawContentType implements NamedObject {
        TEXT("Text", "text/xml; charset=utf-8"),
        TEXT_PAIN("Text", "text/plain"),
        APPLICATION_JSON("JSON", "application/json"),
        APPLICATION_JAVASCRIPT("JSON", "application/javascript"),
        APPLICATION_XML("XML", "application/xml"),
        TEXT_XML("XML", "text/xml"),
        TEXT_HTML("HTML", "text/html"),;

        private final String displayName;
        private final String contentType;

        private RawContentType(final String displayName,
                final String contentType) {
            this.displayName = displayName;
            this.contentType = contentType;
        }

        @Override
        public String getName() {
            return toString();
        }

        @Override
        public String toString() {
            return StrUtils.isBlank(contentType) ? displayName : displayName + " (" + contentType + ")";
        }

        /**
         * Exact string match in declaration order; returns null when no constant matches,
         * including for null input.
         */
        public static RawContentType fromContentTypeString(final String contentType) {
            return CollectionUtils.find(Arrays.asList(values()), new Predicate<RawContentType>() {
                @Override
                public boolean evaluate(final RawContentType object) {
                    return object.getContentType().equals(contentType);
                }
            });
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getContentType() {
            return contentType;
        }
    }

    /**
     * Holds one error message for a regular-expression check of a response body.
     */
    static final class RegExpResponseBodyError {
        private final String errorMsg;

        public RegExpResponseBodyError(final String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public String getErrorMsg() {
            return errorMsg;
        }
    }

}
