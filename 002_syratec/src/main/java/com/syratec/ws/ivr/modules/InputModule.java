/*
 * Turns a built-in speech grammar into an input restriction for a visual IVR module.
 * setGrammarProperties lets the grammar call back the matching visit method, which creates the
 * restriction with a kind string and records that grammar's limits as GrammarProperty entries.
 * generate then resolves each entry against the current variables, converts it to a string,
 * integer or double, and copies it into the restriction attached to the returned value.
 * setGrammarProperties has to run before generate, because generate writes into the restriction
 * that only a visit method creates.
 */
package com.syratec.ws.ivr.modules;

import com.syratec.cc.interaction.VisualIvrModule;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.speechreco.Alphanum;
import com.syratec.ivr.common.speechreco.BuiltinGrammar;
import com.syratec.ivr.common.speechreco.Ccexpdate;
import com.syratec.ivr.common.speechreco.Creditcard;
import com.syratec.ivr.common.speechreco.Currency;
import com.syratec.ivr.common.speechreco.Date;
import com.syratec.ivr.common.speechreco.Digits;
import com.syratec.ivr.common.speechreco.External;
import com.syratec.ivr.common.speechreco.GrammarVisitor;
import com.syratec.ivr.common.speechreco.IntNumber;
import com.syratec.ivr.common.speechreco.Phone;
import com.syratec.ivr.common.speechreco.Socialsecurity;
import com.syratec.ivr.common.speechreco.Time;
import com.syratec.ivr.common.speechreco.ZipCode;
import com.syratec.ivr.engine.MediaType;
import com.syratec.ws.ivr.resources.data.ModuleValue;
import com.syratec.ws.ivr.resources.data.VivrInputRestriction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jboss.logging.Logger;

public class InputModule extends BaseModule implements GrammarVisitor {

    private static final Logger LOG = Logger.getLogger(InputModule.class);
    /**
     * Name of the variable that receives the input. It stays null until setVariable is called, and
     * generate passes it on as the target variable either way.
     */
    private String variable;
    private VivrInputRestriction restriction;

    /**
     * Limits gathered by the visit methods, each with a literal value and an optional variable
     * name. Lookups take the first entry of a type, so if a grammar is applied twice the earlier
     * entries win while restriction is replaced.
     */
    private final List<GrammarProperty> properties;
    /**
     * Raw session parameter is_e164, read once in the constructor. visit(Phone) later stores it as
     * a literal with no variable name, so the call variables cannot override it.
     */
    private final String e164;

    public InputModule(ModuleType type, Module module, Map<String, String> sessionParams, MediaType mediaType, Collection<String> usedModuleIds) {
        super(type, module, sessionParams, mediaType, usedModuleIds);
        this.e164 = sessionParams.get("is_e164");
        this.properties = new ArrayList<>();
    }

    @Override
    public ModuleValue generate(Map<String, String> vars, Map<String, String> cavs, VisualIvrModule ivrModule) {
        ModuleValue value = super.generate(vars, cavs, ivrModule);
        value.setTargetVariable(variable);
        // Every restriction field is written on each call. A field whose property type was not
        // recorded by the visit method, such as MAXLENGTH for a date grammar, is set to null.
        // Currency and number bounds are read as doubles, while date, time and expiry bounds are
        // read as integers.
        restriction.setMaxAllowedDouble(getDoubleValue(GrammarProperty.Type.MAXALLOWED_DOUBLE, vars));
        restriction.setMinAllowedDouble(getDoubleValue(GrammarProperty.Type.MINALLOWED_DOUBLE, vars));
        restriction.setReferenceDate(getStringValue(GrammarProperty.Type.REFERENCEDATE, vars));
        restriction.setMaxLength(getIntegerValue(GrammarProperty.Type.MAXLENGTH, vars));
        restriction.setMinLength(getIntegerValue(GrammarProperty.Type.MINLENGTH, vars));
        restriction.setMaxAllowedInteger(getIntegerValue(GrammarProperty.Type.MAXALLOWED_INTEGER, vars));
        restriction.setMinAllowedInteger(getIntegerValue(GrammarProperty.Type.MINALLOWED_INTEGER, vars));
        restriction.setIsE164(getStringValue(GrammarProperty.Type.E164, vars));
        restriction.setLanguage(getStringValue(GrammarProperty.Type.LANGUAGE, vars));
        value.setInputRestriction(restriction);
        return value;
    }

    public void setVariable(String variable) {
        this.variable = variable;
    }

