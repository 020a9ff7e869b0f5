/*
 * Checks whether an advanced connector's URL and, for POST connectors, its form body can be stored
 * with the given custom attribute values (CAVs). test splits the URL into path and query, then
 * sends each part through parseTemplate or parseParams. parseParams calls parseTemplate on each
 * parameter value. parseTemplate splits text into constants and @name@ placeholders and rejects
 * secure CAVs. Every helper reports a problem by throwing ConnectorConfigurationException, and
 * test turns that into false. The parsed lists are built but only the exceptions decide the
 * result; there is no shared state between calls.
 */
package com.syratec.cc.interfaces;

import com.syratec.cc.interfaces.AdvancedConnectorSettings.BasicParameter;
import com.syratec.cc.interfaces.AdvancedConnectorSettings.HttpMethod;
import com.syratec.cc.interfaces.AdvancedConnectorSettings.VarConstValue;
import com.syratec.cc.interfaces.ConnectorConfigurationException.Type;
import com.syratec.util.FlagsUtil;
import com.syratec.util.StrUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.StringTokenizer;

import org.apache.commons.lang.StringUtils;

import static java.nio.charset.StandardCharsets.UTF_8;

public abstract class AdvancedConnectorTransformationFilter {

    private AdvancedConnectorTransformationFilter() {
    }

    /**
     * Validates, that connector value with CAVs is possible to store
     *
     * @param connector - connector
     * @param cavs      - list of existed cavs
     * @return true if connector is valid and can be stored, false otherwise
     */
    public static boolean test(ConnectorValue connector, List<? extends CAVFullValue> cavs) {
        // Only ConnectorConfigurationException is mapped to false; any other runtime exception
        // thrown by the helpers reaches the caller.
        try {
            // Bit 28 of the flags picks POST, otherwise GET; the method only decides whether the
            // form body is validated below.
            HttpMethod method =
                    FlagsUtil.isSet(connector.getFlags(), 28)
                            ? HttpMethod.HTTP_METHOD_POST : HttpMethod.HTTP_METHOD_GET;
            if (!StringUtils.isBlank(connector.getUrl())) {
                String fullUrl = StrUtils.nonNullStr(connector.getUrl());

                StringTokenizer urlPartsTokenizer = new StringTokenizer(fullUrl, "?");

                String path = urlPartsTokenizer.nextToken();
                // The path may hold @name@ placeholders but is not split into name=value pairs.
                parseTemplate(path, cavs);

                if (urlPartsTokenizer.hasMoreTokens()) {
                    String query = urlPartsTokenizer.nextToken();
                    parseParams(query, cavs);
                }
            }
            // The form body is checked whenever the method is POST, even when the URL is blank.
            if (HttpMethod.HTTP_METHOD_POST.equals(method)) {
                // Parse form
                String postQuery = StrUtils.nonNullStr(connector.getPostQuery());

                boolean addWorksheet = FlagsUtil.isSet(connector.getFlags(), 29);

                // Fails when bit 29 (add worksheet) is set but bit 24 is not.
                validateWorksheetUsage(addWorksheet, connector.getFlags());

                parseParams(postQuery, cavs);
            }
            return true;
        } catch (ConnectorConfigurationException e) {
            return false;
        }
    }

    /**
     * @param solidValue         - solid value for template
     * @param cavs               - list of existing cavs
     * @return list of items constants and cavs
     * @throws ConnectorConfigurationException validates, that all cavs is used correctly
     */
    private static List<VarConstValue> parseTemplate(String solidValue,
                                                     List<? extends CAVFullValue> cavs)
            throws ConnectorConfigurationException {
        // Builds the list in one pass: every token is appended as a constant first, and when a
        // placeholder closes, its three trailing entries are swapped for one variable entry.
        List<VarConstValue> varConstValues = new ArrayList<>();

        String foundCav = null;
        boolean cavHunting = false;

        // Returning delimiters makes each "@" its own token, so names and "@" tokens alternate.
        StringTokenizer pairTokenizer = new StringTokenizer(solidValue, "@", true);
        while (pairTokenizer.hasMoreTokens()) {
            String token = pairTokenizer.nextToken();
            varConstValues.add(new VarConstValue(token, null));
            if ("@".equals(token)) {
                // An "@" starts hunting only when no CAV name is pending; with a pending name it
                // is the closing "@".
                cavHunting = foundCav == null; // start hunting for value
                if (!cavHunting) { // found second @
                    // add found cav and clear triple
                    for (int i = 0; i < 3; i++) { // remove @, cav_name, @
                        varConstValues.remove(varConstValues.size() - 1);
                    }
                    varConstValues.add(new VarConstValue(null, foundCav));
                    foundCav = null;
                }
                continue;
            }
            // A name that matches no CAV leaves foundCav null, so the next "@" starts hunting
            // again: "@Y@" stays as three constants.
            if (cavHunting) { // search, if token after @ is cav
                Optional<? extends CAVFullValue> cav =
                        cavs.stream().filter(c -> c.getFullName().equals(token)).findFirst();
                if (cav.isPresent()) { // if yes - use the name as a found key
                    foundCav = token;
                    // The secure check runs as soon as a name after "@" matches a CAV.
                    checkCavValidUsage(cav.get());
                }
            }
        }
        return varConstValues;
    }

