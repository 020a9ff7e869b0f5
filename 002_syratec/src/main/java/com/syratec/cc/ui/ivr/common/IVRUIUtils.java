/*
 * Static helpers that the IVR script editor uses to prepare and show script data. Variables are
 * filtered by context, type and writability and then sorted, and a variable's type and context
 * decide which comparison types and condition operands it allows. Free text is turned into typed
 * values and value holders, and values are turned back into display strings through a visitor. A
 * loaded script is made usable by unmarshalling it or creating a default one, refreshing its CRM
 * variables from the administrator SPI, restoring external objects, and dropping modules that
 * IVRScriptMeta does not know. There are also helpers that order a branched module's branch names
 * and that create, copy or pick modules and HTTP methods.
 */
package com.syratec.cc.ui.ivr.common;

import com.syratec.cc.interfaces.CCUtilsLight;
import com.syratec.cc.interfaces.IvrScriptLightValue;
import com.syratec.cc.interfaces.IvrScriptValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.ui.admin.tts.dialogs.TTSUtils;
import com.syratec.cc.ui.ivr.IVRScriptMeta;
import com.syratec.cc.ui.ivr.IvrScriptValueHolder;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.helper.CompositeAndFilter;
import com.syratec.helper.Filter;
import com.syratec.helper.VisitorResult;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.ivr.common.BranchedModule;
import com.syratec.ivr.common.Condition.ComparisonType;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.IVRScriptDefaultProps;
import com.syratec.ivr.common.IVRSerializer;
import com.syratec.ivr.common.IvrModuleError;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleVisitorAdapter;
import com.syratec.ivr.common.ScriptException;
import com.syratec.ivr.modules.AnswerMachine;
import com.syratec.ivr.modules.Case;
import com.syratec.ivr.modules.IfElse;
import com.syratec.ivr.modules.Menu;
import com.syratec.ivr.modules.SkillTransfer;
import com.syratec.ivr.modules.data.QueryData.DataAccessMethodType;
import com.syratec.ivr.variables.CurrencyEuroValue;
import com.syratec.ivr.variables.CurrencyPoundValue;
import com.syratec.ivr.variables.CurrencyValue;
import com.syratec.ivr.variables.DateValue;
import com.syratec.ivr.variables.ErrorCodeValue;
import com.syratec.ivr.variables.IntegerValue;
import com.syratec.ivr.variables.KVListValue;
import com.syratec.ivr.variables.NumericValue;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.TimeValue;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.ivr.variables.ValueVisitor;
import com.syratec.ivr.variables.Variable;
import com.syratec.ivr.variables.VariableException;
import com.syratec.ivr.variables.VariablesHolder;
import com.syratec.tts.elements.Utils;
import com.syratec.ui.UIUtils;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.awt.Point;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComboBox;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.collections15.Predicate;
import org.apache.log4j.Level;

/**
 * This class contains all useful static UI methods to work with IVR data.
 * 
 */
public class IVRUIUtils {

  /**
   * These five labels are what HttpMethodToStringGetter shows for the matching
   * DataAccessMethodType constants in the method combo.
   */
  private static final String TEXT_URL_ENCODED_GET = "GET";
  
  private static final String TEXT_URL_ENCODED_POST = "POST";
  
  private static final String TEXT_URL_ENCODED_PUT = "PUT";
  
  private static final String TEXT_URL_ENCODED_DELETE = "DELETE";
  
  private static final String TEXT_URL_ENCODED_PATCH = "PATCH";

  private static final Logger LOG = new Logger(IVRUIUtils.class);

  private static final String CLASSNAME = IVRUIUtils.class.getSimpleName();

  /**
   * All members are static, so no instance is ever needed.
   */
  private IVRUIUtils() {}

  /**
   * The module dispatches to the visit overload for its own class. Any type without an overload
   * keeps the order from getBranchNames. For example, a Menu with ["No Match", "1", "2"] gives
   * ["1", "2", "No Match"].
   */
  public static List<String> getOrderedBranchNames(BranchedModule module) {
    LOG.entering(Level.TRACE, "getOrderedBranchNames", module);
    BranchedModuleOrderVisitor visitor = new BranchedModuleOrderVisitor(module.getBranchNames());
    module.accept(visitor);

    return visitor.getResult();
  }

