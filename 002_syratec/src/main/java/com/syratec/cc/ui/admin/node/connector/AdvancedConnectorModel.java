/*
 * Holds an editable working copy of an advanced connector for an admin screen and tells listeners
 * when it changes. The connector value and its advanced settings are kept apart: the settings are
 * parsed from JSON once, edited in place, and merged back into a fresh value each time getValue
 * runs. At construction the Content-Type header is taken out of the header list and kept as a
 * plain string. getAdvancedSettings adds it back only to the serialized copy. save stores the
 * current getValue as the baseline that isChanged compares against. A storage monitoring model
 * over the variable storage supplies the variable names used to split URL and body text into
 * variable and constant parts.
 */
package com.syratec.cc.ui.admin.node.connector;

import com.syratec.cc.interfaces.AdvancedConnectorSettings;
import com.syratec.cc.interfaces.AdvancedConnectorSettings.BasicParameter;
import com.syratec.cc.interfaces.AdvancedConnectorSettings.Body;
import com.syratec.cc.interfaces.AdvancedConnectorSettings.FormBody;
import com.syratec.cc.interfaces.AdvancedConnectorSettings.Headers;
import com.syratec.cc.interfaces.AdvancedConnectorSettings.HttpMethod;
import com.syratec.cc.interfaces.AdvancedConnectorSettings.TextBody;
import com.syratec.cc.interfaces.AdvancedConnectorSettings.Url;
import com.syratec.cc.interfaces.AdvancedConnectorSettings.VarConstValue;
import com.syratec.cc.interfaces.AdvancedConnectorValue;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.admin.node.connector.BasicParameterDialogModel.ParamAlreadyExistsException;
import com.syratec.cc.utils.Filter;
import com.syratec.ui.mvc.AbstractModel;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.DiffCollection;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.SerializableObject;
import com.syratec.util.StrUtils;
import com.google.common.annotations.VisibleForTesting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.ObjectUtils;

public class AdvancedConnectorModel extends AbstractModel {
    private static final Logger LOG = new Logger(AdvancedConnectorModel.class);
    public static final String CONTENT_TYPE_PARAMETER_CAPTION = "Content-Type";

    /**
     * Package-visible so tests can see it; areSecureVariablesAllowedInBody returns it unchanged.
     */
    @VisibleForTesting
    static final boolean SECURE_VARIABLES_IN_BODY_ALLOWED = false;

    /**
     * Working copy of the connector; its own advanced settings string is stale while editing,
     * because getValue replaces it with the serialized advSettings.
     */
    private AdvancedConnectorValue value;
    private AdvancedConnectorSettings advSettings;
    /**
     * Content-Type text held outside the header list; an empty string means getAdvancedSettings
     * writes no Content-Type header.
     */
    private String contentTypeValue;
    /**
     * Baseline snapshot taken by save; isChanged compares against it.
     */
    private AdvancedConnectorValue oldValue;
    /**
     * Which body kind the UI shows; it starts true only if a text body exists, and changing it
     * removes neither body.
     */
    private boolean isTextBody;

    /**
     * Volatile so that a flag flipped on one thread is seen by whichever thread calls
     * notifyListeners.
     */
    private volatile boolean doNotifications;
    private StorageMonitoringModel<CAVFullValue, String> storageModel;
    private boolean isAddWorksheetEnabled;