    /**
     * @param solidQueryParams   - solid query params
     * @param cavs               - list of existed cavs
     * @return list of parameters, whose values represent the constant values and cavs
     * @throws ConnectorConfigurationException in case of invalid syntax of solid query params or secure cav usage
     */
    private static List<BasicParameter> parseParams(String solidQueryParams,
                                                    List<? extends CAVFullValue> cavs)
            throws ConnectorConfigurationException {
        // Starts false, so a leading "&" or "&&" fails; it becomes true after each pair and false
        // again after each "&".
        boolean delimExpected = false;
        List<BasicParameter> queryParams = new ArrayList<>();

        StringTokenizer pairTokenizer = new StringTokenizer(solidQueryParams, "&", true);
        while (pairTokenizer.hasMoreTokens()) {
            String pair = pairTokenizer.nextToken();
            if ("&".equals(pair)) {
                if (delimExpected) { //we wait delimiter
                    delimExpected = !delimExpected;
                } else { //we can't expect delimiter
                    throw new ConnectorConfigurationException(Type.CONVERTION_CANNOT_BE_MADE,
                            "Query/Form prameter cannot be empty and should look like this: '..&name=value&..'");
                }
            } else {
                delimExpected = !delimExpected;

                // With "=" returned as a token, a valid pair yields exactly name, "=", value:
                // "a=1" gives "a", "=", "1"; "=1" fails on the name check; "a" fails for lacking
                // "="; "a=" fails for an empty value.
                StringTokenizer paramTokenizer = new StringTokenizer(pair, "=", true);
                String currentToken = paramTokenizer.nextToken();

                if ("=".equals(currentToken)) {//no name is found
                    throw new ConnectorConfigurationException(Type.INVALID_PARAM_NAME,
                            "Query/Form prameter have to contain non-empty name and should look like this:"
                                    + " '..&name=value&..'");
                }
                // Placeholders are not allowed in names; the check runs on the raw, still-encoded
                // text.
                String encodedName = currentToken;
                if (encodedName.contains("@")) {
                    throw new ConnectorConfigurationException(Type.CONVERTION_CANNOT_BE_MADE,
                            encodedName + " contains CAVs placeholders");
                }
                String decodedName;

                try {
                    // URLDecoder turns "+" into a space and decodes %XX escapes; a malformed
                    // escape such as "%zz" throws IllegalArgumentException, which is reported as a
                    // conversion error.
                    decodedName = URLDecoder.decode(encodedName, UTF_8.name());
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    throw new ConnectorConfigurationException(Type.CONVERTION_CANNOT_BE_MADE,
                            "'" + encodedName + "' cannot be decoded");
                }

                BasicParameter.BasicParameterBuilder bpBuilder = BasicParameter.builder().name(decodedName);

                if (!paramTokenizer.hasMoreTokens()) { //no '=' is found
                    throw new ConnectorConfigurationException(Type.CONVERTION_CANNOT_BE_MADE,
                            "Query/Form prameter have to contain '=' "
                                    + "and should look like this: '..&name=value&..'");
                }

                paramTokenizer.nextToken();

                if (!paramTokenizer.hasMoreTokens()) { //no value is found
                    throw new ConnectorConfigurationException(Type.INVALID_PARAM_VALUE,
                            "Query/Form prameter have to contain non-empty "
                                    + "value and should look like this: '..&name=value&..'");
                }

                String encodedValue = paramTokenizer.nextToken();
                // Placeholders are split out before decoding, so an encoded "%40" in a value
                // becomes a literal "@" constant and never a placeholder marker.
                List<VarConstValue> values = parseTemplate(encodedValue, cavs);

                if (values.isEmpty()) {
                    throw new ConnectorConfigurationException(Type.CONVERTION_CANNOT_BE_MADE,
                            "Query/Form prameter's value have to be non empty");
                }

                // Only constant pieces are URL-decoded in place; variable pieces keep their CAV
                // name.
                for (VarConstValue value : values) {
                    if (!isVariable(value)) {
                        String decodedValue;

                        try {
                            decodedValue = URLDecoder.decode(value.getConstant(), UTF_8.name());
                        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                            throw new ConnectorConfigurationException(Type.CONVERTION_CANNOT_BE_MADE,
                                    "'" + value.getConstant() + "' cannot be decoded");
                        }
                        value.setConstant(decodedValue);
                    }
                }

                bpBuilder.values(values);
                queryParams.add(bpBuilder.build());

                // A second "=" leaves tokens behind: "a=1=2" tokenizes to "a", "=", "1", "=", "2",
                // so this check fails after value "1".
                if (paramTokenizer.hasMoreTokens()) { //no more tokens is expected
                    throw new ConnectorConfigurationException(Type.CONVERTION_CANNOT_BE_MADE,
                            "Query/Form prameter have to contain only name "
                                    + "and value and should look like this: '..&name=value&..'");
                }
            }
        }
        return queryParams;
    }

    /**
     * Constants are built with a null variable name, so only entries created for a matched CAV
     * count as variables.
     */
    private static boolean isVariable(VarConstValue vcv) {
        return StrUtils.isNotEmpty(vcv.getVarName());
    }

    private static void checkCavValidUsage(CAVFullValue cav)
            throws ConnectorConfigurationException {
        // Any secure CAV is rejected, whether it is in the path, the query or the form body.
        if (cav.isSecure()) {
            throw new ConnectorConfigurationException(Type.SECURE_CAVS_IS_PROHIBITED_HERE,
                    "Secure CAVs cannot be used in advanced connectors");
        }
    }

    private static void validateWorksheetUsage(boolean addWorksheet, long flags)
            throws ConnectorConfigurationException {
        // Throws only when the worksheet is requested and bit 24 of the flags is clear.
        if (addWorksheet && FlagsUtil.isNotSet(flags, 24)) {
            throw new ConnectorConfigurationException(
                    Type.WORKSHEET_IS_NOT_ALLOWED_WITH_SUCH_EVENT,
                    "Worksheet can be used with on disposition event only");
        }
    }
}