  /**
   * Works on its own copy of the branch names, so the module's collection is never reordered.
   */
  private static class BranchedModuleOrderVisitor extends ModuleVisitorAdapter {

    private final List<String> orderedBranchNames;

    List<String> getResult() {
      return orderedBranchNames;
    }

    BranchedModuleOrderVisitor(Collection<String> branches) {
      orderedBranchNames = new ArrayList<String>(branches);
    }

    /**
     * Answer-machine branches are put in natural String order, as are if/else branches below.
     */
    public void visit(AnswerMachine module) {
      Collections.sort(orderedBranchNames);
    }

    public void visit(IfElse module) {
      Collections.sort(orderedBranchNames);
    }

    /**
     * For Case, "No Match" is moved to the end only when it is present. Only its first occurrence
     * is moved.
     */
    public void visit(Case module) {
      if (orderedBranchNames.contains("No Match")) {
        orderedBranchNames.remove("No Match");
        orderedBranchNames.add("No Match");
      }
    }

    /**
     * Unlike Case, Menu always ends with "No Match", even when the module did not report it,
     * because add runs whether or not remove found anything.
     */
    public void visit(Menu module) {
      orderedBranchNames.remove("No Match");
      orderedBranchNames.add("No Match");
    }

  }

  // VALUES

  public static Value createValue(String text, Type type) throws TextToValueConversionException {
    LOG.entering("convertTextToValue", text, type);
    text = StrUtils.nonNullStr(text);
    try {
      return type.createValueFrom(false, text);
    } catch (VariableException e) {
      throw new TextToValueConversionException(text, type);
    } catch (RuntimeException e) {
      throw new TextToValueConversionException(text, type);
    }
  }

  /**
   * Rules: if isVariable is set and no variable is given, VariableNotSpecifiedException is thrown.
   * The constant is still parsed when isVariable is set, but a bad constant only leaves the value
   * null. When isVariable is clear, a bad constant throws. For example, isVariable true with text
   * the type rejects gives a holder that has a null value and the variable's name.
   */
  public static ValueHolder createValueHolder(String constant, IVRVariable variable, boolean isVariable, Type type)
      throws TextToValueConversionException, VariableNotSpecifiedException {
    LOG.entering("createValueHolder", constant, variable, isVariable, type);

    String variableName;
    if (variable == null) {
      if (isVariable) {
        throw new VariableNotSpecifiedException();
      }

      variableName = null;
    } else {
      variableName = variable.getName();
    }

    Value value;
    try {
      value = createValue(constant, type);
    } catch (TextToValueConversionException e) {
      if (isVariable) {
        value = null;
      } else {
        throw e;
      }
    }

    return new ValueHolder(value, variableName, isVariable);
  }

  // VARIABLES

  public static Collection<Variable> transform(Collection<IVRVariable> collection) {
    return CollectionDecorator.create(collection, IVRVariable.IVRVAR_TO_SCRIPT_VAR);
  }

  /**
   * A linear scan that returns the first entry whose name equals the given one exactly, so with
   * duplicate names the earlier one wins. A null name returns null without a warning, while an
   * unknown name is logged before returning null.
   */
  public static <T extends NamedObject> T findVariable(Collection<T> variables, String variableName) {
    LOG.entering("findVariableByName", variables, variableName);
    if (variableName == null) {
      return null;
    }

    for (T variable : variables) {
      if (variableName.equals(variable.getName())) {
        return variable;
      }
    }

    LOG.warn("Unknown variable name: " + variableName);

    return null;
  }

  public static IVRVariable findVariable(VariablesHolder variablesHolder, String variableName) {
    LOG.entering("findVariableByName", variablesHolder, variableName);

    return findVariable(variablesHolder.getVariables(), variableName);
  }

