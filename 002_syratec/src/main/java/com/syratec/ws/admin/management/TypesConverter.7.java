package com.syratec.ws.admin.management;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.ConnectorValue;
import com.syratec.cc.interfaces.DispositionCCFFullValue;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMFieldType;
import com.syratec.inf.interfaces.CrmMappedContentType;
import com.syratec.util.DayOfWeek;
import com.syratec.util.DiffCollection;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.syratec.ws.WsObjectType;
import com.syratec.ws.admin.service.CallVariable;
import com.syratec.ws.admin.service.CallVariableRestriction;
import com.syratec.ws.admin.service.ContactField;
import com.syratec.ws.admin.service.ContactFieldRestriction;
import com.syratec.ws.admin.service.WebConnector;
import com.syratec.ws.admin.service.WebConnectorAgentAppType;
import com.syratec.ws.admin.service.WebConnectorCTIWebServicesType;
import com.syratec.ws.admin.service.WebConnectorTriggerType;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.ServerException;
import com.syratec.ws.service.KeyValuePair;
import com.syratec.ws.utils.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import javax.ejb.ObjectNotFoundException;

public class TypesConverter {
    private static final Logger log = new Logger(TypesConverter.class);


    private static void updateCrmFieldDefaultValueRestriction(CRMFieldDataType dataType, String defaultValue, Collection<CRMFieldRestrictionValue> restrictions) throws IncorrectArgumentException {
        CRMFieldRestrictionValue defaultValueRestriction = null;
        CRMFieldRestrictionValue timeFormatRestriction = null;
        for (CRMFieldRestrictionValue restriction : restrictions) {
            switch (restriction.getRestrictionType()) {
                case DEFAULT_VALUE:
                    defaultValueRestriction = restriction;
                    break;
                case TIME_PERIOD_FORMAT:
                    timeFormatRestriction = restriction;
                    break;
            }
        }

        if (CRMFieldDataType.TIME_PERIOD.equals(dataType)) {
            // A time-period default arrives formatted and is stored in milliseconds. The field's
            // own format restriction is used when present; otherwise the default pattern applies.
            defaultValue = toTimePeriodMSec(timeFormatRestriction != null ? timeFormatRestriction.getValue() : "hh:mm:ss.SSS", defaultValue, "Default value");
        }
        boolean updateDefaultValue = !StrUtils.isBlank(defaultValue) && defaultValueRestriction != null;
        // A blank-but-not-null default (for example "  ") means "clear it", while null means
        // "leave as is". So removal only happens when the caller sent whitespace explicitly.
        boolean removeDefaultValue = defaultValue != null && defaultValue.trim().isEmpty() && defaultValueRestriction != null;
        if (updateDefaultValue) {
            defaultValueRestriction.setValue(defaultValue);
            // Changing the element in place does not mark it as modified for a DiffCollection, so
            // the update has to be recorded explicitly or the change would not be persisted.
            if (restrictions instanceof DiffCollection) {
                ((DiffCollection<CRMFieldRestrictionValue>) restrictions).update(defaultValueRestriction);
            }
        } else if (removeDefaultValue) {
            restrictions.remove(defaultValueRestriction);
        } else if (!StrUtils.isBlank(defaultValue)) {
            defaultValueRestriction = createCRMFieldRestriction(CRMFieldRestrictionType.DEFAULT_VALUE, defaultValue);
            restrictions.add(defaultValueRestriction);
        }
    }

