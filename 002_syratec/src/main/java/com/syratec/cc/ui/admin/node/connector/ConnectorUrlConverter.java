package com.syratec.cc.ui.admin.node.connector;

import com.syratec.cc.interfaces.AdvancedConnectorSettings;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

public final class ConnectorUrlConverter {

    public static final String VARIABLE_GUARD_CHARACTER = "@";
    /**
     * Splitting with this pattern treats every guard occurrence as a boundary; unknown names get
     * their guards back in the merge step of stringToVarConstValues.
     */
    public static final Pattern VARIABLE_GUARD_PATTERN = Pattern.compile(VARIABLE_GUARD_CHARACTER);

    private ConnectorUrlConverter() {
    }

    public static String varConstValuesToString(final List<AdvancedConnectorSettings.VarConstValue> values) {
        StringBuilder result = new StringBuilder();
        for (final AdvancedConnectorSettings.VarConstValue value : values) {
            result.append(getVarConstValue(value));
        }
        return result.toString();
    }

    public static String urlToString(final AdvancedConnectorSettings.Url url) {
        // A null URL prints as an empty string; the "?" is written only when at least one query
        // parameter exists.
        if (url == null) {
            return "";
        }
        final StringBuilder result = new StringBuilder();
        result.append(varConstValuesToString(url.getPathParams()));
        if (!url.getQueryParams().isEmpty()) {
            result.append("?");
        }
        boolean wasParam = false;
        for (AdvancedConnectorSettings.BasicParameter param : url.getQueryParams()) {
            if (wasParam) {
                result.append("&");
            }
            result.append(param.getName());
            result.append("=");
            result.append(varConstValuesToString(param.getValues()));
            wasParam = true;
        }
        return result.toString();
    }

    public static AdvancedConnectorSettings.Url stringToUrl(final String url, final Collection<String> variables) {
        final AdvancedConnectorSettings.Url result = new AdvancedConnectorSettings.Url();
        // Only the first "?" separates path from query, so any later ones stay in the query text.
        final int paramSeparator = url.indexOf('?');
        final String pathPart = paramSeparator == -1 ? url : url.substring(0, paramSeparator);
        final String paramsPart = paramSeparator == -1 ? "" : url.substring(paramSeparator + 1);
        result.setPathParams(stringToVarConstValues(pathPart, variables));
        result.setQueryParams(splitParams(paramsPart, variables));
        return result;
    }

    public static List<AdvancedConnectorSettings.BasicParameter> splitParams(final String paramsPart, final Collection<String> variables) {
        // An empty query string splits into one empty part, which is skipped, so the result is an
        // empty list; a part without "=" becomes a parameter with no values, and "a=1=2" gives
        // name "a" with value "1=2".
        final String[] parts = paramsPart.split("&");
        final List<AdvancedConnectorSettings.BasicParameter> result = new ArrayList<>(parts.length);
        for (String part : parts) {
            final int equalsPosition = part.indexOf('=');
            final String paramName = equalsPosition == -1 ? part : part.substring(0, equalsPosition);
            if (StrUtils.isEmpty(paramName)) {
                continue;
            }
            final String paramValue = equalsPosition == -1 ? "" : part.substring(equalsPosition + 1);
            result.add(new AdvancedConnectorSettings.BasicParameter(paramName, stringToVarConstValues(paramValue, variables)));
        }
        return result;
    }

    public static List<AdvancedConnectorSettings.VarConstValue> stringToVarConstValues(final String pathPart, final Collection<String> variables) {
        final List<AdvancedConnectorSettings.VarConstValue> intermList = new ArrayList<>();
        if (StrUtils.isEmpty(pathPart)) {
            return intermList;
        }
        boolean wasVariable = false;
        // The limit of -1 keeps trailing empty pieces, so "@host@" splits into "", "host", "" and
        // the closing guard still shows as the last piece.
        final String[] parts = VARIABLE_GUARD_PATTERN.split(pathPart, -1);
        for (int i = 0; i < parts.length; ++i) {
            wasVariable = !wasVariable && variables.contains(parts[i]) && i < parts.length - 1;
            if (wasVariable) {
                intermList.add(new AdvancedConnectorSettings.VarConstValue("", parts[i]));
            } else {
                intermList.add(new AdvancedConnectorSettings.VarConstValue(parts[i], ""));
            }
        }
        // merge consecutive constants, restoring the guard character between them
        AdvancedConnectorSettings.VarConstValue prevValue = null;
        for (final AdvancedConnectorSettings.VarConstValue value : intermList) {
            // With no variables, "a@b" first yields constants "a" and "b"; here "b" becomes "a@b"
            // and "a" is emptied, so runs of constants collapse into the last one and the emptied
            // ones are dropped below.
            if (prevValue != null && StrUtils.isEmpty(value.getVarName()) && StrUtils.isEmpty(prevValue.getVarName())) {
                value.setConstant(prevValue.getConstant() + VARIABLE_GUARD_CHARACTER + value.getConstant());
                prevValue.setConstant("");
            }
            prevValue = value;
        }
        // remove elements with both empty constant and variable name
        final List<AdvancedConnectorSettings.VarConstValue> result = new ArrayList<>();
        for (final AdvancedConnectorSettings.VarConstValue value : intermList) {
            if (!StrUtils.isEmpty(value.getVarName()) || !StrUtils.isEmpty(value.getConstant())) {
                result.add(value);
            }
        }
        return result;
    }

    private static String getVarConstValue(AdvancedConnectorSettings.VarConstValue value) {
        // A variable name takes precedence over a constant; a value with neither contributes
        // nothing.
        if (!StrUtils.isEmpty(value.getVarName())) {
            return getGuardedVariable(value.getVarName());
        }
        return !StrUtils.isEmpty(value.getConstant()) ? value.getConstant() : "";
    }

    public static String getGuardedVariable(final String varName) {
        final StringBuilder builder = new StringBuilder();
        builder.append(VARIABLE_GUARD_CHARACTER);
        builder.append(varName);
        builder.append(VARIABLE_GUARD_CHARACTER);
        return builder.toString();
    }
}