  /**
   * A variable is kept only if its context is in the context set and its type passes the type
   * filter. An empty context set keeps nothing, but an empty type set accepts every type.
   */
  public static List<IVRVariable> getVariables(Collection<IVRVariable> variables, Set<Context> context,
      Set<Type> types) {
    return getVariables(variables, CREATE_FILTER(context, types));
  }

  /**
   * Filtering works on a copy, because CollectionUtils.filter removes the rejected elements in
   * place. The survivors are then sorted with IVRVariable.COMPARATOR.
   */
  public static List<IVRVariable> getVariables(Collection<IVRVariable> variables, final Filter<IVRVariable> filter) {

    ArrayList<IVRVariable> list = new ArrayList<IVRVariable>(variables);

    CollectionUtils.filter(list, new Predicate<IVRVariable>() {

      public boolean evaluate(IVRVariable variable) {
        return filter.verify(variable);
      }

    });

    Collections.sort(list, IVRVariable.COMPARATOR);

    return list;
  }

  /**
   * Unlike CREATE_TYPE_FILTER, this filter treats an empty type set as matching nothing, and it
   * also drops read-only variables.
   */
  public static List<IVRVariable> getWritableVariables(Collection<IVRVariable> variables, Set<Type> types) {
    return new Vector<IVRVariable>(getVariables(variables, new WritableVarFilter(types)));
  }

  private static class WritableVarFilter implements Filter<IVRVariable> {

    private final Set<Type> types;

    WritableVarFilter(Set<Type> types) {
      this.types = types;
    }

    public boolean verify(IVRVariable variable) {
      return !variable.isReadOnly() && types.contains(variable.getType());
    }
  }

  private static final Filter<IVRVariable> CREATE_CONTEXT_FILTER(final Set<Context> contexts) {
    return new Filter<IVRVariable>() {

      public boolean verify(IVRVariable variable) {
        return contexts.contains(variable.getContext());
      }
    };
  }

  private static final Filter<IVRVariable> CREATE_TYPE_FILTER(final Set<Type> types) {
    return new Filter<IVRVariable>() {

      public boolean verify(IVRVariable variable) {
        return types.isEmpty() || types.contains(variable.getType());
      }
    };
  }

  private static final Filter<IVRVariable> CREATE_FILTER(Set<Context> contexts, Set<Type> types) {
    return new CompositeAndFilter<IVRVariable>(CREATE_CONTEXT_FILTER(contexts), CREATE_TYPE_FILTER(types));
  }

  // OTHER

  public static Set<ComparisonType> getAvailableComparisonTypes(IVRVariable variable) {
    LOG.entering("getAvailableComparisonTypes", variable);

    if (variable == null) {
      return Collections.emptySet();
    }

    Set<ComparisonType> comparisonTypes = variable.getType().getComparisonTypes();
    if (StrUtils.equals(variable.getName(), "__CRM_ID__")) {
      comparisonTypes = EnumSet.copyOf(comparisonTypes);
      comparisonTypes.remove(ComparisonType.LESS_THAN);
      comparisonTypes.remove(ComparisonType.MORE_THAN);
    } else if (variable.getContext() == Context.SYSTEM || variable.getContext() == Context.SYSTEM_TTS) {
      comparisonTypes = EnumSet.copyOf(comparisonTypes);
      comparisonTypes.remove(ComparisonType.IS_NULL);
    }

    return comparisonTypes;
  }

  public static boolean canCompriseCondition(IVRVariable variable, ComparisonType comparisonType) {
    LOG.entering("canCompriseCondition", variable, comparisonType);

    return getAvailableComparisonTypes(variable).contains(comparisonType);
  }

  /**
   * The right-hand variable must be non-null and of exactly the same Type, and it must be a
   * different object from the left-hand variable. The identity check stops a variable from being
   * compared with itself.
   */
  public static boolean canCompriseCondition(IVRVariable variable, ComparisonType comparisonType,
      IVRVariable variableValue) {
    LOG.entering("canCompriseCondition", variable, comparisonType, variableValue);

    return variableValue != null && canCompriseCondition(variable, comparisonType, variableValue.getType())
        && variable != variableValue;
  }