    public AdvancedConnectorModel(AdvancedConnectorValue value, ObjectStorage<CAVFullValue> cavStorage) {
        super();

        // Variables are keyed by full name, and the filter passes only variables whose isSecure is
        // false.
        storageModel = new StorageMonitoringModel<>(cavStorage, new Getter<CAVFullValue, String>() {

            @Override
            public String get(CAVFullValue obj) {
                return obj.getFullName();
            }
        }, new Filter<CAVFullValue>() {
            @Override
            public boolean verify(CAVFullValue obj) {
                return !obj.isSecure();
            }
        });

        // Copied so that edits through this model never change the caller's object.
        this.value = SerializableObject.copy(value);

        // Falls back to empty settings when the stored JSON yields null.
        advSettings = AdvancedConnectorSettings.fromJson(value.getAdvancedSettings());
        if (advSettings == null) {
            advSettings = new AdvancedConnectorSettings();
        }
        // the Content-Type header is kept apart from the other headers
        contentTypeValue = "";
        // Rebuilds the header list without Content-Type, e.g. [Accept,
        // Content-Type=application/json] becomes [Accept] with contentTypeValue
        // "application/json". The match here is exact and case-sensitive, and if Content-Type
        // appears twice the last one wins.
        List<BasicParameter> updatedParams = new ArrayList<BasicParameter>();
        if (advSettings.getHeaders() != null) {
            List<BasicParameter> params = advSettings.getHeaders().getHeaders();
            for (BasicParameter param : params) {
                if (StrUtils.equals(param.getName(), CONTENT_TYPE_PARAMETER_CAPTION)) {
                    contentTypeValue = ConnectorUrlConverter.varConstValuesToString(param.getValues());
                } else {
                    updatedParams.add(param);
                }
            }
        } else {
            advSettings.setHeaders(new Headers());
        }
        // Installs the filtered list, or an empty list for newly created Headers, so header
        // methods can rely on a non-null list.
        advSettings.getHeaders().setHeaders(updatedParams);

        isTextBody = (advSettings.getBody() != null && advSettings.getBody().getTextBody() != null);
        // The initial enabled state comes from one bit of the flags; setFlags does not update it
        // afterwards.
        isAddWorksheetEnabled = (getFlags() & 0x1000000L) != 0;

        // The baseline is taken before notifications are switched on, so construction fires no
        // events and an untouched model compares equal to it.
        save();
        doNotifications = true;
    }

    public void save() {
        // Snapshots the merged value, with Content-Type re-added, so the baseline has the same
        // shape that later getValue calls produce.
        oldValue = SerializableObject.copy(getValue());
    }

    public AdvancedConnectorValue getValue() {
        // Built fresh on each call, so a content-type change shows up here even though
        // setContentType does not notify.
        return value.toBuilder().advancedSettings(getAdvancedSettings()).build();
    }

    public AdvancedConnectorValue getOldValue() {
        return oldValue;
    }

    public Long getId() {
        return value.getId();
    }

    public String getName() {
        return value.getName();
    }

    public void setName(String name) {
        if (!StrUtils.equals(name, value.getName())) {
            value = value.toBuilder().name(name).build();
            notifyListeners();
        }
    }

    public String getDescription() {
        return value.getDescription();
    }

    public void setDescription(String description) {
        if (!StrUtils.equals(description, value.getDescription())) {
            value = value.toBuilder().description(description).build();
            notifyListeners();
        }
    }

    public long getFlags() {
        return value.getFlags();
    }

    public void setFlags(long flags) {
        if (flags != value.getFlags()) {
            value = value.toBuilder().flags(flags).build();
            notifyListeners();
        }
    }

    public DiffCollection<Long> getPDDispositions() {
        return value.getPdDispositions();
    }

    public boolean isChanged() {
        // A connector without an id, not yet stored, always counts as changed; otherwise the full
        // merged value is compared with the snapshot.
        return getValue().getId() == null || !oldValue.equals(getValue());
    }

    public boolean isWarningIcon(boolean advancedConnectorsFeatureEnabled) {
        // Warns only when the feature is off and flag bit 47 is set.
        return !advancedConnectorsFeatureEnabled && FlagsUtil.isSet(value.getFlags(), 47);
    };

