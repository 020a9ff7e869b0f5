/*
 * Converts web connector URLs and parameters between three forms. The first is the REST model of
 * RWebUrl, RNamedParameter and RParameter; the second is a flat text form in which a call variable
 * is written as its name between '@' signs; the third is the domain form of Url, BasicParameter
 * and VarConstValue. Text is built by the stringify methods and parsed by toRestUrl, which sends
 * the path to splitToParams and the query to splitToNamedParams. Variable names and ids are looked
 * up through suppliers that are invoked at each lookup, not once per call. The nested visitors
 * StringifyParam and MergeConstantParams choose their behaviour by parameter kind.
 */
package com.syratec.ws.admin.rest.connectors.model;

import static java.util.stream.Collectors.toCollection;

import com.syratec.cc.interfaces.AdvancedConnectorSettings.BasicParameter;
import com.syratec.cc.interfaces.AdvancedConnectorSettings.Url;
import com.syratec.cc.interfaces.AdvancedConnectorSettings.VarConstValue;
import com.syratec.cc.interfaces.AdvancedConnectorSettings.VarConstValue.VarConstValueBuilder;
import com.syratec.helper.VisitorResult;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.util.StrUtils;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.services.ResourceId;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.connectors.model.advanced.RNamedParameter;
import com.syratec.ws.admin.rest.connectors.model.advanced.RWebUrl;
import com.syratec.ws.admin.rest.connectors.model.parameter.RCallVariableParameter;
import com.syratec.ws.admin.rest.connectors.model.parameter.RConstantParameter;
import com.syratec.ws.admin.rest.connectors.model.parameter.RParameter;
import com.syratec.ws.admin.rest.connectors.model.parameter.RParameter.RParameterVisitor;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.google.common.base.Strings;
import com.google.common.collect.BiMap;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public final class WebConnectorParamsMapper {
    public static final String CAV_PLACEHOLDER = "@";
    /**
     * Splitting on this pattern removes every '@', so splitToParams and MergeConstantParams must
     * put back the ones that did not enclose a known variable name.
     */
    public static final Pattern VARIABLE_GUARD_PATTERN = Pattern.compile(CAV_PLACEHOLDER);

    private WebConnectorParamsMapper() {
        // Suppress default constructor for noninstantiability
    }

    public static String stringifyParams(List<RParameter> params, String delimiter, Supplier<Map<Long, String>> cavIdsToNames) {
        return params.stream()
                .map(p -> StringifyParam.stringify(p, cavIdsToNames))
                .collect(Collectors.joining(delimiter));
    }

    public static String stringifyFormDataBodyParams(List<RNamedParameter> params, Supplier<Map<Long, String>> cavIdsToNames) {
        return params.stream()
                .map(p -> stringifyNamedParam(p, cavIdsToNames))
                .collect(Collectors.joining("&"));
    }

    public static String stringifyWebUrl(RWebUrl url, Supplier<Map<Long, String>> cavIdsToNames) {
        if (url == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        result.append(stringifyParams(url.getPathParams(), "", cavIdsToNames));
        if (!CollectionUtils.isEmpty(url.getQueryParams())) {
            result.append("?");
        }
        result.append(NullSafe.stream(url.getQueryParams())
                .map(p -> stringifyNamedParam(p, cavIdsToNames))
                .collect(Collectors.joining("&")));
        return result.toString();
    }

    /**
     * Each value repeats the name: name n with values a and b gives "n=a&n=b". A null or empty
     * value list still yields "n=" so that the name is kept.
     */
    public static String stringifyNamedParam(RNamedParameter namedParameter, Supplier<Map<Long, String>> cavIdsToNames) {
        List<RParameter> values = namedParameter.getValues();
        if (CollectionUtils.isEmpty(values)) {
            return namedParameter.getName() + "=";
        } else {
            return values.stream()
                    .map(value -> namedParameter.getName() + "=" + stringifyParam(value, cavIdsToNames))
                    .collect(Collectors.joining("&"));
        }
    }

    public static String stringifyParam(RParameter param, Supplier<Map<Long, String>> cavIdsToNames) {
        return StringifyParam.stringify(param, cavIdsToNames);
    }

    /**
     * Collects one parameter's text through setResult and getResult. A new instance is made for
     * each parameter, so no result carries over.
     */
    private static class StringifyParam extends VisitorResult<String> implements RParameter.RParameterVisitor {
        private final Supplier<Map<Long, String>> cavIdsToNames;

        public static String stringify(RParameter param, Supplier<Map<Long, String>> cavIdsToNames) {
            StringifyParam visitor = new StringifyParam(cavIdsToNames);
            param.accept(visitor);
            return visitor.getResult();
        }

        public StringifyParam(Supplier<Map<Long, String>> cavIdsToNames) {
            this.cavIdsToNames = cavIdsToNames;
        }

        @Override
        public void visit(RConstantParameter constParam) {
            // A null constant is written as an empty string.
            setResult(Strings.nullToEmpty(constParam.getValue()));
        }

        @Override
        public void visit(RCallVariableParameter cavParam) {
            // The reference id is converted to a long key and looked up in the id-to-name map. A
            // missing id gives a null name, which the concatenation in addPlaceholderTo renders as
            // "@null@".
            Long cavId = KeyMapper.longKeyMapper().toVccKey(cavParam.getCallVariableRef().getId(), RObjectKind.CALL_VARIABLE);
            String cavName = cavIdsToNames.get().get(cavId);
            setResult(addPlaceholderTo(cavName));
        }
    }

    public static RWebUrl toRestUrl(String url, Supplier<Map<String, Long>> cavNamesToIds, UriService uriService) {
        RWebUrl result = new RWebUrl();
        // Only the first '?' separates path from query; later ones stay in the query text. Without
        // a '?' the query text is empty, which splitToNamedParams turns into an empty list.
        int paramSeparator = url.indexOf('?');
        String pathPart = paramSeparator == -1 ? url : url.substring(0, paramSeparator);
        String paramsPart = paramSeparator == -1 ? "" : url.substring(paramSeparator + 1);
        result.setPathParams(splitToParams(pathPart, cavNamesToIds, uriService));
        result.setQueryParams(splitToNamedParams(paramsPart, cavNamesToIds, uriService));
        return result;
    }

    static List<RNamedParameter> splitToNamedParams(String text, Supplier<Map<String, Long>> cavNamesToIds, UriService uriService) {
        // String.split drops trailing empty pieces. Empty pieces elsewhere, as in "a=1&&b=2", are
        // skipped below because their name is empty.
        String[] parts = text.split("&");
        List<RNamedParameter> result = new ArrayList<>(parts.length);
        for (String part : parts) {
            int equalsPosition = part.indexOf('=');
            // A piece without '=' is a name with an empty value, so "flag" becomes flag with the
            // constant "". A piece "=x" has an empty name and is dropped.
            String paramName = equalsPosition == -1 ? part : part.substring(0, equalsPosition);
            if (StrUtils.isEmpty(paramName)) {
                continue;
            }
            String paramValue = equalsPosition == -1 ? "" : part.substring(equalsPosition + 1);
            RParameter parameter = parseParameter(paramValue, cavNamesToIds, uriService);
            // Only adjacent repeats of a name are merged: "a=1&a=2&b=3&a=4" gives a[1,2], b[3],
            // a[4]. The value list comes from Lists.newArrayList, so adding to it works.
            RNamedParameter lastNamedParam = NullSafe.last(result);
            if (lastNamedParam != null && paramName.equals(lastNamedParam.getName())) {
                lastNamedParam.getValues().add(parameter);
            } else {
                result.add(RNamedParameter.builder()
                        .name(paramName)
                        .values(Lists.newArrayList(parameter))
                        .build());
            }
        }
        return result;
    }

    private static RParameter parseParameter(String paramValue, Supplier<Map<String, Long>> cavNamesToIds, UriService uriService) {
        // A lone "@" is too short to hold a name and stays a constant; a text like "@x@" whose name
        // is not a known variable stays as a constant, "@" included.
        if (paramValue.length() > 1 && paramValue.startsWith(CAV_PLACEHOLDER) && paramValue.endsWith(CAV_PLACEHOLDER)) {
            // Strips the enclosing signs, so "@x@" looks up "x" and "@@" looks up the empty name.
            String cavName = paramValue.substring(1, paramValue.length() - 1);
            Long cavId = cavNamesToIds.get().get(cavName);
            if (cavId != null) {
                return RCallVariableParameter.builder()
                        .callVariableRef(uriService.getRefTo(ResourceId.CAV, cavId, cavName))
                        .build();
            } else {
                return RConstantParameter.builder().value(paramValue).build();
            }
        } else {
            return RConstantParameter.builder().value(paramValue).build();
        }
    }

    public static List<RParameter> splitToParams(String text, Supplier<Map<String, Long>> cavNamesToIds, UriService uriService) {
        List<RParameter> result = new ArrayList<>();
        // Text that StrUtils treats as empty gives an empty list before any supplier is called.
        if (StrUtils.isEmpty(text)) {
            return result;
        }
        boolean wasVariable = false;
        // A limit of -1 keeps leading and trailing empty pieces, so "@x@" splits to ["", "x", ""]
        // and the position of each piece shows where the signs were.
        String[] parts = VARIABLE_GUARD_PATTERN.split(text, -1);
        for (int i = 0; i < parts.length; i++) {
            String value = parts[i];
            // A piece counts as a variable only if it is a known name, is not the last piece (it
            // needs a closing '@'), and the previous piece was not a variable, because that '@'
            // closed the previous name. With x known, "/a/@x@/b" gives constant "/a/", variable x,
            // constant "/b". "@x@x@" gives "", variable x, then constants "x" and "", because the
            // second x follows a variable. The supplier is invoked for each piece and again for
            // each variable's id.
            wasVariable = !wasVariable && cavNamesToIds.get().containsKey(value) && ((i < (parts.length - 1)));
            if (wasVariable) {
                result.add(RCallVariableParameter.builder()
                        .callVariableRef(uriService.getRefTo(ResourceId.CAV, cavNamesToIds.get().get(value), value))
                        .build());
            } else {
                result.add(RConstantParameter.builder().value(value).build());
            }
        }
        // Adjacent constants are joined back with '@', so with y unknown "a@y@b" ends as the
        // single constant "a@y@b".
        return mergeConstantParams(result);
    }

    public static ArrayList<VarConstValue> splitToDomainParams(String text, Supplier<BiMap<String, Long>> cavNamesToIds) {
        // The inverse view of the same BiMap serves the id-to-name lookups, so names and ids agree
        // in both directions.
        Supplier<Map<Long, String>> cavIdsToNames = () -> cavNamesToIds.get().inverse();
        // References are built by the local NameIdUriService, and each REST parameter is then
        // turned into a VarConstValue.
        List<RParameter> restParameters = splitToParams(text, cavNamesToIds::get, NameIdUriService.create());
        return NullSafe.stream(restParameters)
                .map(restParameter -> WebConnectorParamsMapper.toDomainParam(restParameter, cavIdsToNames))
                .collect(toCollection(Lists::newArrayList));
    }

    private static List<RParameter> mergeConstantParams(List<RParameter> result) {
        return MergeConstantParams.merge(result);
    }

    /**
     * Rebuilds the list into mergedParams. A constant directly after another constant is appended
     * to it with '@' in between. A constant after a variable, a constant at the start, and every
     * variable each start a new entry. Parameters whose isEmpty() is true are dropped at the end.
     */
    private static class MergeConstantParams implements RParameter.RParameterVisitor {
        private final List<RParameter> mergedParams;

        public static List<RParameter> merge(List<RParameter> params) {
            List<RParameter> mergedParams = Lists.newArrayList();
            MergeConstantParams merger = new MergeConstantParams(mergedParams);
            params.forEach(param -> param.accept(merger));
            return mergedParams.stream()
                    .filter(p -> !p.isEmpty())
                    .collect(Collectors.toList());
        }

        public MergeConstantParams(List<RParameter> mergedParams) {
            this.mergedParams = mergedParams;
        }

        @Override
        public void visit(RConstantParameter currentConstParam) {
            RParameter lastParam = NullSafe.last(mergedParams);
            if (lastParam == null) {
                appendParam(currentConstParam);
            } else {
                // Visits the previous entry to decide whether to merge into it or append after it.
                lastParam.accept(new RParameterVisitor() {
                    @Override
                    public void visit(RConstantParameter lastConstParam) {
                        // Changes the earlier constant in place, so "a" and "y" become "a@y".
                        // These constants are the instances just built by splitToParams.
                        lastConstParam.setValue(lastConstParam.getValue() + CAV_PLACEHOLDER + currentConstParam.getValue());
                    }

                    @Override
                    public void visit(RCallVariableParameter lastCavParam) {
                        appendParam(currentConstParam);
                    }
                });
            }
        }

        @Override
        public void visit(RCallVariableParameter nextCavParam) {
            appendParam(nextCavParam);
        }

        private void appendParam(RParameter param) {
            mergedParams.add(param);
        }
    }

    public static String addPlaceholderTo(String varName) {
        return CAV_PLACEHOLDER + varName + CAV_PLACEHOLDER;
    }

    /**
     * Maps each path parameter and each named query parameter of the domain URL one by one,
     * keeping their order.
     */
    public static RWebUrl toRestUrl(Url domainUrl, Supplier<Map<String, Long>> cavNamesToIds, UriService uriService) {
        return RWebUrl.builder()
                .pathParams(domainUrl.getPathParams().stream()
                        .map(domainParam -> toRestParam(domainParam, cavNamesToIds, uriService))
                        .collect(Collectors.toList()))
                .queryParams(domainUrl.getQueryParams().stream()
                        .map(domainNamedParam -> toRestNamedParam(domainNamedParam, cavNamesToIds, uriService))
                        .collect(Collectors.toList())
                )
                .build();
    }

    public static RNamedParameter toRestNamedParam(BasicParameter domainNamedParam, Supplier<Map<String, Long>> cavNamesToIds, UriService uriService) {
        return RNamedParameter.builder()
                .name(domainNamedParam.getName())
                .values(NullSafe.stream(domainNamedParam.getValues())
                        .map(domainValue -> toRestParam(domainValue, cavNamesToIds, uriService))
                        .collect(Collectors.toList())
                )
                .build();
    }

    public static RParameter toRestParam(VarConstValue domainParam, Supplier<Map<String, Long>> cavNamesToIds, UriService uriService) {
        // A non-blank constant wins; a blank one such as " " falls through to the variable lookup.
        if (!StringUtils.isBlank(domainParam.getConstant())) {
            return RConstantParameter.builder().value(domainParam.getConstant()).build();
        }
        Long cavId = cavNamesToIds.get().get(domainParam.getVarName());
        if (cavId != null) {
            return RCallVariableParameter.builder().callVariableRef(uriService.getRefTo(ResourceId.CAV, cavId, domainParam.getVarName())).build();
        }
        // An unknown variable name becomes a constant holding the bare name, without '@' signs.
        return RConstantParameter.builder().value(domainParam.getVarName()).build();
    }

    public static BasicParameter toDomainNamedParam(RNamedParameter restNamedParam, Supplier<Map<Long, String>> cavIdsToNames) {
        return BasicParameter.builder()
                .name(restNamedParam.getName())
                .values(NullSafe.stream(restNamedParam.getValues())
                        .map(restValue -> toDomainParam(restValue, cavIdsToNames))
                        .collect(Collectors.toList())
                )
                .build();
    }

    /**
     * The visitor sets exactly one of constant or varName, depending on the parameter kind, and
     * leaves the other unset on the builder.
     */
    public static VarConstValue toDomainParam(RParameter restParam, Supplier<Map<Long, String>> cavIdsToNames) {
        VarConstValueBuilder domainParam = VarConstValue.builder();
        restParam.accept(new RParameterVisitor() {
            @Override
            public void visit(RConstantParameter constParam) {
                domainParam.constant(constParam.getValue());
            }

            @Override
            public void visit(RCallVariableParameter cavParam) {
                // An id missing from the map yields a null varName.
                domainParam.varName(getCavNameFromParam(cavParam, cavIdsToNames));
            }
        });
        return domainParam.build();
    }

    private static String getCavNameFromParam(RCallVariableParameter cavParam, Supplier<Map<Long, String>> cavIdsToNames) {
        // A null reference gives a null key, which is then used for the map lookup.
        return cavIdsToNames.get().get(uriToLongId(cavParam.getCallVariableRef(), RObjectKind.CALL_VARIABLE));
    }

    /**
     * Returns null for a null reference instead of failing.
     */
    public static Long uriToLongId(UriReference uriReference, RObjectKind objectKind) {
        if (uriReference == null) {
            return null;
        }
        return KeyMapper.longKeyMapper().toVccKey(uriReference.getId(), objectKind);
    }

    /**
     * Builds UriReference values from an id and a name alone, for use by splitToDomainParams,
     * where REST references are only an intermediate step. getRefToNewEntity writes the id as a
     * string, and getRefTo copies the id and name from the NamedIdObject. With no instance fields,
     * the generated equals treats all instances as equal.
     */
    @EqualsAndHashCode
    @ToString
    static final class NameIdUriService implements UriService {

        private static final long serialVersionUID = -55413848450820459L;

        private NameIdUriService() {
        }

        public static NameIdUriService create() {
            return new NameIdUriService();
        }

        @Override
        public UriReference getRefToNewEntity(Object entityId, String name) {
            return UriReference.builder().id(String.valueOf(entityId)).name(name).build();
        }

        @Override
        public UriReference getRefTo(ResourceId resourceId, NamedIdObject namedIdObject, Object... pathParams) {
            return UriReference.builder().id(String.valueOf(namedIdObject.getId())).name(namedIdObject.getName()).build();
        }

    }

}