  public static boolean canCompriseCondition(IVRVariable variable, ComparisonType comparisonType, Value value) {
    LOG.entering("canCompriseCondition", variable, comparisonType, value);

    return value != null && canCompriseCondition(variable, comparisonType, value.getType());
  }

  /**
   * The Type instances are compared with ==, so a variable's type and the operand's type must be
   * the same object.
   */
  private static boolean canCompriseCondition(IVRVariable variable, ComparisonType comparisonType, Type type) {
    return canCompriseCondition(variable, comparisonType) && variable.getType() == type;
  }

  /**
   * For example, 0 becomes 1, 4000 becomes 3599 and 120 stays 120.
   */
  public static int adjustQueueTime(int queueTime) {
    // Adjust queue time to be within 1-3599 range.
    return Math.max(Math.min(queueTime, 3599), 1);
  }

  /**
   * Keeps only users that are active and hold the "Agent" role, in the order the cache returns
   * them.
   */
  public static Collection<String> getAgentNames(AdminObjectsCache objectsCache) {
    LOG.entering("getAgentNames", objectsCache);

    Collection<UserValue> userValues = objectsCache.getUsers().getValues();
    Collection<String> names = new ArrayList<String>(userValues.size());
    for (UserValue userValue : userValues) {
      if (CCUtilsLight.isUserActive(userValue) && CCUtilsLight.userHasAnyRole(userValue, new String[] {"Agent"})) {

        names.add(userValue.getName());
      }
    }

    return names;
  }

  /**
   * Takes every skill name in storage order, with no filtering and no sorting.
   */
  public static Collection<String> getSkillNames(ObjectStorage<?> skills) {
    LOG.entering("getSkillNames", skills);

    Collection<String> names = new ArrayList<String>();
    for (NamedIdObject<Long> value : skills.getValues()) {
      names.add(value.getName());
    }

    return names;
  }

  /**
   * Get CRM column names to be used in UI.
   */
  public static List<String> getCRMFieldNames() {
    // A fresh list on each call, so callers such as CRMFieldCheckListController can append to it
    // without touching the SPI's collection.
    List<String> crmColumnNames = new ArrayList<String>();
    crmColumnNames.addAll(CCAdministratorSPIImpl.getInstance().getCRMColumnNames());
    return crmColumnNames;
  }

  /**
   * Returns null when there is no holder, when no full script value is loaded, or when
   * unmarshalling fails. The failure is only logged, so callers cannot tell these cases apart.
   */
  public static IVRScript getScript(IvrScriptValueHolder scriptValue) {
    if (scriptValue != null && scriptValue.tryGetFullScriptValue() != null) {
      IvrScriptValue fullScriptValue = scriptValue.tryGetFullScriptValue();
      try {
        return IVRSerializer.getInstance().unmarshall(fullScriptValue);
      } catch (ScriptException e) {
        LOG.error("Error during conversion of IvrScriptValue to IVRScript.", e);
      }
    }
    return null;
  }

  public static IVRScript getScriptSafe(IvrScriptValueHolder scriptValue, long domainId, boolean unicodeEncoding) {

    IVRScript script = getScript(scriptValue);
    return getScriptSafe(script, domainId, unicodeEncoding);
  }