    /**
     * For a new connector the whole set becomes the contents and is marked added, with no
     * notification. For an existing one only the differences are applied. Entries already present
     * are removed from the caller's set. Example: current {1,2}, new {2,3} gives removed {1} and a
     * caller set of {3}; 3 is added and 1 removed.
     */
    public void updateDispositions(Set<Long> dispositions) {
        DiffCollection<Long> pdDispositions = getPDDispositions();
        // Clears earlier diff tracking so only this update is recorded.
        pdDispositions.clearDiff();

        if (value.getId() == null) {
            pdDispositions.set(dispositions);

            pdDispositions.getAdded().addAll(dispositions);
            pdDispositions.getOnceAdded().addAll(dispositions);
        } else {
            Collection<Long> removed = new HashSet<Long>();
            for (Long v : pdDispositions) {
                removed.add(v);
            }

            // ignore repeats
            for (Iterator<Long> v = dispositions.iterator(); v.hasNext();) {
                Long val = v.next();
                if (removed.contains(val)) {
                    removed.remove(val);
                    v.remove();
                }
            }

            for (Long disposition : dispositions) {
                pdDispositions.add(disposition);
            }
            for (Long disposition : removed) {
                pdDispositions.remove(disposition);
            }
            notifyListeners();
        }
    }

    public int getFetchTimeout() {
        return advSettings.getFetchTimeout();
    }

    public void setFetchTimeout(int fetchTimeout) {
        if (fetchTimeout != advSettings.getFetchTimeout()) {
            advSettings.setFetchTimeout(fetchTimeout);
            notifyListeners();
        }
    }

    public HttpMethod getHttpMethod() {
        return advSettings.getMethod();
    }

    public void setHttpMethod(HttpMethod method) {
        if (method != advSettings.getMethod()) {
            advSettings.setMethod(method);
            notifyListeners();
        }
    }

    public Long getAuthProfileId() {
        return value.getAuthProfileId();
    }

    public void setAuthProfileId(Long authProfileId) {

        if (!ObjectUtils.equals(authProfileId, value.getAuthProfileId())) {
            value = value.toBuilder().authProfileId(authProfileId).build();
            notifyListeners();
        }
    }

    public Collection<BasicParameter> getHeaderParameters() {
        return Collections.unmodifiableCollection(advSettings.getHeaders().getHeaders());
    }

    public void addHeaderParameter(BasicParameter param) throws ParamAlreadyExistsException {
        // Content-Type is kept in contentTypeValue, so it is refused here in any letter case, e.g.
        // "content-type".
        if (param.getName() != null
                && StrUtils.equals(param.getName().toLowerCase(), CONTENT_TYPE_PARAMETER_CAPTION.toLowerCase()))
            throw new ParamAlreadyExistsException(param.getName());
        addParam(advSettings.getHeaders().getHeaders(), param);
    }

    public void removeHeaderParameter(BasicParameter param) {
        removeParam(advSettings.getHeaders().getHeaders(), param);
    }

    public void updateHeaderParameter(BasicParameter param) {
        updateParam(advSettings.getHeaders().getHeaders(), param);
    }

    /**
     * Replaces by index with no duplicate-name check and always notifies; an out-of-range position
     * makes List.set throw.
     */
    public void updateHeaderParameter(BasicParameter value, int position) {
        LOG.entering("updateHeaderParameter", new Object[] { value, position });
        advSettings.getHeaders().getHeaders().set(position, value);
        notifyListeners();
    }

    private void addParam(Collection<BasicParameter> values, BasicParameter param)
            throws ParamAlreadyExistsException {
        LOG.entering("addParam", new Object[] { values, param });
        // The duplicate check uses getParameter's exact, case-sensitive name match.
        if (getParameter(values, param.getName()) != null)
            throw new ParamAlreadyExistsException(param.getName());

        values.add(param);
        notifyListeners();
    }

    /**
     * Finds the entry by name and replaces it; the new entry goes to the end of the list. If no
     * name matches, nothing changes and no event is sent.
     */
    private void updateParam(Collection<BasicParameter> values, BasicParameter param) {
        LOG.entering("updateParam", new Object[] { values, param });
        BasicParameter p = getParameter(values, param.getName());
        if (p != null) {
            values.remove(p);
            values.add(param);
            notifyListeners();
        }
    }