    public static CAVFullValue toCAVFullValue(CAVFullValue value, CallVariable variable, boolean modify, Collection<Long> dispositions) throws IncorrectArgumentException {
        if (value.getId() == null) {
            value.setId(0L);
        }
        DiffCollection<DispositionCCFFullValue> cavDispositions = value.getDispositionCCFs();
        if (dispositions != null) {
            // Makes the stored disposition links match the requested set. Links already present
            // are kept and struck off the request, links not requested are dropped, and whatever
            // stays in the request is added below. The caller's collection is consumed by this.
            for (Iterator<DispositionCCFFullValue> iterDisposition = cavDispositions.iterator(); iterDisposition.hasNext();) {
                long id = iterDisposition.next().getDispositionId();
                if (dispositions.contains(id)) {
                    dispositions.remove(id);
                } else {
                    iterDisposition.remove();
                }
            }
            for (Long dispositionId : dispositions) {
                // The new link points at the value's id, which is 0 for a value not yet created;
                // that is why the id was defaulted to 0 above.
                DispositionCCFFullValue disposition = new DispositionCCFFullValue(null, dispositionId, null, value.getId().longValue());
                cavDispositions.add(disposition);
            }
        }
        boolean isSecureNewValue = updateValue(value.isSecure(), variable.isSensitiveData());
        // Sensitivity can only be set at creation. On modify, any request that would flip it is
        // rejected before anything else is written.
        if (modify && value.isSecure() != isSecureNewValue) {
            throw new IncorrectArgumentException("It is not allowed to change the sensitiveData parameter. It is not editable since CAV creation.");
        }
        value.setSecure(isSecureNewValue);
        value.setIsCCF(updateValue(value.isCCF(), variable.isReporting()));
        value.setDescription(updateValue(value.getDescription(), variable.getDescription()));
        value.setApplyToAllDispositions(updateValue(value.getApplyToAllDispositions(), variable.isApplyToAllDispositions()));
        DiffCollection<CRMFieldRestrictionValue> restrictions = value.getFieldRestrictions();
        Set<CRMFieldRestrictionType> hasRestrictions = new HashSet<>();
        // Type and restrictions are fixed at creation. On modify they are not touched, and only
        // the default value below may change them.
        if (!modify) {
            value.setType(EnumTypesConverter.toVccType(variable.getType()));
            Collection<CRMFieldRestrictionValue> restrictionsToAdd = new LinkedList<>();
            Set<CRMFieldRestrictionType> validRestrictions = new HashSet<>(value.getType().getValidRestrictions());
            if (variable.getRestrictions() != null) {
                for (CallVariableRestriction restriction : variable.getRestrictions()) {
                    CRMFieldRestrictionType type = EnumTypesConverter.toVccType(restriction.getType());
                    // Restrictions that do not apply to the variable's type are skipped silently
                    // instead of being rejected.
                    if (!validRestrictions.contains(type)) {
                        continue;
                    }
                    restrictionsToAdd.add(createCRMFieldRestriction(type, restriction.getValue()));
                    hasRestrictions.add(type);
                }
            }
            correctCRMFieldRestrictions(value.getType(), restrictionsToAdd, hasRestrictions);
            value.getFieldRestrictions().addAll(restrictionsToAdd);
        }

        // On create the default is always applied, even when null. On modify it is applied only
        // when one was supplied, so a null leaves the stored default alone.
        if (!modify || variable.getDefaultValue() != null ) {
            updateCrmFieldDefaultValueRestriction(value.getType(), variable.getDefaultValue(), restrictions);
            value.setDefaultValue(variable.getDefaultValue());
        }
        return value;
    }

    private static ContactFieldRestriction toContactFieldRestriction(CRMFieldRestrictionValue value, ContactFieldRestriction restriction) throws ServerException {
        restriction.setType(EnumTypesConverter.toFieldRestrictionType(value.getRestrictionType()));
        restriction.setValue(getCallVariableRestrictionValue(value));
        return restriction;
    }