  /**
   * When no script is given, an empty one is built for the domain and encoding and given the first
   * TTS language that the backend supports. Every script then has its CRM variables refreshed and
   * its external objects restored from the administrator cache. Names that could not be restored
   * are only logged. Finally, modules without metadata are removed from both the main list and the
   * hangup list.
   */
  public static IVRScript getScriptSafe(IVRScript script, long domainId, boolean unicodeEncoding) {
    if (script == null) {
      script = new IVRScript(domainId, unicodeEncoding);

      // get first supported TTS language on backend
      String defaultLanguage = getFirstSupportedLanguage();

      // reset default props
      IVRScriptDefaultProps props = script.getDefaultProps();
      props.setDefaultLanguage(defaultLanguage);
      script.setDefaultProps(props);
    }

    updateIVRScriptCRMVariables(script);

    Collection<String> missedObjs = script.restoreExternalObjects(CCAdministratorSPIImpl.getInstance().getObjectsCache(), domainId);

    if ((missedObjs != null) && (missedObjs.size() > 0)) {
      LOG.warn("Not-restored external objects were found in IVR script: " + missedObjs);
    }

    List<Module> modules;
    modules = new ArrayList<Module>(script.getModules());
    checkModules(modules);

    // checkModules only removes entries, so a shorter copy means at least one module was dropped.
    // Only in that case is the list written back.
    if (modules.size() < script.getModulesCount()) {
      script.setModules(modules);
    }

    modules = new ArrayList<Module>(script.getModulesOnHangup());
    checkModules(modules);
    if (modules.size() < script.getModulesOnHangup().size()) {
      script.setModulesOnHangup(modules);
    }

    return script;
  }

  /**
   * Get first TTS supported language on backend.
   */
  public static String getFirstSupportedLanguage() {
    // When the backend lists no TTS locales, "en-US" is used. Otherwise the first locale in the
    // collection's iteration order is used.
    if (TTSUtils.getTTSSupportedLocales().isEmpty()) {
      return "en-US"; //$NON-NLS-1$
    } else {
      return Utils.locale2LangCode(TTSUtils.getTTSSupportedLocales().iterator().next());
    }
  }

  /**
   * Check if language is unsupported on backend.
   */
  public static boolean isLanguageUnsupported(String defaultLanguage) {
    for (Locale locales : TTSUtils.getTTSSupportedLocales()) {
      if (Utils.locale2LangCode(locales).equals(defaultLanguage)) {
        return false;
      }
    }
    return true;
  }

  /**
   * A module counts as unsupported when IVRScriptMeta.getModuleMeta throws
   * IllegalArgumentException for it. Removal goes through the iterator so the loop can continue,
   * and it changes the list it is given.
   */
  private static void checkModules(List<Module> modules) {
    for (Iterator<Module> iterator = modules.iterator(); iterator.hasNext();) {
      Module module = iterator.next();
      try {
        IVRScriptMeta.getModuleMeta(module);
      } catch (IllegalArgumentException e) {
        LOG.warn("Not supported module: " + module);
        iterator.remove();
      }
    }
  }

  /**
   * Update CRM variables in the script.
   */
  public static void updateIVRScriptCRMVariables(IVRScript script) {
    script.updateCRMVariables(CCAdministratorSPIImpl.getInstance().getCRMColumnInfo());
  }

  /**
   * Shared formatter for numeric values in the default locale, with at most five fraction digits.
   * For example, 3.1415926 is shown as "3.14159".
   */
  public static final NumberFormat VALUE_NUMERIC_FORMAT;

  static {
    VALUE_NUMERIC_FORMAT = NumberFormat.getNumberInstance();
    VALUE_NUMERIC_FORMAT.setMaximumFractionDigits(5);
  }

  /**
   * The value picks the visit overload for its class, and that overload stores the display string.
   */
  public static String getValueString(Value value) {
    ValueToStringVisitor visitor = new ValueToStringVisitor();
    value.accept(visitor);

    return visitor.getResult();
  }

  /**
   * A null holder maps to null. Only the id and the name are carried over.
   */
  public static IvrScriptLightValue convertIvrScriptValueToLightValue(IvrScriptValueHolder value) {
    return value == null ? null : new IvrScriptLightValue(value.getId(), value.getName());
  }

  private static class ValueToStringVisitor extends VisitorResult<String> implements ValueVisitor {

    public ValueToStringVisitor() {}

    public void visit(DateValue value) {
      setResult(DateFormat.getDateInstance(DateFormat.SHORT).format(value.getCalendar().getTime()));
    }