    private void removeParam(Collection<BasicParameter> values, BasicParameter param) {
        LOG.entering("removeParam", new Object[] { values, param });
        // Matches by equals on the whole parameter, not by name.
        if (values.contains(param)) {
            values.remove(param);
            notifyListeners();
        }
    }

    /**
     * Returns the first parameter whose name equals paramName exactly, or null.
     */
    private static BasicParameter getParameter(Collection<BasicParameter> params, String paramName) {
        for (BasicParameter parameter : params) {
            if (parameter.getName().equals(paramName)) {
                return parameter;
            }
        }
        return null;
    }

    public void enableNotifications() {
        doNotifications = true;
    }

    public void disableNotifications() {
        doNotifications = false;
    }

    /**
     * While notifications are off, changes are still applied but listeners hear nothing;
     * enableNotifications does not replay the missed events.
     */
    @Override
    protected void notifyListeners() {
        if (doNotifications) {
            super.notifyListeners();
        }
    }

    public void setUrl(String url) {
        // The text is parsed against the non-secure variable names, and listeners are told only if
        // the resulting Url differs.
        Url newUrl = ConnectorUrlConverter.stringToUrl(url, storageModel.getConvertedValues(true));
        if (!newUrl.equals(advSettings.getUrl())) {
            advSettings.setUrl(newUrl);
            notifyListeners();
        }
    }

    public String getUrl() {
        return ConnectorUrlConverter.urlToString(advSettings.getUrl());
    }

    public Collection<BasicParameter> getBodyParameters() {
        // With no form body this returns an empty list; otherwise a read-only view of the live
        // list.
        if (advSettings.getBody() == null || advSettings.getBody().getFormBody() == null) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableCollection(advSettings.getBody().getFormBody().getParameters());
    }

    public void addBodyParameter(BasicParameter param) throws ParamAlreadyExistsException {
        // Creates the form body on demand so the first added parameter has a list to go into.
        ensureFormBodyExists();
        addParam(advSettings.getBody().getFormBody().getParameters(), param);
    }

    private void ensureFormBodyExists() {
        if (advSettings.getBody() == null) {
            advSettings.setBody(Body.builder().build());
        }
        if (advSettings.getBody().getFormBody() == null) {
            // Starts with a mutable empty list because addParam adds to it directly.
            advSettings.getBody().setFormBody(FormBody.builder().parameters(new ArrayList<BasicParameter>()).build());
        }
    }

    public void removeBodyParameter(BasicParameter param) {
        // A form body must already exist; with none, dereferencing it throws.
        removeParam(advSettings.getBody().getFormBody().getParameters(), param);
    }

    public void updateBodyParameter(BasicParameter param) {
        updateParam(advSettings.getBody().getFormBody().getParameters(), param);
    }

    public void updateBodyParameter(BasicParameter value, int position) {
        LOG.entering("updateBodyParameter", new Object[] { value, position });
        advSettings.getBody().getFormBody().getParameters().set(position, value);
        notifyListeners();
    }

    /**
     * Drops the whole form body but keeps any text body; always notifies.
     */
    public void removeBodyParameters() {
        if (advSettings.getBody() != null) {
            advSettings.getBody().setFormBody(null);
        }
        notifyListeners();
    }

    public void removeBodyText() {
        if (advSettings.getBody() != null && advSettings.getBody().getTextBody() != null) {
            advSettings.getBody().setTextBody(null);
            notifyListeners();
        }
    }

    public String getBodyText() {
        // Returns an empty string when there is no text body.
        if (advSettings.getBody() == null || advSettings.getBody().getTextBody() == null) {
            return "";
        }
        return ConnectorUrlConverter.varConstValuesToString(advSettings.getBody().getTextBody().getParameters());
    }