    /**
     * If no such property then null returned
     */
    private Integer getIntegerValue(GrammarProperty.Type type, Map<String, String> vars) {
        // Parses the resolved string. For example, a MAXLENGTH value of "10" gives 10, while "abc"
        // or "1.5" fails Integer.valueOf, is logged as a warning and yields null, the same result
        // as a missing property.
        String value = getStringValue(type, vars);
        if (null == value) {
            return null;
        }

        try {
            return Integer.valueOf(value);
        } catch (Exception e) {
            LOG.warn("Failed to get integer value for type '" + type + "', reason :" + e.getMessage());
        }
        return null;
    }

    /**
     * If no such property then null returned
     */
    private Double getDoubleValue(GrammarProperty.Type type, Map<String, String> vars) {
        // Same as the integer case but with Double.valueOf, so "12.50" gives 12.5, and a string
        // that cannot be parsed is logged and treated as absent.
        String value = getStringValue(type, vars);
        if (null == value) {
            return null;
        }

        try {
            return Double.valueOf(value);
        } catch (Exception e) {
            LOG.warn("Failed to get double value for type '" + type + "', reason :" + e.getMessage());
        }
        return null;
    }

    /**
     * If no such property then null returned
     */
    private String getStringValue(GrammarProperty.Type type, Map<String, String> vars) {
        GrammarProperty property = getPropertyByType(type);
        if (null == property) {
            return null;
        }

        // A variable binding takes priority. With a property holding "10" under variable maxLen
        // and vars containing maxLen=6, the result is "6". If the property has no variable name,
        // or vars lacks that key, the literal value from the grammar is returned instead.
        String varName = property.getVariableName();
        if (null != varName && vars.containsKey(varName)) {
            return vars.get(varName);
        }

        return property.getValue();
    }

    /**
     * Linear scan that returns the first property whose type matches, compared by identity as enum
     * constants are. Each visit method adds at most two entries.
     */
    private GrammarProperty getPropertyByType(GrammarProperty.Type type) {
        for (GrammarProperty property : properties) {
            if (type == property.getType()) {
                return property;
            }
        }

        return null;
    }

    public void setGrammarProperties(BuiltinGrammar grammar) {
        // Double dispatch: the grammar's accept calls back the visit overload for its concrete
        // class, which fills restriction and properties.
        grammar.accept(this);
    }

    @Override
    public void visit(com.syratec.ivr.common.speechreco.Boolean grammar) {
        // Grammars without limits, like this one, only set the restriction kind and add no
        // properties, so every bound in generate ends up null.
        restriction = new VivrInputRestriction("boolean");
    }

    @Override
    public void visit(Ccexpdate grammar) {
        restriction = new VivrInputRestriction("ccexpdate");
        // The expiry date's maximum is stored as an integer bound and its reference date as a
        // plain string. No minimum is recorded for this grammar.
        String value = grammar.getProperty(BuiltinGrammar.PropertyType.MAXALLOWED).valueAsString();
        String variable = grammar.getVariableForProperty(BuiltinGrammar.PropertyType.MAXALLOWED);
        properties.add(new GrammarProperty(GrammarProperty.Type.MAXALLOWED_INTEGER, value, variable));

        String referenceDate = grammar.getProperty(BuiltinGrammar.PropertyType.REFERENCEDATE).valueAsString();
        String referenceDateVariable = grammar.getVariableForProperty(BuiltinGrammar.PropertyType.REFERENCEDATE);
        properties.add(new GrammarProperty(GrammarProperty.Type.REFERENCEDATE, referenceDate, referenceDateVariable));
    }

    @Override
    public void visit(Creditcard grammar) {
        restriction = new VivrInputRestriction("creditcard");
    }

    @Override
    public void visit(Currency grammar) {
        restriction = new VivrInputRestriction("currency");
        String value = grammar.getProperty(BuiltinGrammar.PropertyType.MAXALLOWED).valueAsString();
        String variable = grammar.getVariableForProperty(BuiltinGrammar.PropertyType.MAXALLOWED);
        // Currency limits are kept as doubles so that fractional amounts survive parsing.
        properties.add(new GrammarProperty(GrammarProperty.Type.MAXALLOWED_DOUBLE, value, variable));

        value = grammar.getProperty(BuiltinGrammar.PropertyType.MINALLOWED).valueAsString();
        variable = grammar.getVariableForProperty(BuiltinGrammar.PropertyType.MINALLOWED);
        properties.add(new GrammarProperty(GrammarProperty.Type.MINALLOWED_DOUBLE, value, variable));

    }