    public static ContactField toContactField(ContactField contactField, CRMFieldInfoLight crmFieldValue) throws ServerException {
        contactField.setName(crmFieldValue.getName());
        contactField.setType(EnumTypesConverter.toContactFieldType(crmFieldValue.getDataType()));
        contactField.setDisplayAs(EnumTypesConverter.toCustomType(crmFieldValue.getViewType()));
        contactField.setMapTo(EnumTypesConverter.toCustomType(crmFieldValue.getMappedContentType()));
        contactField.setSystem(CRMFieldType.SYSTEM.equals(crmFieldValue.getFieldType()));
        Collection<ContactFieldRestriction> restrictions = new ArrayList<>(crmFieldValue.getRestrictions().size());
        // Fallback pattern for converting min/max time periods when the field has no
        // TIME_PERIOD_FORMAT restriction.
        String timePeriodFormat = "hh:mm:ss.SSS";
        for (CRMFieldRestrictionValue restriction : crmFieldValue.getRestrictions()) {
            if (CRMFieldRestrictionType.TIME_PERIOD_FORMAT.equals(restriction.getRestrictionType())) {
                timePeriodFormat = restriction.getValue();
            }
            restrictions.add(toContactFieldRestriction(restriction, new ContactFieldRestriction()));
        }
        // Min and max for time-period fields are stored as milliseconds and returned in the
        // field's display format. This pass runs after the loop so the format is known no matter
        // where its restriction appears in the list.
        if (CRMFieldDataType.TIME_PERIOD.equals(crmFieldValue.getDataType())) {
            for (ContactFieldRestriction fieldRestriction : restrictions) {
                switch (fieldRestriction.getType()) {
                    case MaxValue:
                    case MinValue:
                        fieldRestriction.setValue(CommonUtils.msecToFormatedTimePeriod(fieldRestriction.getValue(), timePeriodFormat));
                        break;
                }
            }
        }
        contactField.setRestrictions(restrictions);
        return contactField;
    }

    public static CRMFieldInfoLight toCRMfieldInfoLight (ContactField contactField, CRMFieldInfoLight value, boolean modify) throws IncorrectArgumentException {
        if (!modify) {
            value.setFieldType(CRMFieldType.CUSTOM);
        }
        // The mapping of a system field is never changed, on create or on modify.
        if (!CRMFieldType.SYSTEM.equals(value.getFieldType())) {
            value.setMappedContentType(updateValue(value.getMappedContentType(), EnumTypesConverter.toVccType(contactField.getMapTo())));
        }
        value.setViewType(updateValue(value.getViewType(), EnumTypesConverter.toVccType(contactField.getDisplayAs())));
        if (!modify) {
            // A field mapped to content takes its data type from the mapping, and the requested
            // type is ignored. Only unmapped fields use the type sent by the caller.
            if (value.getMappedContentType().equals(CrmMappedContentType.NONE)) {
                value.setDataType(updateValue(value.getDataType(), EnumTypesConverter.toVccType(contactField.getType())));
            } else {
                value.setDataType(value.getMappedContentType().getDataType());
            }
            Set<CRMFieldRestrictionType> validRestrictions = new HashSet<>(value.getDataType().getValidRestrictions());
            Set<CRMFieldRestrictionType> hasRestrictions = new HashSet<>();
            Collection<CRMFieldRestrictionValue> restrictions = value.getRestrictions();
            if (contactField.getRestrictions() != null) {
                for (ContactFieldRestriction restriction : contactField.getRestrictions()) {
                    CRMFieldRestrictionType type = EnumTypesConverter.toVccType(restriction.getType());
                    if (!validRestrictions.contains(type)) {
                        continue;
                    }
                    restrictions.add(createCRMFieldRestriction(type, restriction.getValue()));
                    hasRestrictions.add(type);
                }
            }
            correctCRMFieldRestrictions(value.getDataType(), restrictions, hasRestrictions);
        }
        return value;
    }
    public static WebConnector toWebConnector(WebConnector connector, ConnectorValue value, Map<Long, String> dispositions, Set<String> variableNames) {
        connector.setName(value.getName());
        connector.setDescription(value.getDescription());
        connector.setStartPageText(value.getStartingConnectorMessage());
        if (value.getUrl() != null) {
            // Only the base part of the URL is exposed. Query parameters are returned separately
            // as constants and variables. An index of 0 (a URL starting with "?") keeps the whole
            // string.
            int paramStartIndex = value.getUrl().indexOf("?");
            if (paramStartIndex > 0) {
                connector.setUrl(value.getUrl().substring(0, paramStartIndex));
            } else {
                connector.setUrl(value.getUrl());
            }
        }
        long flags = value.getFlags();
        connector.setPostMethod(FlagsUtil.isSet(flags, 28));
        connector.setAddWorksheet(FlagsUtil.isSet(flags, 29));
        connector.setExecuteInBrowser(FlagsUtil.isSet(flags, 20));
        connector.setAgentApplication(WebConnectorAgentAppType.flagsToType(flags));
        connector.setCtiWebServices(WebConnectorCTIWebServicesType.flagsToType(flags));
        connector.setTrigger(WebConnectorTriggerType.flagsToType(flags));
        Collection<String> connectorDispositions = new LinkedList<>();
        if (value.getPDDispositions() != null) {
            for (Long dispositionId : value.getPDDispositions()) {
                // An id missing from the lookup map yields a null entry rather than being skipped.
                connectorDispositions.add(dispositions.get(dispositionId));
            }
        }
        connector.setTriggerDispositions(connectorDispositions);
        Collection<KeyValuePair> variables = new LinkedList<>();
        Collection<KeyValuePair> constants = new LinkedList<>();
        Collection<KeyValuePair> postVariables = new LinkedList<>();
        Collection<KeyValuePair> postConstants = new LinkedList<>();
        if (value.getUrl() != null) {
            Collection<KeyValuePair> parameters = new LinkedList<>();
            CommonUtils.getURLParameters(value.getUrl(), parameters);
            segregateConstantsFromVariables(parameters, variables, constants, variableNames);
        }
        if (value.getPostQuery() != null) {
            Collection<KeyValuePair> parameters = new LinkedList<>();
            CommonUtils.getQueryParameters(value.getPostQuery(), parameters);
            segregateConstantsFromVariables(parameters, postVariables, postConstants, variableNames);
        }
        connector.setVariables(variables);
        connector.setConstants(constants);
        connector.setPostVariables(postVariables);
        connector.setPostConstants(postConstants);
        return connector;
    }

