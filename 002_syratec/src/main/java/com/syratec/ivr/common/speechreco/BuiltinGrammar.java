/*
 * Abstract base for built-in speech and DTMF grammars. Each grammar holds an ordered list of
 * properties, a main MEANING return value and further return values, plus a map that binds some
 * properties to variables whose values are read at run time. getGrammar turns the enabled
 * properties into a builtin: URI, resolving bound properties through a PropertyValueProvider.
 * Subclasses supply copying, validation and DTMF parsing, and use the shared helpers for property
 * lookup and numeric range checks. A static catalogue of prototypes, always handed out as deep
 * copies, is filtered by return type and by whether speech recognition is on.
 */
package com.syratec.ivr.common.speechreco;

import com.syratec.inf.SecureValue;
import com.syratec.ivr.variables.Type;
import com.syratec.util.FieldAppender;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Generalization for build-in. Defines the contract for return values, properties, and Dtmf modes of built-in grammars.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public abstract class BuiltinGrammar {
    private static final Logger LOG = new Logger(BuiltinGrammar.class);

    public static final String EN_US = "en-US";
    public static final String SWI_LITERAL = "SWI_literal";

    /**
     * Java's \d matches only ASCII 0-9 here, and the + means an empty string never matches.
     */
    private static Pattern DIGITS_PATTERN = Pattern.compile("^\\d+$");
    public static final String CONFIDENCE_LEVEL = "Confidence Level";

    /**
     * Each constant carries the external name used in the generated grammar URI and by byName;
     * several of these names contain spaces.
     */
    public enum PropertyType {
        LANGUAGE("language"),
        MINALLOWED("minallowed"),
        MAXALLOWED("maxallowed"),
        MINEXPECTED("minexpected"),
        MAXEXPECTED("maxexpected"),
        GRANULARITYALLOWED("granularityallowed"),
        GRANULARITYEXPECTED("granularityexpected"),
        LENGTH("length"),
        MINLENGTH("minlength"),
        MAXLENGTH("maxlength"),
        MAXDECIMAL("maxdecimal"),
        Y("y"),
        N("n"),
        TYPESALLOWED("typesallowed"),
        REFERENCEDATE("referencedate"),
        ENTRIES("entries"),
        RULEREF("ruleref uri"),
        RULEID("rule id"),
        VARIABLEID("return var"),
        RULEREF_DTMF("ruleref uri DTMF"),
        RULEID_DTMF("rule id DTMF"),
        VARIABLEID_DTMF("return var DTMF");

        private final String name;

        PropertyType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * Linear search by external name, exact and case-sensitive, so "ruleref uri" gives
         * RULEREF; an unknown or null name ends in IllegalArgumentException.
         */
        public static PropertyType byName(String name) {
            for (PropertyType t: values()) {
                if (t.name.equals(name)) {
                    return t;
                }
            }
            throw new IllegalArgumentException("No property type with name " + name);
        }
    }

    /**
     * Filled lazily by getPrototypes() and never handed out directly; callers only ever receive
     * copies.
     */
    private static final List<BuiltinGrammar> prototypes = new ArrayList<BuiltinGrammar>();

    /**
     * getProperty cannot return null here, because every constructor chain through this() adds a
     * LANGUAGE property first.
     */
    public static BuiltinGrammar booleanGrammar(String language){
        // Boolean resolves to the same-package grammar class, not java.lang.Boolean, because
        // same-package types shadow java.lang.
        Boolean grammar = new Boolean();
        grammar.getProperty(PropertyType.LANGUAGE).setValue(language);
        return grammar;
    }


    public static BuiltinGrammar creditcad(){
        return new Creditcard();
    }

    public static BuiltinGrammar number(){
        return new Number();
    }

    @VisibleForTesting
    public static BuiltinGrammar currency(){
        return new Currency();
    }

    /**
     * Set by the protected constructors; a subclass that uses only the no-arg constructor leaves
     * it null, and getMainReturnType and getAllVarNames would then throw.
     */
    protected ReturnValue mainReturnValue;

    /**
     * Insertion order matters: getGrammar writes the enabled properties in this order, and
     * getProperty returns the first match for a type.
     */
    @XmlElementRef
    protected List<Property> properties = new ArrayList<Property>();
    protected List<ReturnValue> additionalReturnValues = new ArrayList<ReturnValue>();

    /**
     * Properties listed here take their value from the named variable at run time instead of their
     * stored value.
     */
    private Map<PropertyType, String> propertiesToVariables = new HashMap<BuiltinGrammar.PropertyType, String>();

    @XmlTransient
    private static final List<String> filteredItems = new LinkedList<String>();
    static {
        filteredItems.add("@hes@");
    }

    /**
     * Every grammar starts with an enabled LANGUAGE property defaulting to en-US, so it is always
     * first in the URI.
     */
    public BuiltinGrammar() {
        addProperty(PropertyType.LANGUAGE, EN_US, true);
    }

    /**
     * Builds the return values in a fixed order: MEANING as main, then SWI_literal only if
     * supported, and Confidence Level always last.
     */
    protected BuiltinGrammar(Type retType, String retComment, boolean SWIsupported) {
        this();
        setMainReturnValue("MEANING", retComment, retType);
        if (SWIsupported) {
            addReturnValue(SWI_LITERAL, "Exact text that was recognized", Type.STRING);
        }
        addReturnValue(CONFIDENCE_LEVEL, CONFIDENCE_LEVEL, Type.INTEGER);
    }

    /**
     * Does not call this(), so LANGUAGE comes from the copied properties rather than being added
     * again; properties and return values are copied one by one, while the variable names in the
     * map are shared strings.
     */
    protected BuiltinGrammar(BuiltinGrammar other) {
        this.mainReturnValue = new ReturnValue(other.getMainReturnValue());
        for (Property prop: other.getProperties()) {
            this.properties.add(prop.copy());
        }
        for (ReturnValue rv: other.getAdditionalReturnValues()) {
            this.additionalReturnValues.add(new ReturnValue(rv));
        }
        propertiesToVariables.putAll(other.propertiesToVariables);
    }

    public abstract BuiltinGrammar copy();
    public abstract void validate() throws BuiltinGrammarException;

    public abstract void accept(GrammarVisitor visitor);

    /**
     * Copies each grammar through its own copy() so callers can change or filter the result
     * without touching the prototypes.
     */
    private static ArrayList<BuiltinGrammar> getDeepCopy(List<BuiltinGrammar> grammars) {
        ArrayList<BuiltinGrammar> list = new ArrayList<BuiltinGrammar>(grammars.size());
        for (BuiltinGrammar builtinGrammar : grammars) {
            list.add(builtinGrammar.copy());
        }
        return list;
    }

    public boolean isDtmfSupported() {
        return true;
    }

    /**
     * Builds the catalogue once on first call; every call returns a fresh list of copies, so
     * removal from it is safe.
     */
    private static List<BuiltinGrammar> getPrototypes() {
        if (prototypes.isEmpty()) {
            prototypes.add(new Alphanum());
            prototypes.add(new Boolean());
            prototypes.add(new Ccexpdate());
            prototypes.add(new Creditcard());
            prototypes.add(new Currency());
            prototypes.add(new Currency(Type.CURRENCY_EURO));
            prototypes.add(new Currency(Type.CURRENCY_POUND));
            prototypes.add(new Date());
            prototypes.add(new Digits());
            prototypes.add(new Number());
            prototypes.add(new Phone());
            prototypes.add(new Socialsecurity());
            prototypes.add(new Time());
            prototypes.add(new ZipCode());
            prototypes.add(new IntNumber());
            prototypes.add(new External());
        }
        return getDeepCopy(prototypes);
    }

    /**
     * Use this method only to obtain initial built-in grammar value for items that have built-in GB.
     */
    public static BuiltinGrammar getInitialGrammar(){
        return new Boolean();
    }

    /**
     * Without speech recognition, Alphanum and External are removed first. For a non-STRING type,
     * only grammars whose main return type equals retType stay, so a DATE request keeps Ccexpdate.
     * For STRING, everything stays except the exact class IntNumber.
     */
    public static List<BuiltinGrammar> getPrototypes(Type retType, boolean speechRecognitionEnabled) {
        List<BuiltinGrammar> list = getPrototypes();
        for(Iterator<BuiltinGrammar> iterator = list.iterator(); iterator.hasNext();){
            BuiltinGrammar grammar = iterator.next();
            if (!speechRecognitionEnabled && (grammar instanceof Alphanum || grammar instanceof External)) {
                iterator.remove();
            } else {
                if (retType != Type.STRING) {
                    if (grammar.getMainReturnValue().getType() != retType) {
                        iterator.remove();
                    }
                } else {
                    if (grammar.getClass() == IntNumber.class) {
                        iterator.remove();
                    }
                }
            }
        }
        return list;
    }

    /**
     * Returns null when the grammar has no property of that type; callers such as
     * checkMinAllowedNumber test for this.
     */
    public Property getProperty(PropertyType type) {
        for (Property property: getProperties()) {
            if (property.getType() == type) {
                return property;
            }
        }
        return null;
    }

    /**
     * A read-only view of the live list: later addProperty calls show through it, but callers
     * cannot modify it.
     */
    public List<Property> getProperties() {
        return Collections.unmodifiableList(properties);
    }

    public ReturnValue getMainReturnValue() {
        return mainReturnValue;
    }

    public Type getMainReturnType() {
        return mainReturnValue.getType();
    }

    public List<ReturnValue> getAdditionalReturnValues() {
        return Collections.unmodifiableList(additionalReturnValues);
    }

    protected void setMainReturnValue(String name, String comment, Type type) {
        mainReturnValue = new ReturnValue(name, comment, type);
    }

    /**
     * The scalar form accepts only String, Integer or Double values through createRawProperty; the
     * list forms delegate to Property.createProperty.
     */
    protected <T> void addProperty(PropertyType type, T value, boolean enabled) {
        properties.add(createRawProperty(type, value, enabled));
    }

    protected <T extends Comparable<T>> void addProperty(PropertyType type, List<T> list, T value, boolean enabled) {
        properties.add(Property.createProperty(type, list, value, enabled));
    }

    protected <T extends Comparable<T>> void addProperty(PropertyType type, List<T> list, List<T> value, boolean enabled) {
        properties.add(Property.createProperty(type, list, value, enabled));
    }

    /**
     * A null item fails every instanceof test and reaches item.getClass(), which throws
     * NullPointerException instead of the IllegalArgumentException.
     */
    private static <T> Property<T> createRawProperty(PropertyType type, T item, boolean enabled) {
        if (item instanceof String){
            return (Property<T>) Property.createProperty(type, (String)item, enabled);
        } else if (item instanceof Integer){
            return (Property<T>) Property.createProperty(type, (Integer)item, enabled);
        } else if (item instanceof Double){
            return (Property<T>) Property.createProperty(type, (Double)item, enabled);
        } else {
            throw new IllegalArgumentException(item.getClass().toString() + ": class is not supported by Speech Recognition");
        }
    }

    protected void addReturnValue(String name, String comment, Type type) {
        additionalReturnValues.add(new ReturnValue(name, comment, type));
    }

    /**
     * The lowercased simple class name, e.g. Ccexpdate gives "ccexpdate"; it becomes the path
     * segment of the grammar URI.
     */
    public String getName() {
        return getClass().getSimpleName().toLowerCase();
    }

    /**
     * The main return value's variable is always at index 0, followed by the additional ones in
     * the order they were added.
     */
    public List<String> getAllVarNames() {
        List<String> vars = new ArrayList<String>();
        // NB. that order is significant.
        vars.add(this.mainReturnValue.getVarName());
        for (ReturnValue rv : additionalReturnValues) {
            vars.add(rv.getVarName());
        }
        return vars;
    }

    /**
     * Corrects the value of SWI_literal. It removes the banned tags from the value
     * @param swi_literal the value to be corrected
     * @return the correct value of SWI_literal
     */
    protected SecureValue correctSWIliteral(SecureValue swi_literal){
        // Removes each filtered token together with one adjacent space, e.g. "yes @hes@ please"
        // becomes "yes please". A literal that is only the token has no neighbouring space and
        // stays unchanged. The secure flag of the input is kept.
        String newLiteral = SecureValue.extract(swi_literal);
        for (String filteredItem : filteredItems) {
            newLiteral = newLiteral.replaceAll(filteredItem + " ", "");
            newLiteral = newLiteral.replaceAll(" " + filteredItem, "");
        }

        return SecureValue.create(SecureValue.isSecure(swi_literal), newLiteral);
    }

    /**
     * Only the SWI_literal value is rewritten; every other value is returned as the same instance.
     */
    public SecureValue correctReturnValue(String valueName, SecureValue value) {
        if (SWI_LITERAL.equals(valueName)) {
            return correctSWIliteral(value);
        } else {
            return value;
        }
    }

    /**
     * Validates the value of MEANING for particular type of grammar
     *
     * @param meaning the value of MEANING
     * @return true if the value of MEANING is valid, false otherwise
     */
    public boolean isMeaningValid(SecureValue meaning) {
        // The base implementation accepts every value.
        return true;
    }

    public abstract SecureValue parseDtmfInput(SecureValue digits, PropertyValueProvider provider) throws DtmfParseException;

    public abstract int getMaxDtmfDigits();

    /**
     * Full-match check, e.g. "0425" passes, while "04-25" and "" fail.
     */
    protected static boolean isDigitsOnly(String digits) {
        return DIGITS_PATTERN.matcher(digits).matches();
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    /**
     * Produces "builtin:grammar/<name>?" or "builtin:dtmf/<name>?", then name=value pairs of the
     * enabled properties joined by ';' with no trailing separator. Bound properties are resolved
     * through the provider, whose exceptions propagate unchanged.
     */
    public String getGrammar(boolean dtmf, PropertyValueProvider provider) throws Exception {
        StringBuilder buf = new StringBuilder();
        if (!dtmf) {
            buf.append("builtin:grammar/");
        } else {
            buf.append("builtin:dtmf/");
        }
        buf.append(getName() + "?");
        boolean first = true;
        for (Property property : properties) {
            if (property.isEnabled()) {
                if (!first) {
                    buf.append(";");
                }
                buf.append(property.getName());
                buf.append("=");
                buf.append(getValue(property, provider));
                first = false;
            }
        }
        return buf.toString();
    }

    /**
     * The stored value is used only when no variable is bound for this property's type.
     */
    private String getValue(Property property, PropertyValueProvider provider) throws Exception {
        String variable = propertiesToVariables.get(property.getType());
        if (variable == null) {
            return property.valueAsString();
        } else {
            return provider.getValue(variable);
        }
    }

    /**
     * Same lookup as getValue, but provider failures are wrapped in DtmfParseException. When the
     * type is unbound, the property must exist, or getProperty returns null.
     */
    protected String getPropertyValue(PropertyType type, PropertyValueProvider provider) throws DtmfParseException {
        String variable = propertiesToVariables.get(type);
        if (variable == null) {
            return getProperty(type).valueAsString();
        } else {
            try {
                return provider.getValue(variable);
            } catch (Exception e) {
                throw new DtmfParseException(e.getMessage(), e);
            }
        }
    }

    /**
     * Skipped when MINALLOWED is absent or disabled. Both strings are parsed as doubles, so a
     * value equal to the bound passes, e.g. "10" against minallowed 10. A non-numeric number or
     * bound becomes a DtmfParseException.
     */
    protected void checkMinAllowedNumber(String number, PropertyValueProvider provider) throws DtmfParseException {
        Property minallowedProperty = getProperty(PropertyType.MINALLOWED);
        if (minallowedProperty == null || !minallowedProperty.isEnabled()) {
            return;
        }
        try {
            double minallowed = Double.parseDouble(getPropertyValue(PropertyType.MINALLOWED, provider));
            if (Double.parseDouble(number) < minallowed) {
                throw new DtmfParseException("Number " + number + " is less than minallowed=" + minallowed);
            }
        } catch (NumberFormatException e) {
            LOG.info("checkMinAllowedNumber, number=" + number);
            throw new DtmfParseException("Minallowed validation failed, number=" + number);
        }
    }

    /**
     * Mirror of checkMinAllowedNumber for MAXALLOWED; only a value strictly above the bound is
     * rejected.
     */
    protected void checkMaxAllowedNumber(String number, PropertyValueProvider provider) throws DtmfParseException {
        Property maxallowedProperty = getProperty(PropertyType.MAXALLOWED);
        if (maxallowedProperty == null || !maxallowedProperty.isEnabled()) {
            return;
        }
        try {
            double maxallowed = Double.parseDouble(getPropertyValue(PropertyType.MAXALLOWED, provider));
            if (Double.parseDouble(number) > maxallowed) {
                throw new DtmfParseException("Number " + number + " is more than maxallowed=" + maxallowed);
            }
        } catch (NumberFormatException e) {
            LOG.info("checkMaxAllowedNumber, number=" + number);
            throw new DtmfParseException("Maxallowed validation failed, number=" + number);
        }
    }

    /**
     * Binding replaces any earlier variable for the type, e.g. MAXALLOWED to a variable name makes
     * getGrammar and getPropertyValue read that variable through the provider.
     */
    public void putVariableForProperty(PropertyType type, String variable) {
        propertiesToVariables.put(type, variable);
    }

    public String getVariableForProperty(PropertyType type) {
        return propertiesToVariables.get(type);
    }

    public void removeVariableForProperty(PropertyType type) {
        propertiesToVariables.remove(type);
    }

    protected void clearPropertyToVar() {
        propertiesToVariables.clear();
    }

    /**
     * Resolves a variable name to its current string value for bound properties.
     */
    public interface PropertyValueProvider {
        String getValue(String variable) throws Exception;
    }

    public abstract void validatePropertiesValues(PropertyValueProvider provider) throws Exception;

    /**
     * Collects bound property variables and non-null return value variable names into a HashSet,
     * so a name used twice appears once.
     */
    public Collection<String> getVariablesInUse() {
        final Collection<String> variables = new HashSet<String>();
        variables.addAll(propertiesToVariables.values());
        for (ReturnValue returnValues: additionalReturnValues) {
            if (returnValues.getVarName() != null) {
                variables.add(returnValues.getVarName());
            }
        }
        ReturnValue returnValue = getMainReturnValue();
        if (returnValue != null && returnValue.getVarName() != null) {
            variables.add(returnValue.getVarName());
        }
        return variables;
    }

    /**
     * Appends unconditionally, without checking whether a Confidence Level entry already exists.
     */
    public static void addConfidenceLevelToAdditionalReturnValues(BuiltinGrammar grammar) {
        grammar.addReturnValue(CONFIDENCE_LEVEL, CONFIDENCE_LEVEL, Type.INTEGER);
    }
}