    @Override
    public void visit(Date grammar) {
        restriction = new VivrInputRestriction("date");
        String value = grammar.getProperty(BuiltinGrammar.PropertyType.MAXALLOWED).valueAsString();
        String variable = grammar.getVariableForProperty(BuiltinGrammar.PropertyType.MAXALLOWED);
        properties.add(new GrammarProperty(GrammarProperty.Type.MAXALLOWED_INTEGER, value, variable));

        value = grammar.getProperty(BuiltinGrammar.PropertyType.MINALLOWED).valueAsString();
        variable = grammar.getVariableForProperty(BuiltinGrammar.PropertyType.MINALLOWED);
        properties.add(new GrammarProperty(GrammarProperty.Type.MINALLOWED_INTEGER, value, variable));
    }

    @Override
    public void visit(Digits grammar) {
        restriction = new VivrInputRestriction("digits");
        String value = grammar.getProperty(BuiltinGrammar.PropertyType.MAXLENGTH).valueAsString();
        String variable = grammar.getVariableForProperty(BuiltinGrammar.PropertyType.MAXLENGTH);
        // Digits grammars restrict length rather than value, so they fill MAXLENGTH and MINLENGTH.
        properties.add(new GrammarProperty(GrammarProperty.Type.MAXLENGTH, value, variable));

        value = grammar.getProperty(BuiltinGrammar.PropertyType.MINLENGTH).valueAsString();
        variable = grammar.getVariableForProperty(BuiltinGrammar.PropertyType.MINLENGTH);
        properties.add(new GrammarProperty(GrammarProperty.Type.MINLENGTH, value, variable));

    }

    @Override
    public void visit(com.syratec.ivr.common.speechreco.Number grammar) {
        restriction = new VivrInputRestriction("number");
        String value = grammar.getProperty(BuiltinGrammar.PropertyType.MAXALLOWED).valueAsString();
        String variable = grammar.getVariableForProperty(BuiltinGrammar.PropertyType.MAXALLOWED);
        properties.add(new GrammarProperty(GrammarProperty.Type.MAXALLOWED_DOUBLE, value, variable));

        value = grammar.getProperty(BuiltinGrammar.PropertyType.MINALLOWED).valueAsString();
        variable = grammar.getVariableForProperty(BuiltinGrammar.PropertyType.MINALLOWED);
        properties.add(new GrammarProperty(GrammarProperty.Type.MINALLOWED_DOUBLE, value, variable));
    }

    @Override
    public void visit(Phone grammar) {
        restriction = new VivrInputRestriction("phone");
        // The language may come from a call variable, but the E164 entry always takes the session
        // parameter captured in the constructor.
        String value = grammar.getProperty(BuiltinGrammar.PropertyType.LANGUAGE).valueAsString();
        String variable = grammar.getVariableForProperty(BuiltinGrammar.PropertyType.LANGUAGE);
        properties.add(new GrammarProperty(GrammarProperty.Type.LANGUAGE, value, variable));
        properties.add(new GrammarProperty(GrammarProperty.Type.E164, e164, null));
    }

    @Override
    public void visit(Socialsecurity grammar) {
        // Social security input is mapped to the generic text kind, with no limits.
        restriction = new VivrInputRestriction("text");
    }

    @Override
    public void visit(Time grammar) {
        restriction = new VivrInputRestriction("time");
        String value = grammar.getProperty(BuiltinGrammar.PropertyType.MAXALLOWED).valueAsString();
        String variable = grammar.getVariableForProperty(BuiltinGrammar.PropertyType.MAXALLOWED);
        properties.add(new GrammarProperty(GrammarProperty.Type.MAXALLOWED_INTEGER, value, variable));

        value = grammar.getProperty(BuiltinGrammar.PropertyType.MINALLOWED).valueAsString();
        variable = grammar.getVariableForProperty(BuiltinGrammar.PropertyType.MINALLOWED);
        properties.add(new GrammarProperty(GrammarProperty.Type.MINALLOWED_INTEGER, value, variable));
    }

    @Override
    public void visit(ZipCode grammar) {
        restriction = new VivrInputRestriction("zipCode");
    }

    @Override
    public void visit(IntNumber grammar) {
        restriction = new VivrInputRestriction("intNumber");
    }

    @Override
    public void visit(Alphanum grammar) {
        restriction = new VivrInputRestriction("alphanum");
    }

    @Override
    public void visit(External grammar) {
        // External grammars fall back to the same alphanum kind as Alphanum, with no limits.
        restriction = new VivrInputRestriction("alphanum");
    }
}