    private static void segregateConstantsFromVariables(Collection<KeyValuePair> parameters, Collection<KeyValuePair> variables, Collection<KeyValuePair> constants, Set<String> variableNames) {
        // A value such as "@Customer.name@" is a variable reference. The whole trimmed value has
        // to be wrapped in "@" with at least one character between them.
        Pattern variableRefPattern = Pattern.compile("^@.+@$");
        for (KeyValuePair parameter : parameters) {
            String paramValue = parameter.getValue() != null ? parameter.getValue().trim() : null;
            if (paramValue != null && variableRefPattern.matcher(paramValue).matches()) {
                String variableName = paramValue.substring(1, paramValue.length() - 1);
                // A reference to an unknown variable is kept verbatim as a constant. Known
                // references are stored under the bare variable name.
                if (variableNames.contains(variableName)) {
                    parameter.setValue(variableName);
                    variables.add(parameter);
                    continue;
                }
            }
            constants.add(parameter);
        }
    }

    public static ConnectorValue toWebConnectorValue(WebConnector connector, ConnectorValue value, Collection<Long> dispositions, Set<String> variableNames ) throws com.syratec.ws.exceptions.ObjectNotFoundException, IncorrectArgumentException {
        value.setName(updateValue(value.getName(), connector.getName()));
        value.setDescription(updateValue(value.getDescription(), connector.getDescription()));
        value.setStartingConnectorMessage(updateValue(value.getStartingConnectorMessage(), connector.getStartPageText()));
        long flags = value.getFlags();
        // These four flag bits are forced the same way on every save, whatever the connector
        // already had.
        flags = FlagsUtil.set(flags, 16);
        flags = FlagsUtil.unset(flags, 17);
        flags = FlagsUtil.set(flags, 19);
        flags = FlagsUtil.unset(flags, 18);
        flags = updateFlag(flags, 28, connector.isPostMethod());
        flags = updateFlag(flags, 20, connector.isExecuteInBrowser());
        flags = updateFlag(flags, 29, connector.isAddWorksheet());
        flags = WebConnectorAgentAppType.typeToFlags(flags, connector.getAgentApplication());
        flags = WebConnectorCTIWebServicesType.typeToFlags(flags, connector.getCtiWebServices());
        flags = WebConnectorTriggerType.typeToFlags(flags, connector.getTrigger());
        boolean clearDispositions = Boolean.TRUE.equals(connector.isClearTriggerDispositions());
        // When a disposition list is supplied it is always added to the existing one. Existing
        // entries are pruned to the supplied set only when clearing is requested. With no list
        // supplied, clearing empties it completely.
        if (dispositions != null) {
            if (value.getPDDispositions() != null && clearDispositions) {
                for (Iterator<Long> iterPDDispositions = value.getPDDispositions().iterator(); iterPDDispositions.hasNext();) {
                    if (!dispositions.contains(iterPDDispositions.next())) {
                        iterPDDispositions.remove();
                    }
                }
            }
            value.getPDDispositions().addAll(dispositions);
        } else if (clearDispositions) {
            value.getPDDispositions().clear();
        }
        value.setFlags(flags);
        if (connector.getUrl() != null) {
            int paramStartIndex = connector.getUrl().indexOf("?");
            StringBuilder url;
            if (paramStartIndex > 0) {
                url = new StringBuilder(connector.getUrl().substring(0, paramStartIndex).trim());
            } else {
                url = new StringBuilder(connector.getUrl().trim());
            }
            // The "?" is appended only when URL parameters exist. Any trailing separator is
            // removed by connectorParametersToString.
            boolean hasParameters = (connector.getConstants() != null && !connector.getConstants().isEmpty()) || (connector.getVariables() != null && !connector.getVariables().isEmpty());
            if (hasParameters) {
                url.append("?");
            }
            connectorParametersToString(connector.getConstants(), connector.getVariables(), variableNames, url);
            value.setUrl(url.toString());
        }
        // POST parameters are written without a leading "?", and an empty result is stored as
        // null.
        StringBuilder postQuery = new StringBuilder();
        connectorParametersToString(connector.getPostConstants(), connector.getPostVariables(), variableNames, postQuery);
        value.setPostQuery(postQuery.length() == 0 ? null : postQuery.toString());
        return value;
    }