    /**
     * The module error's text is preferred, and the custom error code is used only when there is
     * no module error.
     */
    public void visit(ErrorCodeValue value) {
      IvrModuleError errorCode = value.getIvrModuleError();
      setResult(errorCode != null ? errorCode.toString() : value.getCustomErrorCode().toString());
    }

    public void visit(IntegerValue value) {
      setResult(Long.valueOf(value.getValue()).toString());
    }

    public void visit(CurrencyValue value) {
      setResult(value.convertToString());
    }

    @Override
    public void visit(NumericValue value) {
      setResult(VALUE_NUMERIC_FORMAT.format(value.getValue()));
    }

    public void visit(StringValue value) {
      setResult(value.getValue());
    }

    /**
     * The time is written into a fresh Calendar and shown in the default locale's short time
     * format.
     */
    public void visit(TimeValue value) {
      Calendar calendar = Calendar.getInstance();
      Calendar c = value.setTimeInCalendar(calendar);
      setResult(DateFormat.getTimeInstance(DateFormat.SHORT).format(c.getTime()));
    }

    @Override
    public void visit(CurrencyEuroValue value) {
      setResult(value.convertToString());
    }

    @Override
    public void visit(CurrencyPoundValue value) {
      setResult(value.convertToString());
    }

    @Override
    public void visit(KVListValue value) {
      setResult(value.convertToString());
    }
  }

  /**
   * Creates the module through its no-argument constructor and fills in the default data. In TCPA
   * mode a SkillTransfer then has its maximum ring time set to 30, and that must come after
   * initDefaultData so the default does not replace it. The adapter leaves every other module type
   * as it is.
   */
  public static Module createModuleInstance(Class<? extends Module> c) throws IllegalAccessException,
      InstantiationException {
    Module instance = c.newInstance();
    instance.initDefaultData();
    if (IVRScriptMeta.isTcpaMode()) {
      instance.accept(new ModuleVisitorAdapter() {

        @Override
        public void visit(SkillTransfer module) {
          module.setMaxRingTime(30);
        }
      });
    }
    return instance;
  }

  /**
   * A null type maps to null. Any constant without a label falls back to its toString.
   */
  private enum HttpMethodToStringGetter implements Getter<DataAccessMethodType, String> {
    INSTANCE;

    public String get(DataAccessMethodType methodType) {
      if (methodType == null) return null;
      switch (methodType) {
        case GET:
          return TEXT_URL_ENCODED_GET;
        case POST:
          return TEXT_URL_ENCODED_POST;
        case PUT:
          return TEXT_URL_ENCODED_PUT;
        case DELETE:
          return TEXT_URL_ENCODED_DELETE;
        case PATCH:
          return TEXT_URL_ENCODED_PATCH;
        default:
          return methodType.toString();
      }
    }
  }

  /**
   * Lists every DataAccessMethodType in declaration order and preselects the first one.
   */
  public static JComboBox createMethodCombo() {
    JComboBox combo = new JComboBox(DataAccessMethodType.values());
    UIUtils.setComboBoxDisplayStringGetter(combo, HttpMethodToStringGetter.INSTANCE);
    combo.setSelectedIndex(0);
    return combo;
  }

  /**
   * Create module copy with properties of the given module and defined
   * location.
   * 
   * @param module
   *          wanted module to copy
   * @param location
   *          wanted location to paste module
   * @return copy of module
   */
  public static Module createModuleCopy(Module module, Point location) {
    // Without a location, the copy is placed 40 pixels right of and below the source. For example,
    // (100, 200) becomes (140, 240).
    if (location == null) {
      location = new Point(module.getLocationX() + 40, module.getLocationY() + 40);
    }
    try {
      Module clone = module.getClass().newInstance();
      clone.initDefaultData();
      clone.setLocationX(location.x);
      clone.setLocationY(location.y);
      clone.copyProperties(module);
      return clone;
    } catch (InstantiationException e) {
      // Any of these failures prints its stack trace and makes the method return null, so callers
      // must be ready for null.
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (ClassCastException e) {
      e.printStackTrace();
    }
    return null;
  }

}
