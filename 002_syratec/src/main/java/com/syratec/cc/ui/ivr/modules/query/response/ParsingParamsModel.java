/*
 * Holds the editable state for how a query response is parsed: either by a regular expression
 * whose capture groups are bound to variables, or by a function that receives the response body as
 * its first argument. The constructor loads that state from a StatusCodeRange. Most setters call
 * notifyListeners only when the value actually changes, but setLeadVariable always notifies.
 * Editing the expression re-parses its capture groups and remaps the bound variables, so earlier
 * choices follow groups whose text is unchanged. Choosing a lead variable narrows the functions on
 * offer by its type, and getFunctionInfo turns the chosen function and its arguments back into a
 * ResponseFunctionInfo.
 */
package com.syratec.cc.ui.ivr.modules.query.response;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.ivr.JSFunctionService;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.common.TextToValueConversionException;
import com.syratec.cc.ui.ivr.common.VariableNotSpecifiedException;
import com.syratec.cc.ui.ivr.common.operation.FunctionArg;
import com.syratec.cc.ui.ivr.modules.query.RegExpCapture;
import com.syratec.cc.ui.ivr.modules.query.RegExpCapturesParser;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.modules.data.RegexpParameter;
import com.syratec.ivr.modules.data.ResponseFunctionInfo;
import com.syratec.ivr.variables.FunctionUtils;
import com.syratec.ivr.variables.Signature;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.ivr.variables.functions.JSFunction;
import com.syratec.ivr.variables.functions.JSSignature;
import com.syratec.ui.mvc.AbstractModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.lang.StringUtils;

class ParsingParamsModel extends AbstractModel {

    final private static Logger LOG = new Logger(ParsingParamsModel.class);
    /**
     * Filled on the first getVariableNames call and not rebuilt afterwards, so later changes to
     * the variable list do not show up in it.
     */
    private ArrayList<String> varNames;
    private String regExpResponseBody;
    /**
     * Kept apart from the expression text; setRegExp compiles the expression without these flags.
     */
    private int regExpResponseFlags;
    private StatusCodeRange.ParsingType type;
    /**
     * Binds capture groups, by group index, to variable names, with null meaning unbound. The
     * constructor sorts it by group index, and updateRegExpResponseParam replaces entries in
     * place, so that order holds.
     */
    final private List<RegexpParameter> regExpResposneParams = new ArrayList<RegexpParameter>();
    /**
     * Capture groups of the last expression that both parsed and compiled; an invalid edit leaves
     * this list untouched.
     */
    final private List<RegExpCapture> regExpCaptures = new ArrayList<RegExpCapture>();
    /**
     * Captures that were current just before the last successful parse, used to carry variable
     * bindings over to the new captures.
     */
    final private List<RegExpCapture> prevValidCaptures = new ArrayList<RegExpCapture>();
    /**
     * Null while the current expression is valid; otherwise holds the message from the last failed
     * parse.
     */
    private RegExpResponseBodyError regExpResponseBodyError;
    private IVRVariable leadVariable;
    private Signature function;
    /**
     * Only the arguments after the signature's first one, which receives the response body and is
     * not edited here.
     */
    private List<FunctionArg> functionArgs = new ArrayList<FunctionArg>();
    private JSFunctionService jsfService;
    private List<IVRVariable> variables;

    /**
     * Creates a new instance of {@code ParsingParamsModel}.
     */
    ParsingParamsModel(StatusCodeRange value, JSFunctionService jsfService, List<IVRVariable> variables) {
        this.jsfService = jsfService;
        this.variables = variables;
        type = value.getParsingType();
        // A stored expression is loaded only when it is non-null. setRegExp parses it to fill the
        // capture list, and the stored parameters then replace whatever bindings that parse
        // derived.
        if (value.getParsingType() == StatusCodeRange.ParsingType.REG_EXP  && value.getRegExp().getRegexp() != null) {
            setRegExp(value.getRegExp().getRegexp());
            regExpResposneParams.clear();
            regExpResposneParams.addAll(value.getRegExp().getRegexpParameters());
            regExpResponseFlags = value.getRegExp().getRegexpFlags();
            // Sorted by group index so positions follow capture order; for example, stored groups
            // 2, 0, 1 end up as 0, 1, 2.
            Collections.sort(regExpResposneParams, new Comparator<RegexpParameter>() {

                @Override
                public int compare(RegexpParameter o1, RegexpParameter o2) {
                    return o1.getGroupIndex() - o2.getGroupIndex();
                }
            });
        }
        if (value.getParsingType() == StatusCodeRange.ParsingType.FUNCTION) {
            // The lead variable is matched by name among user-context variables only; if none
            // matches, it stays null.
            for (IVRVariable variable : getUserVariables()) {
                if (variable.getName().equals(value.getFunction().getVariable())) {
                    leadVariable = variable;
                    break;
                }
            }
            this.function = value.getFunction().getResponseFunctionSignature();
            this.functionArgs = new ArrayList<FunctionArg>();
            // The signature must have at least one argument, because the first type is skipped
            // unconditionally below.
            Iterator<Type> typeIterator = function.getArguments().iterator();
            Iterator<ValueHolder> valueHolderIterator = value.getFunction().getFunctionArgs().iterator();

            // the first argument is the response body itself
            typeIterator.next();
            // Types and stored values are paired in order, and the loop stops at the shorter list,
            // so three remaining types with two stored values yield two arguments.
            while (typeIterator.hasNext() && valueHolderIterator.hasNext()) {
                functionArgs.add(createFunctionArg(typeIterator.next(), valueHolderIterator.next()));
            }

        }
    }