    private static void connectorParametersToString(Collection<KeyValuePair> constants, Collection<KeyValuePair> variables, Set<String> variableNames, StringBuilder output) throws com.syratec.ws.exceptions.ObjectNotFoundException, IncorrectArgumentException {
        if (constants != null) {
            for (KeyValuePair constant : constants) {
                output.append(constant.getKey()).append("=");
                if (constant.getValue() != null && !constant.getValue().isEmpty()) {
                    try {
                        // Only constant values are URL-encoded. Keys and variable references are
                        // written as given.
                        output.append(URLEncoder.encode(constant.getValue(), "UTF-8").trim());
                    } catch (UnsupportedEncodingException ex) {
                        // This should never happen
                        log.warn(ex);
                        // This falls back to the raw value so the parameter is not lost. UTF-8 is
                        // always available, so this branch is not expected to run.
                        output.append(constant.getValue());
                    }
                }
                output.append("&");
            }
        }
        if (variables != null) {
            for (KeyValuePair variable : variables) {
                output.append(variable.getKey()).append("=");
                if (variable.getValue() != null && !variable.getValue().isEmpty()) {
                    // A variable parameter has to name an existing variable, and an empty name is
                    // rejected, so a round trip cannot produce dangling references.
                    if (!variableNames.contains(variable.getValue())) {
                        throw new com.syratec.ws.exceptions.ObjectNotFoundException(variable.getKey(), WsObjectType.CallVariable);
                    }
                    // Written back as "@name@", the same form segregateConstantsFromVariables
                    // recognises when reading.
                    output.append("@").append(variable.getValue()).append("@&");
                } else {
                    throw new IncorrectArgumentException("Variable parameter " + variable.getKey() + " must have value (variable name)");
                }
            }
        }
        // Drop the trailing '&' left after the last parameter
        if (output.length() > 0 && output.charAt(output.length() - 1) == '&') {
            output.deleteCharAt(output.length() - 1);
        }
    }


    private static int daysOfWeekToInt(Collection<com.syratec.ws.admin.service.DayOfWeek> daysOfWeek) {
        int days = 0;
        for (com.syratec.ws.admin.service.DayOfWeek dayOfWeek : daysOfWeek) {
            // Each day sets one bit, with index 1 mapping to bit 0. For example, indices 1 and 3
            // give 0b101 = 5. Duplicate days have no extra effect.
            days |= 1 << (dayOfWeek.getIndex() - 1);
        }
        return days;
    }
}