    public void setBodyText(String text) {
        // Parses with the variable names allowed in the body, which come from the non-secure
        // filter.
        setBodyText(text, getVariablesNamesForBody());
    }

    @VisibleForTesting
    void setBodyText(String text, Collection<String> variables) {
        List<VarConstValue> newContent = ConnectorUrlConverter.stringToVarConstValues(text, variables);
        // Bodies are created only when the parsed content differs from the stored content or
        // nothing is stored yet.
        if (advSettings.getBody() == null || advSettings.getBody().getTextBody() == null
                || advSettings.getBody().getTextBody().getContent() == null
                || !advSettings.getBody().getTextBody().getContent().equals(newContent)) {
            if (advSettings.getBody() == null) {
                advSettings.setBody(Body.builder().build());
            }
            if (advSettings.getBody().getTextBody() == null) {
                advSettings.getBody().setTextBody(TextBody.builder().build());
            }
            advSettings.getBody().getTextBody().setContent(newContent);
            notifyListeners();
        }
    }

    public boolean isTextBody() {
        return isTextBody;
    }

    public void setIsTextBody(boolean isTextBody) {
        if (this.isTextBody != isTextBody) {
            this.isTextBody = isTextBody;
            notifyListeners();
        }
    }

    public boolean isAddWorksheet() {
        // Reports false when no form body exists, without creating one.
        if (advSettings.getBody() == null || advSettings.getBody().getFormBody() == null) {
            return false;
        }
        return advSettings.getBody().getFormBody().isAddWorksheet();
    }

    public void setAddWorksheet(boolean value) {
        // Creates a form body even when the value set is false.
        ensureFormBodyExists();
        if (advSettings.getBody().getFormBody().isAddWorksheet() != value) {
            advSettings.getBody().getFormBody().setAddWorksheet(value);
            notifyListeners();
        }
    }

    public boolean isAddWorksheetEnabled() {
        return isAddWorksheetEnabled;
    }

    public void setAddWorksheetEnabled(boolean value) {
        if (isAddWorksheetEnabled != value) {
            isAddWorksheetEnabled = value;
            notifyListeners();
        }
    }

    public String getAdvancedSettings() {
        // work on a copy so the Content-Type header is added back only to the serialized form
        final AdvancedConnectorSettings newAdvSettings = AdvancedConnectorSettings
                .fromJson(AdvancedConnectorSettings.toJson(advSettings));
        if (!StrUtils.isEmpty(contentTypeValue)) {
            newAdvSettings.getHeaders().getHeaders().add(new BasicParameter(CONTENT_TYPE_PARAMETER_CAPTION,
                    Arrays.asList(new AdvancedConnectorSettings.VarConstValue(contentTypeValue, ""))));
        }
        return AdvancedConnectorSettings.toJson(newAdvSettings);
    }

    public Collection<String> getVariablesNamesForBody() {
        // Variable names from the storage model, passing true, as used for URL and body parsing.
        return storageModel.getConvertedValues(true);
    }

    public Collection<CAVFullValue> getVariables(boolean secureCavsAllowed) {
        // The argument is inverted: allowing secure variables asks the storage model not to filter
        // them.
        return storageModel.getValues(!secureCavsAllowed);
    }

    public static boolean areSecureVariablesAllowedInBody() {
        return SECURE_VARIABLES_IN_BODY_ALLOWED;
    }

    public String getContentType() {
        return contentTypeValue;
    }

    public void setContentType(String contentType) {
        // Sets the value without a change check or notification; isChanged still sees it through
        // getValue.
        this.contentTypeValue = contentType;
    }

    public StorageMonitoringModel<CAVFullValue, String> getStorageModel() {
        return storageModel;
    }

    public void addStorageModelListener(ModelListener listener) {
        storageModel.addListener(listener);
    }

    public void unsubscribe() {
        // Stops storage monitoring; call it when the model is discarded.
        storageModel.unsubscribe();
    }

}
