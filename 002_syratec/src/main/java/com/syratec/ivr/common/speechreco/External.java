/*
 * Models a recognition grammar whose rules come from external grammar documents: a voice one and
 * an optional DTMF one. Each is described by a rule URI, a rule id and a result variable id, all
 * stored as properties. validate checks them at design time, when values may still be bound to
 * variables. validatePropertiesValues checks the resolved values at run time. Either branch may be
 * disabled, but at least one rule URI must be enabled, and the local-storage flags turn off URL
 * checking of the matching URI in both phases.
 */
package com.syratec.ivr.common.speechreco;

import com.syratec.inf.SecureValue;
import com.syratec.ivr.variables.Type;
import com.syratec.util.Logger;

import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.validator.routines.UrlValidator;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class External extends BuiltinGrammar {

    /**
     * Format template for a voice grammar document taking two %s arguments in order: the URI
     * placed in the ruleref element, then the expression assigned to MEANING in the rule's tag.
     */
    public static final String XML_PATTERN = "<?xml version='1.0' encoding='ISO-8859-1'?>" +
            "<grammar xml:lang=\"en-US\" version=\"1.0\" root=\"Five9Grammar\" " +
            "tag-format=\"swi-semantics/1.0\" xmlns=\"http://www.w3.org/2001/06/grammar\">" +
            "<meta name=\"swirec_enable_robust_compile\" content=\"1\"/>" +
            "<rule id=\"Five9Grammar\" scope=\"public\"><ruleref uri=\"%s\"/><tag>MEANING=%s;</tag></rule></grammar>";
    /**
     * Same template as XML_PATTERN but with mode="dtmf" on the grammar element; the argument order
     * is identical.
     */
    public static final String XML_DTMF_PATTERN = "<?xml version='1.0' encoding='ISO-8859-1'?>" +
            "<grammar xml:lang=\"en-US\" version=\"1.0\" mode=\"dtmf\" root=\"Five9Grammar\" " +
            "tag-format=\"swi-semantics/1.0\" xmlns=\"http://www.w3.org/2001/06/grammar\">" +
            "<meta name=\"swirec_enable_robust_compile\" content=\"1\"/>" +
            "<rule id=\"Five9Grammar\" scope=\"public\"><ruleref uri=\"%s\"/><tag>MEANING=%s;</tag></rule></grammar>";

    /**
     * Accepts only absolute URLs with the http or https scheme, so an empty string or a relative
     * path fails.
     */
    private static final UrlValidator URL_VALIDATOR = new UrlValidator(new String[]{"http", "https"});
    /**
     * A rule id is a letter followed by letters, digits or underscores; since matches() needs the
     * whole string to fit, "main_1" passes while "1main" and "" fail.
     */
    private static final Pattern RULE_ID_PATTERN = Pattern.compile("^[a-zA-Z]\\w*");
    /**
     * A variable id is a letter followed by dot-separated word runs: "call.result" passes, while
     * "call..result", "call." and "" fail because each dot needs at least one word character after
     * it.
     */
    private static final Pattern VARIABLE_PATTERN = Pattern.compile("^[a-zA-Z](\\.?\\w+)*");

    private static final Logger LOG = new Logger(External.class);

    /**
     * When true, the voice rule URI is not checked as a URL in either phase; rule id and variable
     * id checks still apply.
     */
    private boolean voiceGrammarFromLocalStorage = false;
    private boolean dtmfGrammarFromLocalStorage = false;


    /**
     * Voice properties start enabled and DTMF ones disabled, all holding "", so a fresh instance
     * fails validate with RULEREF_URI_INVALID until a real URI is set.
     */
    External() {
        super(Type.STRING, "External grammar", true);
        addProperty(PropertyType.RULEREF, "", true);
        addProperty(PropertyType.RULEID, "", true);
        addProperty(PropertyType.VARIABLEID, "", true);
        addProperty(PropertyType.RULEREF_DTMF, "", false);
        addProperty(PropertyType.RULEID_DTMF, "", false);
        addProperty(PropertyType.VARIABLEID_DTMF, "", false);
    }

    /**
     * The local-storage flags are fields of this class and are copied here; without these lines a
     * copy would fall back to URL checking.
     */
    External(External bg) {
        super(bg);
        this.voiceGrammarFromLocalStorage = bg.voiceGrammarFromLocalStorage;
        this.dtmfGrammarFromLocalStorage = bg.dtmfGrammarFromLocalStorage;
    }

    /**
     * Adds, as disabled empty strings, only those DTMF properties for which getProperty returns
     * null, leaving existing ones untouched. Both validation methods cast these properties and
     * call isEnabled on them, so they must exist first.
     */
    public static void addMissedDtmfProperties(External external) {
        if (external.getProperty(PropertyType.RULEREF_DTMF) == null) {
            external.addProperty(PropertyType.RULEREF_DTMF, "", false);
        }
        if (external.getProperty(PropertyType.RULEID_DTMF) == null) {
            external.addProperty(PropertyType.RULEID_DTMF, "", false);
        }
        if (external.getProperty(PropertyType.VARIABLEID_DTMF) == null) {
            external.addProperty(PropertyType.VARIABLEID_DTMF, "", false);
        }
    }

    @Override
    public BuiltinGrammar copy() {
        return new External(this);
    }

    /**
     * The voice branch is checked before the DTMF branch, so a voice error is reported first; the
     * not-specified error comes only when both rule URIs are disabled.
     */
    @Override
    public void validate() throws BuiltinGrammarException {
        StringProperty ruleuri = (StringProperty) getProperty(PropertyType.RULEREF);
        if (ruleuri.isEnabled()) {
            validateRuleRef();
        }

        StringProperty ruleUriDtmf = (StringProperty) getProperty(PropertyType.RULEREF_DTMF);
        if (ruleUriDtmf.isEnabled()) {
            validateRuleRefDtmf(ruleUriDtmf);
        }

        if (!ruleuri.isEnabled() && !ruleUriDtmf.isEnabled()) {
            throw new BuiltinGrammarException(BuiltinGrammarException.Cause.RULEREF_URI_NOT_SPECIFIED);
        }
    }

    /**
     * The URL check is skipped for local storage or when the URI is bound to a variable, since
     * only a literal can be checked now; rule id and variable id are validated either way.
     */
    private void validateRuleRef() throws BuiltinGrammarException {
        if (!voiceGrammarFromLocalStorage && null == getVariableForProperty(PropertyType.RULEREF)) {
            StringProperty ruleuri = (StringProperty) getProperty(PropertyType.RULEREF);
            if (!URL_VALIDATOR.isValid(ruleuri.getValue())) {
                throw new BuiltinGrammarException(BuiltinGrammarException.Cause.RULEREF_URI_INVALID);
            }
        }
        // Rule ID validation.
        validateRuleId();

        // Variable validation.
        validateProperty();
    }

    private void validateProperty() throws BuiltinGrammarException {
        validateProperty(
                PropertyType.VARIABLEID,
                BuiltinGrammarException.Cause.VARIABLEID_NOT_SET,
                VARIABLE_PATTERN,
                BuiltinGrammarException.Cause.VARIABLE_INVALID);
    }

    private void validateRuleId() throws BuiltinGrammarException {
        validateProperty(
                PropertyType.RULEID,
                BuiltinGrammarException.Cause.RULEID_NOT_SET,
                RULE_ID_PATTERN,
                BuiltinGrammarException.Cause.RULEID_INVALID);
    }

    private void validateRuleRefDtmf(StringProperty ruleUriDtmf) throws BuiltinGrammarException {
        if (isPropertySetByValue(PropertyType.RULEREF_DTMF) && !dtmfGrammarFromLocalStorage && !URL_VALIDATOR.isValid(ruleUriDtmf.getValue())) {
            throw new BuiltinGrammarException(BuiltinGrammarException.Cause.RULEREF_URI_DTMF_INVALID);
        }
        validateRuleIdDtmf();
        validateVariableIdDtmf();
    }

    /**
     * A disabled property raises the not-set cause. An enabled one holding a literal must match
     * the pattern, while one bound to a variable is left for run time. An enabled "" fails both
     * patterns and gives the invalid cause.
     */
    private void validateProperty(PropertyType type, BuiltinGrammarException.Cause caseNotSet,
                                  Pattern correctPattern, BuiltinGrammarException.Cause causeInvalid) throws BuiltinGrammarException {
        final StringProperty property = (StringProperty) getProperty(type);
        if (!property.isEnabled()) {
            throw new BuiltinGrammarException(caseNotSet);
        } else if (isPropertySetByValue(type) && !correctPattern.matcher(property.getValue()).matches()) {
            throw new BuiltinGrammarException(causeInvalid);
        }
    }

    /**
     * True when no variable is bound, meaning the stored value is the literal to check.
     */
    private boolean isPropertySetByValue(PropertyType type) {
        return getVariableForProperty(type) == null;
    }

    private void validateRuleIdDtmf() throws BuiltinGrammarException {
        validateProperty(
                PropertyType.RULEID_DTMF,
                BuiltinGrammarException.Cause.RULEID_DTMF_NOT_SET,
                RULE_ID_PATTERN,
                BuiltinGrammarException.Cause.RULEID_DTMF_INVALID);
    }

    private void validateVariableIdDtmf() throws BuiltinGrammarException {
        validateProperty(
                PropertyType.VARIABLEID_DTMF,
                BuiltinGrammarException.Cause.VARIABLEID_DTMF_NOT_SET,
                VARIABLE_PATTERN,
                BuiltinGrammarException.Cause.VARIABLEID_DTMF_INVALID);
    }

    @Override
    public void accept(GrammarVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * External grammar does not accept DTMF input here.
     *
     * @param secureValue       value of string of digits entered by caller
     * @param propertyProvider  provide actual property values
     * @throws DtmfParseException always
     */
    @Override
    public SecureValue parseDtmfInput(SecureValue secureValue, PropertyValueProvider propertyProvider) throws DtmfParseException {
        throw new DtmfParseException("External grammar doesn't support dtmf input");
    }

    @Override
    public int getMaxDtmfDigits() {
        return 256;
    }

    //--- Runtime

    @Override
    public void validatePropertiesValues(PropertyValueProvider propertyProvider) throws Exception {
        // Unlike validate, each enabled branch here is checked against URL and patterns even when
        // its value came from a variable.
        StringProperty ruleUri = (StringProperty) getProperty(PropertyType.RULEREF);
        if (ruleUri.isEnabled()) {
            validateRuleRefInExecution(propertyProvider);
        }

        StringProperty ruleUriDtmf = (StringProperty) getProperty(PropertyType.RULEREF_DTMF);
        if (ruleUriDtmf.isEnabled()) {
            validateRuleRefDtmfInExecution(propertyProvider);
        }

        if (!ruleUri.isEnabled() && !ruleUriDtmf.isEnabled()) {
            throw new BuiltinGrammarException(BuiltinGrammarException.Cause.RULEREF_URI_NOT_SPECIFIED);
        }
    }

    /**
     * If a value cannot be resolved, getPropertyValue yields "". That fails the URL test unless
     * the DTMF flag is set, and it fails the rule id pattern, so the problem surfaces as an
     * invalid-value cause.
     */
    private void validateRuleRefDtmfInExecution(PropertyValueProvider propertyProvider) throws Exception {
        String ruleuriDtmf = getPropertyValue(PropertyType.RULEREF_DTMF, propertyProvider);
        if (!dtmfGrammarFromLocalStorage && !URL_VALIDATOR.isValid(ruleuriDtmf)) {
            throw new BuiltinGrammarException(BuiltinGrammarException.Cause.RULEREF_URI_DTMF_INVALID);
        }
        String ruleidDtmf = getPropertyValue(PropertyType.RULEID_DTMF, propertyProvider);
        if (!RULE_ID_PATTERN.matcher(ruleidDtmf).matches()) {
            throw new BuiltinGrammarException(BuiltinGrammarException.Cause.RULEID_DTMF_INVALID);
        }
        String varIdDtmf = getPropertyValue(PropertyType.VARIABLEID_DTMF, propertyProvider);
        if (!VARIABLE_PATTERN.matcher(varIdDtmf).matches()) {
            throw new BuiltinGrammarException(BuiltinGrammarException.Cause.VARIABLEID_DTMF_INVALID);
        }
    }

    /**
     * The voice checks run in the same order as the DTMF ones (URL, rule id, variable id) and stop
     * at the first failure.
     */
    private void validateRuleRefInExecution(PropertyValueProvider propertyProvider) throws Exception {
        String ruleuri = getPropertyValue(PropertyType.RULEREF, propertyProvider);
        if (!voiceGrammarFromLocalStorage && !URL_VALIDATOR.isValid(ruleuri)) {
            throw new BuiltinGrammarException(BuiltinGrammarException.Cause.RULEREF_URI_INVALID);
        }
        String ruleid = getPropertyValue(PropertyType.RULEID, propertyProvider);
        if (!RULE_ID_PATTERN.matcher(ruleid).matches()) {
            throw new BuiltinGrammarException(BuiltinGrammarException.Cause.RULEID_INVALID);
        }
        String var = getPropertyValue(PropertyType.VARIABLEID, propertyProvider);
        if (!VARIABLE_PATTERN.matcher(var).matches()) {
            throw new BuiltinGrammarException(BuiltinGrammarException.Cause.VARIABLE_INVALID);
        }
    }

    /**
     * Turns a DtmfParseException from the base lookup into a logged warning and an empty string,
     * so callers always get a string to validate; other exceptions pass through.
     */
    @Override
    public String getPropertyValue(PropertyType propertyType, PropertyValueProvider valueProvider) {
        try {
            return super.getPropertyValue(propertyType, valueProvider);
        } catch (DtmfParseException e) {
            LOG.warn("Failed to get value of property: " + propertyType + ", error: " + e.getMessage());
            return "";
        }
    }

    public boolean isVoiceGrammarFromLocalStorage() {
        return voiceGrammarFromLocalStorage;
    }

    public boolean isDtmfGrammarFromLocalStorage() {
        return dtmfGrammarFromLocalStorage;
    }

    public void setVoiceGrammarFromLocalStorage(boolean voiceGrammarFromLocalStorage) {
        this.voiceGrammarFromLocalStorage = voiceGrammarFromLocalStorage;
    }

    public void setDtmfGrammarFromLocalStorage(boolean dtmfGrammarFromLocalStorage) {
        this.dtmfGrammarFromLocalStorage = dtmfGrammarFromLocalStorage;
    }

}