    public Collection<IVRVariable> getUserVariables() {
        return IVRUIUtils.getVariables(variables,
                EnumSet.of(Context.USER), EnumSet.allOf(Type.class));
    }

    /**
     * @return the jsfService
     */
    public JSFunctionService getJSFunctionService() {
        return jsfService;
    }

    public Collection<String> getVariableNames() {
        // KVLIST variables are left out, and callers receive a read-only view of the cached list.
        if (varNames == null) {
            varNames = new ArrayList<String>();
            Collection<IVRVariable> vars = getUserVariables();
            for (IVRVariable variable : vars) {
                if (Type.KVLIST == variable.getType()) {
                    continue;
                }
                varNames.add(variable.getName());
            }
        }
        return Collections.unmodifiableCollection(varNames);
    }

    public List<FunctionArg> getFunctionArgs() {
        return functionArgs;
    }

    public void setFunctionArgs(List<FunctionArg> functionArgs) {
        this.functionArgs = functionArgs;
    }

    private FunctionArg createFunctionArg(Type type, ValueHolder valueHolder) {
        Value value = valueHolder.getConstantValue();
        // A holder without a constant gives a null constant string; the variable is looked up by
        // name in the full variable list, not only among user variables.
        String constant = value == null ? null : value.convertToString();
        IVRVariable dependentVariable = IVRUIUtils.findVariable(variables, valueHolder.getVariableName());
        boolean isVariable = valueHolder.isVariableSelected();
        return new FunctionArg(type, constant, dependentVariable, isVariable);
    }

    /**
     * @return the regExpResposneParams
     */
    List<RegexpParameter> getRegExpResposneParams() {
        return Collections.unmodifiableList(regExpResposneParams);
    }

    /**
     * Returns the list position rather than the group index, or -1 when no entry has that group
     * index.
     */
    private int getRegexpParameterIndexByGroupIndex(int groupIndex) {
        for (int i = 0; i < regExpResposneParams.size(); i++) {
            if (regExpResposneParams.get(i).getGroupIndex() == groupIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * To simplify - return null if parameter is not found
     */
    RegexpParameter getRegexpParameterByGroupIndex(int groupIndex) {
        int index = getRegexpParameterIndexByGroupIndex(groupIndex);
        return (index >= 0) ? regExpResposneParams.get(index) : null;
    }

    void updateRegExpResponseParam(int groupIndex, String variable) {
        LOG.entering("updateRegExpResponseParam", groupIndex, variable);

        int itemIndex = getRegexpParameterIndexByGroupIndex(groupIndex);
        if (itemIndex >= 0) {
            // Replacing at the same position keeps the list in group-index order; an unknown group
            // index changes nothing and sends no notification.
            regExpResposneParams.remove(itemIndex);
            regExpResposneParams.add(itemIndex, new RegexpParameter(groupIndex, variable));
            notifyListeners();
        }
    }

    StatusCodeRange.ParsingType getResponseType() {
        return type;
    }

    void setResponseType(StatusCodeRange.ParsingType responseType) {
        LOG.entering("setResponseType", responseType);
        
        if (type != responseType) {
            type = responseType;
            notifyListeners();
        }
    }

    public String getRegExpResponseBody() {
        return regExpResponseBody;
    }

    public void setRegExpResponseBody(String regExpResponseBody) {
        // StringUtils.equals treats two nulls as equal. Listeners are notified even when the new
        // text is invalid, since the error state then changes.
        if (!StringUtils.equals(this.regExpResponseBody, regExpResponseBody)) {
            setRegExp(regExpResponseBody);
            notifyListeners();
        }
    }

    private void setRegExp(String expression) {
        this.regExpResponseBody = expression;
        try {
            // Captures are found first and the pattern is compiled second. Only when both succeed
            // are the captures, bindings and error replaced, so a failed edit keeps the last valid
            // captures and bindings while the body text holds the new input.
            List<RegExpCapture> newRegExpCaptures = RegExpCapturesParser.findCaptures(expression);
            Pattern.compile(expression);
            // The old captures are saved before being overwritten, because getNewRegExpParameter
            // maps bindings from them onto the new ones.
            prevValidCaptures.clear();
            prevValidCaptures.addAll(regExpCaptures);
            regExpCaptures.clear();
            regExpCaptures.addAll(newRegExpCaptures);
            List<RegexpParameter> newParams = getNewRegExpParameter(prevValidCaptures, newRegExpCaptures,
                    regExpResposneParams);
            regExpResposneParams.clear();
            regExpResposneParams.addAll(newParams);
            regExpResponseBodyError = null;
        } catch (PatternSyntaxException e) {
            LOG.debug("", e);
            regExpResponseBodyError = new RegExpResponseBodyError(e.getMessage());
        } catch (RegExpCapturesParser.UnclosedOpenBracketException e) {
            LOG.debug("", e);
            regExpResponseBodyError = new RegExpResponseBodyError(
                    MessageFormat.format(Messages.ERR_UNCLOSED_OPEN_BRACKET, e.getAtPos()));
        } catch (RegExpCapturesParser.UnexpectedClosingBracketException e) {
            LOG.debug("", e);
            regExpResponseBodyError = new RegExpResponseBodyError(
                    MessageFormat.format(Messages.ERR_UNPAIRED_CLOSING_BRACKET, e.getAtPos()));
        }
    }

    public IVRVariable getLeadVariable() {
        return leadVariable;
    }

    public void setLeadVariable(IVRVariable leadVariable) {
        // updateFunction runs before the notification, so listeners see a function that fits the
        // new variable's type.
        this.leadVariable = leadVariable;
        updateFunction();
        notifyListeners();
    }

    public Signature getFunction() {
        return function;
    }

    private void updateFunction() {
        // The function is replaced only when both are set and its return type differs from the
        // variable's type. The first available function is then taken, or null when none qualify.
        if (leadVariable != null && function != null && leadVariable.getType().equals(function.getReturnType()) == false) {
            Collection<Signature> functions = getAvailableFunctions();
            if (functions.isEmpty()) {
                function = null;
            } else {
                function = functions.iterator().next();
            }
        }
    }

    public void setFunction(Signature function) {
        // Null is ignored, so this setter never clears the function; an equal signature causes no
        // notification.
        if (function != null && function.equals(this.function) == false) {
            this.function = function;
            notifyListeners();
        }
    }

    public Collection<Signature> getAvailableFunctions() {
        Collection<Signature> allFunction = new ArrayList<Signature>();
        // Without a lead variable, the returned list is empty.
        if (leadVariable != null) {
            // Built-in functions are kept only when their first argument is a string, the slot
            // that receives the response body.
            for (Signature signature : FunctionUtils.getAvailableFunctions(leadVariable.getType())) {
                Collection<Type> args = signature.getArguments();
                if (args.isEmpty() == false && args.iterator().next().equals(Type.STRING)) {
                    allFunction.add(signature);
                }
            }
            for (JSFunction jsFunction : jsfService.getJSFunctions()) {
                // Script functions must return the lead variable's type and take a string first
                // argument. They are converted to signatures so both kinds share one list.
                if (jsFunction.getReturnType().equals(leadVariable.getType())
                        && jsFunction.getArguments().isEmpty() == false
                        && jsFunction.getArguments().get(0).getType().equals(Type.STRING)) {
                    allFunction.add(jsFunction.toSignature());
                }
            }
        }
        return allFunction;
    }

    public String getFunctionDescription() {
        JSFunction func = getFunctionBySignature(function);
        // Anything that is not a matching script function gets an empty description.
        return func != null ? func.getDescription() : "";
    }

    /**
     * Extracts the function info.
     *
     * @return ResponseFunctionInfo the function info to extract.
     */
    public ResponseFunctionInfo getFunctionInfo() throws ModelException {
        ResponseFunctionInfo funcInfo;
        JSFunction jsFunction = getFunctionBySignature(function);
        // A matching script function is passed whole; otherwise the plain signature is used, which
        // may be null.
        if (jsFunction != null) {
            funcInfo = new ResponseFunctionInfo(leadVariable == null ? null : leadVariable.getName(), jsFunction);
        } else {
            funcInfo = new ResponseFunctionInfo(leadVariable == null ? null : leadVariable.getName(), function);
        }
        funcInfo.setFunctionArgs(convertFromFunctionArgs());
        return funcInfo;
    }

    /**
     * Only script signatures are searched, by comparing the current function's JSSignature string
     * name with each script function's name; anything else yields null.
     */
    private JSFunction getFunctionBySignature(Signature signature) {
        if (signature instanceof JSSignature) {
            for (JSFunction jsFunction : jsfService.getJSFunctions()) {
                if (jsFunction.getName().equals(((JSSignature) function).getStringName())) {
                    return jsFunction;
                }
            }
        }
        return null;
    }

    /**
     * Converts function from internal model.
     *
     * @throws ModelException
     * @return the function args.
     */
    private List<ValueHolder> convertFromFunctionArgs() throws ModelException {
        // Arguments are converted in order. The first conversion or missing-variable failure stops
        // the loop and is rethrown as a ModelException that carries this model.
        List<ValueHolder> holders = new ArrayList<ValueHolder>(functionArgs.size());
        for (int index = 0; index < functionArgs.size(); index++) {
            try {
                FunctionArg arg = functionArgs.get(index);
                holders.add(IVRUIUtils.createValueHolder(
                        arg.getConstant(),
                        arg.getVariable(),
                        arg.isVariable(),
                        arg.getType()));
            } catch (TextToValueConversionException e) {
                throw new ModelException(e.getMessage(), e, this);
            } catch (VariableNotSpecifiedException e) {
                throw new ModelException(e.getMessage(), e, this);
            }
        }
        return holders;
    }

    public boolean isFunctionValid() {
        // The first argument must be exactly the string type, since it receives the response body.
        return function != null
                && function.getArguments().isEmpty() == false
                && function.getArguments().iterator().next() == Type.STRING;
    }

    private static List<RegexpParameter> getNewRegExpParameter(List<RegExpCapture> prevCaptures,
            List<RegExpCapture> newCaptures, List<RegexpParameter> prevParameters) {
        List<RegexpParameter> newParameters = new ArrayList<RegexpParameter>(newCaptures.size());
        // When the capture count is unchanged, the bindings are kept position by position, even if
        // a group's text was edited.
        if (prevCaptures.size() == newCaptures.size()) {
            // Most easy case
            newParameters.addAll(prevParameters);
        } else {
            // Otherwise each new capture takes the binding of the first not-yet-used earlier
            // capture with identical text, and unmatched captures start unbound. For example,
            // earlier (\d+) and (\w+) bound to A and B, followed by new (\w+), (x), (\d+), give
            // group 0 B, group 1 null and group 2 A.
            Set<Integer> usedIndexes = new HashSet<Integer>();
            for (int i = 0; i < newCaptures.size(); i++) {
                RegExpCapture newCapture = newCaptures.get(i);
                RegexpParameter newParam = new RegexpParameter(i, null);
                for (int j = 0; j < prevCaptures.size(); j++) {
                    RegExpCapture prevCapture = prevCaptures.get(j);
                    if (newCapture.getCapture().equals(prevCapture.getCapture())
                            && !usedIndexes.contains(j)) {
                        // Relies on prevParameters lining up with prevCaptures by position;
                        // usedIndexes stops two identical new captures from sharing one binding.
                        newParam = new RegexpParameter(i, prevParameters.get(j).getVariable());
                        usedIndexes.add(j);
                        break;
                    }
                }
                newParameters.add(newParam);
            }
        }
        return newParameters;
    }

    /**
     * @return the regExpResponseFlags
     */
    int getRegExpResponseFlags() {
        return regExpResponseFlags;
    }

    /**
     * @param regexpFlags the regExpResponseFlags to set
     */
    void setRegExpResponseFlags(int regexpFlags) {
        if (regExpResponseFlags != regexpFlags) {
            regExpResponseFlags = regexpFlags;
            notifyListeners();
        }
    }

    /**
     * @return the regExpCaptures
     */
    public List<RegExpCapture> getRegExpCaptures() {
        return Collections.unmodifiableList(regExpCaptures);
    }

    /**
     * @return the regExpResponseBodyError
     */
    public RegExpResponseBodyError getRegExpResponseBodyError() {
        return regExpResponseBodyError;
    }

    public Collection<IVRVariable> getAvailableVariables() {
        // Offers only integer variables from Context.USER_DEF, whereas getUserVariables accepts
        // every type.
        return IVRUIUtils.getVariables(variables,
                Context.USER_DEF, EnumSet.of(Type.INTEGER));
    }

    /**
     * An immutable representation of regular expression error.
     */
    final static class RegExpResponseBodyError {

        final private String errorMsg;

        /**
         * Creates a new instance of {@code RegExpResponseBodyError}.
         *
         * @param errorMsg the error message
         */
        public RegExpResponseBodyError(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        /**
         * @return the {@code errorMsg} field value
         */
        public String getErrorMsg() {
            return errorMsg;
        }
    }
}
