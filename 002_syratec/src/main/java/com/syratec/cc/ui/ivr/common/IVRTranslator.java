/*
 * Turns IVR script objects (value types, values, variables, function signatures, assignments,
 * conditions, module kinds, grammars, many enums and validation exceptions) into localized display
 * text for the admin UI. Most lookups go through static maps filled in static blocks, or through
 * switch statements. A miss in an enum-keyed map throws, and so does an unknown enum case. An
 * unknown exception subclass is usually logged and falls back to its own message. Composite text
 * is built from the bottom up: values and variable names are rendered first, then placed into
 * MessageFormat patterns for functions, assignments and error messages. Module and grammar kinds
 * are resolved by two shared static visitors, and each visitor's result is read straight after
 * accept.
 */
package com.syratec.cc.ui.ivr.common;

import com.syratec.cc.acd.SkillTransferAlgorithmTimeWindow;
import com.syratec.cc.acd.SkillTransferAlgorithmType;
import com.syratec.cc.interfaces.CurrencyType;
import com.syratec.cc.interfaces.InvalidIvrResourceException;
import com.syratec.cc.interfaces.IvrResourceException;
import com.syratec.cc.interfaces.IvrResourceRemoveException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.config.authprofile.view.AuthProfileMessages;
import com.syratec.cc.ui.admin.vivr.textbuilder.SimpleTextBuilderModel;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.nt.Strings;
import com.syratec.cc.ui.ivr.IvrScriptValueHolder;
import com.syratec.cc.ui.ivr.modules.input.RecognizerParameterDialog;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.constants.client.MessageConstants;
import com.syratec.constants.client.admin.nt.UIConstants;
import com.syratec.expression.ConditionOperand;
import com.syratec.helper.VisitorResult;
import com.syratec.i18n.Translator;
import com.syratec.ivr.common.ArgumentMismatchException;
import com.syratec.ivr.common.AssignmentPair;
import com.syratec.ivr.common.BranchNotConnectedException;
import com.syratec.ivr.common.CannotBeFinishException;
import com.syratec.ivr.common.CannotHaveChildrenException;
import com.syratec.ivr.common.Condition;
import com.syratec.ivr.common.DTMF;
import com.syratec.ivr.common.InputGrammarRecognitionRequiredException;
import com.syratec.ivr.common.InvalidDefaultFetchToException;
import com.syratec.ivr.common.InvalidDefaultUrlException;
import com.syratec.ivr.common.IvaTransferNotAllowedException;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleException;
import com.syratec.ivr.common.ModuleUsesObjectMissingDataException;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.common.MustHaveParentException;
import com.syratec.ivr.common.TypeMismatchException;
import com.syratec.ivr.common.UsesNonExistentObjectsException;
import com.syratec.ivr.common.VariableAbsentException;
import com.syratec.ivr.common.VariableInUseException;
import com.syratec.ivr.common.VariableNotInputException;
import com.syratec.ivr.common.VariableNotOutputException;
import com.syratec.ivr.common.media.MLMenuItemException;
import com.syratec.ivr.common.media.ModuleNotExistException;
import com.syratec.ivr.common.media.ModuleVariableNotFoundException;
import com.syratec.ivr.common.media.UnexpectedMLPromptException;
import com.syratec.ivr.common.media.UnexpectedModuleException;
import com.syratec.ivr.common.speechreco.Alphanum;
import com.syratec.ivr.common.speechreco.BuiltinGrammar;
import com.syratec.ivr.common.speechreco.BuiltinGrammarException;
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
import com.syratec.ivr.common.util.systeminfo.ComparisonOperator;
import com.syratec.ivr.modules.AgentTransfer;
import com.syratec.ivr.modules.AnswerMachine;
import com.syratec.ivr.modules.CRMUpdate;
import com.syratec.ivr.modules.CampaignTransfer;
import com.syratec.ivr.modules.Case;
import com.syratec.ivr.modules.Conference;
import com.syratec.ivr.modules.ExtensionTransfer;
import com.syratec.ivr.modules.ForeignScript;
import com.syratec.ivr.modules.GetDigits;
import com.syratec.ivr.modules.Hangup;
import com.syratec.ivr.modules.IfElse;
import com.syratec.ivr.modules.IncomingCall;
import com.syratec.ivr.modules.Input;
import com.syratec.ivr.modules.IvaTransfer;
import com.syratec.ivr.modules.Language;
import com.syratec.ivr.modules.LookupCRMRecord;
import com.syratec.ivr.modules.Menu;
import com.syratec.ivr.modules.Play;
import com.syratec.ivr.modules.Query;
import com.syratec.ivr.modules.RecognitionUtils;
import com.syratec.ivr.modules.Recording;
import com.syratec.ivr.modules.SetDNC;
import com.syratec.ivr.modules.SetVariable;
import com.syratec.ivr.modules.SkillTransfer;
import com.syratec.ivr.modules.StartOnHangup;
import com.syratec.ivr.modules.SystemInfo;
import com.syratec.ivr.modules.SystemUpdate;
import com.syratec.ivr.modules.ThirdPartyTransfer;
import com.syratec.ivr.modules.VoiceMailTransfer;
import com.syratec.ivr.modules.data.AgentTransferModuleData;
import com.syratec.ivr.modules.data.AnswerMachineModuleData;
import com.syratec.ivr.modules.data.CRMUpdateModuleData;
import com.syratec.ivr.modules.data.CampaignTransferModuleData;
import com.syratec.ivr.modules.data.ConferenceModuleData;
import com.syratec.ivr.modules.data.ConfirmDialogData;
import com.syratec.ivr.modules.data.ForeignScriptModuleData;
import com.syratec.ivr.modules.data.GetDigitsModuleData;
import com.syratec.ivr.modules.data.HangupModuleData;
import com.syratec.ivr.modules.data.IfElseModuleData;
import com.syratec.ivr.modules.data.InputModuleData;
import com.syratec.ivr.modules.data.IteratorModuleData;
import com.syratec.ivr.modules.data.IvaTransferModuleData;
import com.syratec.ivr.modules.data.LanguageModuleData;
import com.syratec.ivr.modules.data.LookupCRMRecordModuleData;
import com.syratec.ivr.modules.data.MenuModuleData;
import com.syratec.ivr.modules.data.ModuleData;
import com.syratec.ivr.modules.data.PlayModuleData;
import com.syratec.ivr.modules.data.QueryData;
import com.syratec.ivr.modules.data.RecognitionEvent;
import com.syratec.ivr.modules.data.RecognizeParameters;
import com.syratec.ivr.modules.data.RecordingData;
import com.syratec.ivr.modules.data.SetDNCModuleData;
import com.syratec.ivr.modules.data.SetVariableModuleData;
import com.syratec.ivr.modules.data.SkillTransferAnnouncementItem;
import com.syratec.ivr.modules.data.SkillTransferModuleData;
import com.syratec.ivr.modules.data.SystemInfoModuleData;
import com.syratec.ivr.modules.data.SystemUpdateData;
import com.syratec.ivr.modules.data.ThirdPartyTransferModuleData;
import com.syratec.ivr.modules.data.VoiceMailTransferModuleData;
import com.syratec.ivr.variables.FunctionArgsException;
import com.syratec.ivr.variables.FunctionUtils;
import com.syratec.ivr.variables.Signature;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.ivr.variables.Variable;
import com.syratec.ivr.variables.functions.JSSignature;
import com.syratec.util.CastUtils;
import com.syratec.util.StrUtils;
import com.google.common.hash.Hashing;

import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;
import org.apache.log4j.Logger;

/**
 * A static-only utility. Its state is limited to the lookup maps, the two visitors, the logger and
 * the description prefix, all set up once when the class is initialized.
 */
public class IVRTranslator  {

	/**
	 * Records unexpected inputs, such as unknown exception subclasses or enum values, just before
	 * a fallback string or null is returned, or before a lookup throws.
	 */
	private static final Logger LOG
		= Logger.getLogger(IVRTranslator.class);
	
	/**
	 * The single visitor used by translateModuleType. Its result is whatever the most recent
	 * accept call stored, so translateModuleType reads it immediately after visiting, with no
	 * other step in between.
	 */
	private static final ModuleTypeVisitor MODULETYPEVISITOR = new ModuleTypeVisitor();

	/**
	 * Maps each IVR value type to its display-name constant. translateType looks types up here
	 * through the strict enum overload of getNameFromMap, so a type with no entry makes that call
	 * log and throw.
	 */
	private static final Map<Type, String> typeMap = new HashMap<Type, String>();

	/**
	 * Maps built-in function names to display names. translateFunctionName skips this map for
	 * JavaScript signatures. Any other signature whose name is absent here causes a
	 * RuntimeException when a function or assignment is rendered.
	 */
	private static final Map<FunctionUtils.Name, String> functionNameMap;

	/**
	 * Type captions are filled during class initialization, before any translate method can run
	 * from outside the class.
	 */
	static
	{
		/*
		 * Initialize type names.
		 */
		typeMap.put(Type.STRING, UIConstants.UI_IVR_TYPE_STRING);
		typeMap.put(Type.INTEGER, UIConstants.UI_IVR_TYPE_INTEGER);
		typeMap.put(Type.ERROR, UIConstants.UI_IVR_TYPE_ERROR);
		typeMap.put(Type.NUMERIC, UIConstants.UI_IVR_TYPE_NUMERIC);
        typeMap.put(Type.CURRENCY, UIConstants.UI_IVR_TYPE_CURRENCY);
        typeMap.put(Type.DATE, UIConstants.UI_IVR_TYPE_DATE);
        typeMap.put(Type.TIME, UIConstants.UI_IVR_TYPE_TIME);
        typeMap.put(Type.CURRENCY_EURO, UIConstants.UI_IVR_TYPE_CURRENCY_EURO);
        typeMap.put(Type.CURRENCY_POUND, UIConstants.UI_IVR_TYPE_CURRENCY_POUND);
        typeMap.put(Type.KVLIST, UIConstants.UI_IVR_TYPE_KVLIST);

		// Function entries are grouped below by kind: arithmetic and conversion, string handling,
		// encoding and hashing, then key-value list operations.
		functionNameMap = new HashMap<FunctionUtils.Name, String>();

		functionNameMap.put(FunctionUtils.Name.SUM, UIConstants.UI_IVR_FUNCTION_SUM);
		functionNameMap.put(FunctionUtils.Name.DIFFERENCE, UIConstants.UI_IVR_FUNCTION_DIFFERENCE);
		functionNameMap.put(FunctionUtils.Name.PRODUCT, UIConstants.UI_IVR_FUNCTION_PRODUCT);
		functionNameMap.put(FunctionUtils.Name.QUOTIENT, UIConstants.UI_IVR_FUNCTION_QUOTIENT);
		functionNameMap.put(FunctionUtils.Name.CONCAT, UIConstants.UI_IVR_FUNCTION_CONCAT);
		functionNameMap.put(FunctionUtils.Name.ADD, UIConstants.UI_IVR_FUNCTION_ADD);
        functionNameMap.put(FunctionUtils.Name.TOINTEGER, UIConstants.UI_IVR_FUNCTION_TOINTEGER);
        functionNameMap.put(FunctionUtils.Name.TONUMBER, UIConstants.UI_IVR_FUNCTION_TONUMBER);
        // The plain TOCURRENCY function is shown with the dollar wording, beside the separate euro
        // and pound conversion entries further down.
        functionNameMap.put(FunctionUtils.Name.TOCURRENCY, UIConstants.UI_IVR_FUNCTION_TOCURRENCY_DOLLAR);
        functionNameMap.put(FunctionUtils.Name.TOSTRING, UIConstants.UI_IVR_FUNCTION_TOSTRING);
        functionNameMap.put(FunctionUtils.Name.TODATE, UIConstants.UI_IVR_FUNCTION_TODATE);
        functionNameMap.put(FunctionUtils.Name.TOTIME, UIConstants.UI_IVR_FUNCTION_TOTIME);
        functionNameMap.put(FunctionUtils.Name.TOE164PHONE, UIConstants.UI_IVR_FUNCTION_TOE164PHONE);
        functionNameMap.put(FunctionUtils.Name.TOCURRENCY_EURO, UIConstants.UI_IVR_FUNCTION_TOCURRENCY_EURO);
        functionNameMap.put(FunctionUtils.Name.TOCURRENCY_POUND, UIConstants.UI_IVR_FUNCTION_TOCURRENCY_POUND);

        // String functions; each is independent, so adding one only needs a new put with its
        // caption constant.
        functionNameMap.put(FunctionUtils.Name.STRING_LENGTH, UIConstants.UI_IVR_FUNCTION_STR_LEN);
        functionNameMap.put(FunctionUtils.Name.LEFT, UIConstants.UI_IVR_FUNCTION_LEFT);
        functionNameMap.put(FunctionUtils.Name.RIGHT, UIConstants.UI_IVR_FUNCTION_RIGHT);
        functionNameMap.put(FunctionUtils.Name.PAD, UIConstants.UI_IVR_FUNCTION_PAD);
        functionNameMap.put(FunctionUtils.Name.SUBSTRING, UIConstants.UI_IVR_FUNCTION_SUBSTRING);
        functionNameMap.put(FunctionUtils.Name.RANDOM, UIConstants.UI_IVR_FUNCTION_RANDOM);

        // Encoding and hashing functions, looked up by the same strict rule as the others.
        functionNameMap.put(FunctionUtils.Name.TO_BASE64, UIConstants.UI_IVR_FUNCTION_TO_BASE64);
        functionNameMap.put(FunctionUtils.Name.FROM_BASE64, UIConstants.UI_IVR_FUNCTION_FROM_BASE64);
        functionNameMap.put(FunctionUtils.Name.HASHBYTES, UIConstants.UI_IVR_FUNCTION_HASHBYTES);

        // Key-value list functions. Note that TO_KVLIST and TO_STRING are separate names from the
        // conversion TOSTRING above, each with its own caption.
        functionNameMap.put(FunctionUtils.Name.GET, UIConstants.UI_IVR_FUNCTION_GET);
        functionNameMap.put(FunctionUtils.Name.PUT, UIConstants.UI_IVR_FUNCTION_PUT);
        functionNameMap.put(FunctionUtils.Name.TO_KVLIST, UIConstants.UI_IVR_FUNCTION_TO_KVLIST);
        functionNameMap.put(FunctionUtils.Name.TO_STRING, UIConstants.UI_IVR_FUNCTION_TO_STRING);
        functionNameMap.put(FunctionUtils.Name.REMOVE, UIConstants.UI_IVR_FUNCTION_REMOVE);
        functionNameMap.put(FunctionUtils.Name.SIZE, UIConstants.UI_IVR_FUNCTION_SIZE);
        functionNameMap.put(FunctionUtils.Name.GET_KEY, UIConstants.UI_IVR_FUNCTION_GET_KEY);
        functionNameMap.put(FunctionUtils.Name.LOCATE, UIConstants.UI_IVR_FUNCTION_LOCATE_KEY);
        functionNameMap.put(FunctionUtils.Name.WAV2BASE64, UIConstants.UI_IVR_FUNCTION_WAV_TO_BASE64);
    }

    /**
     * Display text for the AND and OR operands that join several conditions, read by
     * translateJoinMode through the strict enum lookup.
     */
    private static final Map<ConditionOperand, String> joinModeMap;

	static
	{
		joinModeMap = new HashMap<ConditionOperand, String>();
	
		joinModeMap.put(ConditionOperand.AND, com.syratec.constants.client.admin.UIConstants.COMBO_AND);
		joinModeMap.put(ConditionOperand.OR, com.syratec.constants.client.admin.UIConstants.COMBO_OR);
	}


    /**
     * Display text for condition comparison types. translateComparisonType throws for any type not
     * listed. IS_NULL also makes translateConditionRightOperand return an empty right side.
     */
    private static final Map<Condition.ComparisonType, String> comparisonTypeMap;

	static
	{
		comparisonTypeMap = new HashMap<Condition.ComparisonType, String>();

		comparisonTypeMap.put(Condition.ComparisonType.EQUALS, com.syratec.constants.client.admin.UIConstants.UI_IVR_COMPARISON_EQUALS);
		comparisonTypeMap.put(Condition.ComparisonType.LESS_THAN, com.syratec.constants.client.admin.UIConstants.UI_IVR_COMPARISON_LESS_THAN); 
		comparisonTypeMap.put(Condition.ComparisonType.MORE_THAN, com.syratec.constants.client.admin.UIConstants.UI_IVR_COMPARISON_MORE_THAN); 
		comparisonTypeMap.put(Condition.ComparisonType.LIKE, com.syratec.constants.client.admin.UIConstants.UI_IVR_COMPARISON_LIKE); 
		comparisonTypeMap.put(Condition.ComparisonType.IS_NULL, com.syratec.constants.client.admin.UIConstants.UI_IVR_COMPARISON_IS_NULL); 
		comparisonTypeMap.put(Condition.ComparisonType.REGEXP, com.syratec.constants.client.admin.UIConstants.UI_IVR_COMPARISON_REGEXP); 
	}

	/**
	 * Keyed by raw branch name, so lookups use the lenient String overload of getNameFromMap: only
	 * a branch named exactly "No Match" is localized, and every other branch name comes back
	 * unchanged.
	 */
	private static final Map<String, String> branchNameMap;

	static
	{
		/*
		 * Initialize branch name i18n.
		 */
		branchNameMap = new HashMap<String, String>();

		branchNameMap.put("No Match", com.syratec.constants.client.admin.UIConstants.UI_NO_MATCH); 
	}

   
	/**
	 * The private constructor stops instantiation, since every member is static.
	 */
	private IVRTranslator(){}
	
	/**
	 * Looks the type up in typeMap. For example, Type.INTEGER yields UI_IVR_TYPE_INTEGER, while a
	 * type with no entry is logged together with the map and a RuntimeException is thrown.
	 */
	public static String translateType(Type type)                 
	{   
		return getNameFromMap(typeMap, type);
	}


	/**
	 * A null value renders as the null placeholder instead of throwing. Otherwise the text comes
	 * from IVRUIUtils.getValueString, and the quoted-string pattern is applied only to STRING
	 * values. An INTEGER 5 and a STRING 5 therefore render differently in the UI.
	 */
	public static String translateValue(Value value)    
	{
		if (value == null)
			return Strings.UI_NULL_VALUE; 
	
		String text = IVRUIUtils.getValueString(value);
	
		if (value.getType() == Type.STRING)
			text = MessageFormat.format(com.syratec.cc.ui.i18n.admin.Strings.UI_QUOTED_STRING, text);
	
		return text;
	}

	public static String translateVariableName(String variableName)
	{
		// Variable names are not translated.
		return variableName;
	}
	
	/**
	 * Delegates to the String overload. The variable must not be null, because getName is called
	 * on it directly.
	 */
	public static String translateVariableName(Variable variable)
	{
		return translateVariableName(variable.getName());
	}

	/**
	 * A variable whose value is null renders as an empty string. This differs from translateValue,
	 * which shows the null placeholder for a null Value.
	 */
	public static String translateVariableValue(Variable variable)
	{
		return variable.isNull() ? "" : translateValue(variable.getValue());
	}


	/**
	 * A null holder renders as the null placeholder. A holder that points at a variable shows only
	 * the variable's name. Otherwise the constant is rendered through translateValue, which quotes
	 * strings.
	 */
	public static String translateValueHolder(ValueHolder valueHolder)      
	{
		if (valueHolder == null)
			return Strings.UI_NULL_VALUE; 
	
		return valueHolder.isVariableSelected()
		                   ? translateVariableName(valueHolder.getVariableName())
		                   : translateValue(valueHolder.getConstantValue());
	}


	/**
	 * JavaScript signatures report their own name and are not looked up. All other signatures go
	 * through functionNameMap and throw if their name is missing.
	 */
	public static String translateFunctionName(Signature signature)
	{
		/*
		 * Special case for JavaScript functions.
		 */
		
		if (signature instanceof JSSignature)
		{
			// The cast is guarded by the instanceof check above, so only JSSignature instances
			// reach it.
			return ((JSSignature) signature).getStringName();
		}
	
		return getNameFromMap(functionNameMap, signature.getName());
	}


	/**
	 * Renders a signature with its argument types. For example, a signature taking INTEGER and
	 * STRING becomes the function name followed by the two type captions, joined through the
	 * argument-list pattern by translateFunctionNameWithArguments.
	 */
	public static String translateFunctionSignature(Signature signature)
	{
		/*
		 * Type strings that will be inserted into the final output.
		 */

		List<String> typeStrings = new ArrayList<String>();

		// Argument order is kept, so the displayed types line up with the parameter positions. An
		// unmapped argument type throws through translateType.
		for (Type type : signature.getArguments())
			typeStrings.add(translateType(type));
	
		return translateFunctionNameWithArguments(signature, typeStrings);
	}


	/**
	 * The left side of an assignment is just the target variable's name, passed through unchanged.
	 */
	public static String translateAssignmentLeftOperand(AssignmentPair pair)     
	{	
		return translateVariableName(pair.variableName);
	}


	/**
	 * A function assignment renders each argument holder (a variable name or a quoted constant)
	 * and combines them with the function name. A plain assignment renders its single constant or
	 * variable holder instead.
	 */
	public static String translateAssignmentRightOperand(AssignmentPair pair)     
	{
		if (pair.isFunction)
		{
			/*
			 * Argument strings that will be inserted into the final output.
			 */

			List<String> argumentStrings = new ArrayList<String>();

			// Arguments are rendered in declaration order through translateValueHolder, so a null
			// argument holder shows as the null placeholder instead of failing.
			for (ValueHolder argument : pair.functionArgs)
				argumentStrings.add(translateValueHolder(argument));
	
			return translateFunctionNameWithArguments(pair.function, argumentStrings);
		}
		else
		{
			return translateValueHolder(pair.constant);
		}
	}

	/**
	 * The left operand may be a variable or a constant. Both render through translateValueHolder,
	 * so strings appear quoted.
	 */
	public static String translateConditionLeftOperand(Condition condition)  
	{
		return translateValueHolder(condition.leftOperand);
	}


	/**
	 * IS_NULL compares against nothing, so the right side is left blank whatever holder the
	 * condition carries. Every other comparison renders its right operand normally.
	 */
	public static String translateConditionRightOperand(Condition condition)   
	{
		return condition.comparisonType == Condition.ComparisonType.IS_NULL
		       ? ""
		       : translateValueHolder(condition.rightOperand);
	}


	/**
	 * A strict lookup in joinModeMap: only AND and OR have captions, and any other operand throws.
	 */
	public static String translateJoinMode(ConditionOperand conditionOperand)
	{	
		return getNameFromMap(joinModeMap, conditionOperand);
	}


	/**
	 * A strict lookup in comparisonTypeMap: EQUALS, LESS_THAN, MORE_THAN, LIKE, IS_NULL and REGEXP
	 * are covered, and anything else throws.
	 */
	public static String translateComparisonType(Condition.ComparisonType comparisonType)   
	{
		return getNameFromMap(comparisonTypeMap, comparisonType);
	}


	/**
	 * A lenient lookup: "No Match" becomes its localized caption, while any other name, such as a
	 * user-defined branch, is displayed as given.
	 */
	public static String translateBranchName(String branchName)       
	{ 
		return getNameFromMap(branchNameMap, branchName);
	}

	/**
	 * A PROMPT announcement shows the prompt's own name, and EWT shows the fixed
	 * estimated-wait-time text. Any other type is logged and null is returned, so callers must
	 * cope with a null file name.
	 */
	public static String translateAnnouncementFilename(SkillTransferAnnouncementItem announcement)       
	{
		SkillTransferAnnouncementItem.AnnType annType = announcement.getAnnType();
	
		switch (annType)
		{
			case PROMPT:
				return announcement.getPrompt().getName();
			case EWT:
				return com.syratec.cc.ui.i18n.admin.Strings.UI_IVR_ESTIMATED_WAIT_TIME;
			default:
				LOG.error("Unexpected AnnType value: " + annType);
				return null;
		}		
	}

	/**
	 * Translates a parameter map into a sorted list of assignments.
	 */
	public static String translateParameters(Map<String, Value> parameters)
	{
		// Each entry is formatted as an assignment string (variable name and quoted or plain
		// value) before sorting.
		List<String> parameterStrings = new ArrayList<String>();

		for (Map.Entry<String, Value> parameterEntry : parameters.entrySet())
		{
			String variableString = translateVariableName(parameterEntry.getKey());
			String valueString = translateValue(parameterEntry.getValue());
			String parameterString = MessageFormat.format(Strings.UI_ASSIGNMENT,
			                                              variableString,
			                                              valueString);
			parameterStrings.add(parameterString);
		}

		// Sort parameter strings

		Collections.sort(parameterStrings);

		// Sorting runs on the finished strings, so entries are ordered by their display text and
		// not by HashMap iteration order. Two maps with equal contents therefore render
		// identically before being joined by Translator.list.
		return Translator.list(parameterStrings);
	}
	

	/**
	 * Maps script-level validation problems to user messages. Module errors get the module name
	 * added. Variable-in-use errors describe which object uses the variable and how it mismatches.
	 * Default URL, fetch timeout and multi-language menu problems get their own messages. Anything
	 * else is logged and returns its raw message.
	 */
	public static String translateScriptProblem(Exception e)
	{
		if (e instanceof ModuleException)
		{
			// The module-specific text is computed first, then wrapped with the module's name so
			// the user can see which node of the script failed.
			String error = translateModuleException((ModuleException) e);
			return MessageFormat.format(Messages.ERR_MODULE_ERROR, 
					((ModuleException) e).getModuleName(),
					error);
		}

		
		if (e instanceof VariableInUseException)
		{
			VariableInUseException viue = (VariableInUseException) e;
			// The cast requires the cause to be an ArgumentMismatchException. Any other cause
			// raises a ClassCastException here before any message is built.
			ArgumentMismatchException ame = (ArgumentMismatchException) e.getCause();
			String object;
			// Describes the object that uses the variable. A schedule is shown as a campaign named
			// by objectName, and a script as module ame.moduleName inside script objectName. Other
			// object types are logged and leave the description null, which MessageFormat prints
			// as the text null.
			switch (viue.object)
			{
				case SCHEDULE:
					object = MessageFormat.format(Messages.INFO_CAMPAIGN,
												  viue.objectName);
					break;

				case IVR_SCRIPT:
					object = MessageFormat.format(Messages.INFO_MODULE_IN_SCRIPT,
					                              ame.moduleName,
					                              viue.objectName);
					break;

				default:
					LOG.error("Unexpected ObjectType: " + viue.object);
					object = null;
			}
			
			// Each mismatch subtype picks its own message, which holds the variable name and the
			// object description. The type-mismatch case also names the expected type through
			// translateType, which throws if that type has no caption.
			if (ame instanceof VariableAbsentException)
			{
				return MessageFormat.format(Messages.ERR_VARIABLE_USED_BY_OBJECT_IS_ABSENT,
											ame.varName,
											object);
			}
			else if (ame instanceof TypeMismatchException)
			{ 
				return MessageFormat.format(Messages.ERR_VARIABLE_USED_BY_OBJECT_HAS_WRONG_TYPE,
											ame.varName,
											object,
											translateType(((TypeMismatchException)ame).typeExpected));
			}
			else if (ame instanceof VariableNotInputException)
			{
				return MessageFormat.format(Messages.ERR_VARIABLE_USED_BY_OBJECT_IS_NOT_INPUT,
											ame.varName,
											object);
			}										
			else if (ame instanceof VariableNotOutputException)
			{
				return MessageFormat.format(Messages.ERR_VARIABLE_USED_BY_OBJECT_IS_NOT_OUTPUT,
											ame.varName,
											object);
			}
			else
			{
				// An unknown mismatch subtype is logged and yields null. This differs from the
				// general fallback at the end of the method, which returns the exception message.
				LOG.error("Unknown ArgumentMismatchException: " + ame);
				return null;
			}
		}
		else if (e instanceof InvalidDefaultUrlException)
		{
			return Messages.ERR_INVALID_DEFAULT_URL;
		}
		else if (e instanceof InvalidDefaultFetchToException)
		{
			// The arguments 1 and 1000 fill the range placeholders of the message. They are
			// literals here and are not read from the exception.
			return MessageFormat.format(Messages.ERR_DEFAULT_FETCH_TIMEOUT_OUT_OF_RANGE,
										1, 1000);
		}
        else if (e instanceof MLMenuItemException)
        {
            // Each multi-language menu item subtype reports the module and the item name, and the
            // variable name where one applies. A subtype not listed here leaves this block without
            // returning and goes on to the checks below.
            if (e instanceof UnexpectedModuleException) {
                UnexpectedModuleException ex = (UnexpectedModuleException) e;
                return MessageFormat.format(Messages.ERR_MODULE_IS_NOT_EXPECTED, ex.getModuleName(), ex.getMlItemName());
            } else if (e instanceof ModuleVariableNotFoundException) {
                ModuleVariableNotFoundException ex = (ModuleVariableNotFoundException) e;
                return MessageFormat.format(Messages.ERR_MODULE_VARIABLE_IS_NOT_EXIST, ex.getModuleName(), ex.getMlItemName(), ex.getVariableName());
            } else if (e instanceof ModuleNotExistException) {
                ModuleNotExistException ex = (ModuleNotExistException) e;
                return MessageFormat.format(Messages.ERR_MODULE_IS_NOT_EXIST, ex.getModuleName(), ex.getMlItemName());
            }
        }

        // Checked apart from the MLMenuItemException block above. It reports the current and the
        // expected prompt type from the exception.
        if (e instanceof UnexpectedMLPromptException) {
            UnexpectedMLPromptException ex = (UnexpectedMLPromptException) e;
            return MessageFormat.format(Messages.ERR_INCORRECT_ML_PROMPT_TYPE, ex.getCurrent(), ex.getExpected());
        }
		
		// The final fallback: the problem is logged and its own message, possibly null, is shown
		// untranslated.
		LOG.error("Unknown IVR script problem: " + e);
		return e.getMessage();
	}

	/**
	 * Dispatches on the module's concrete class through the shared visitor and returns the caption
	 * it stored. The two calls must stay in this order, because the result is only set inside
	 * accept.
	 */
	public static String translateModuleType(Module module) {
	    module.accept(MODULETYPEVISITOR);
	    return MODULETYPEVISITOR.getResult();
	}

    /**
     * Stores one display caption for each module class. Each visit method only calls setResult, so
     * the stored caption is overwritten by every new accept. AgentTransfer uses the combined
     * agent-or-voice-mail caption.
     */
    private static class ModuleTypeVisitor extends VisitorResult<String> implements ModuleVisitor {

        public void visit(AgentTransfer module) {
            setResult(com.syratec.constants.client.admin.UIConstants.UI_AGENT_OR_VOICE_MAIL_TRANS);
        }

        public void visit(AnswerMachine module) {
            setResult(com.syratec.cc.ui.i18n.admin.Strings.TEXT_ANSWER_MACHINE_MOUDLE_DESC);
        }

        public void visit(Case module) {
            setResult(com.syratec.constants.client.admin.UIConstants.UI_CASE);
        }

        public void visit(CRMUpdate module) {
            setResult(com.syratec.constants.client.admin.UIConstants.UI_CRM_UPDATE);
        }

        public void visit(ExtensionTransfer module) {
            setResult(com.syratec.constants.client.admin.UIConstants.UI_EXTENSION_TRANS);
        }

        public void visit(ForeignScript module) {
            setResult(com.syratec.constants.client.admin.UIConstants.UI_FOREIGN_SCRIPT );
        }

        public void visit(GetDigits module) {
            setResult(com.syratec.constants.client.admin.UIConstants.UI_GET_DIGITS);
        }

        public void visit(Hangup module) {
            setResult(com.syratec.constants.client.admin.UIConstants.UI_HANGUP);
        }

        public void visit(IfElse module) {
            setResult(com.syratec.constants.client.admin.UIConstants.UI_IF_ELSE);
        }

        public void visit(IncomingCall module) {
            setResult(com.syratec.constants.client.admin.UIConstants.UI_INCOMING_CALL);
        }

        /**
         * Fully qualified because java.util.Iterator is imported under the same simple name.
         */
        public void visit(com.syratec.ivr.modules.Iterator module) {
            setResult(com.syratec.constants.client.admin.UIConstants.UI_ITERATOR);
        }

        public void visit(IvaTransfer module) {
            setResult(com.syratec.cc.ui.i18n.admin.Strings.TEXT_IVA_TRANSFER_MODULE_DESCRIPTION);
        }

        public void visit(LookupCRMRecord module) {
            setResult(com.syratec.constants.client.admin.UIConstants.UI_LKUP_CRM_REC);
        }

        public void visit(Play module) {
            setResult(com.syratec.constants.client.admin.UIConstants.UI_PLAY);
        }

        public void visit(Query module) {
            setResult(com.syratec.constants.client.admin.UIConstants.UI_QUERY);
        }

        public void visit(SetDNC module) {
            setResult(com.syratec.constants.client.admin.UIConstants.UI_SET_DNC);
        }

        public void visit(SetVariable module) {
            setResult(com.syratec.constants.client.admin.UIConstants.UI_SET_VARIABLE);
        }

        public void visit(SkillTransfer module) {
            setResult(com.syratec.constants.client.admin.UIConstants.UI_SKILL_TRANS);
        }

        public void visit(StartOnHangup module) {
            setResult(com.syratec.constants.client.admin.UIConstants.UI_START_ON_HANGUP);
        }

        public void visit(ThirdPartyTransfer module) {
            setResult(com.syratec.constants.client.admin.UIConstants.UI_3RD_PARTY_TRANS);
        }

        public void visit(VoiceMailTransfer module) {
            setResult(com.syratec.constants.client.admin.UIConstants.UI_VM_TRANS);
        }

        public void visit(Input module) {
            setResult(com.syratec.constants.client.admin.UIConstants.UI_INPUT);
        }

        public void visit(Menu module) {
            setResult(com.syratec.constants.client.admin.UIConstants.UI_MENU);
        }

        public void visit(Recording module) {
            setResult(com.syratec.constants.client.admin.UIConstants.UI_VOICE_INPUT);
        }

        public void visit(Conference module) {
            setResult(com.syratec.cc.ui.i18n.admin.Strings.TEXT_CONFM_DESCRIPTION);
        }

        public void visit(SystemInfo module) {
            setResult(com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_MODULE_DESCRIPTION);
        }

        public void visit(SystemUpdate module) {
            setResult(com.syratec.cc.ui.i18n.admin.Strings.TEXT_UPDATESYSINFO_MODULE_DESCRIPTION);
        }

        public void visit(CampaignTransfer module) {
            setResult(com.syratec.cc.ui.i18n.admin.Strings.TEXT_CAMPAIGN_TRANSFER_MODULE_DESCRIPTION);
        }

        /**
         * The language module's caption comes from the common string bundle, unlike most captions
         * here, which come from the admin bundles.
         */
        public void visit(Language module) {
            setResult(com.syratec.cc.ui.i18n.common.Strings.TEXT_LANGUAGE);
        }

    }

	/**
	 * Data validation errors are handed to translateModuleDataException. Structural errors
	 * (missing parent, bad finish module, unexpected children, unconnected branch, missing
	 * objects) map to fixed or parameterized messages. Unknown subtypes are logged and return
	 * their own message. The first matching instanceof wins.
	 */
	public static String translateModuleException(ModuleException e)
	{
		if (e instanceof ModuleDataException)
		{
			return IVRTranslator.translateModuleDataException((ModuleDataException) e);
		}
		else if (e instanceof MustHaveParentException)
		{
			return Messages.ERR_MUST_HAVE_PARENT;
		}
		else if (e instanceof CannotBeFinishException)
		{
			return Messages.ERR_CANNOT_BE_FINISH_MODULE;
		}
		else if (e instanceof CannotHaveChildrenException)
		{
			return Messages.ERR_CANNOT_HAVE_CHILDREN;
		}
		else if (e instanceof BranchNotConnectedException)
		{
			// The message names the branch that is not connected, using the raw branch name, not
			// the localized one.
			return MessageFormat.format(Messages.ERR_BRANCH_NOT_CONNECTED,
										((BranchNotConnectedException) e).getBranchName());
		}
		else if (e instanceof UsesNonExistentObjectsException)
		{
			UsesNonExistentObjectsException uneoe = (UsesNonExistentObjectsException) e;
			// A classic connector gets its caption prefixed, giving caption, a colon and a space,
			// then the object name. For any other object type the caption is empty and only the
			// object name is inserted.
			String objTypeCaption = translateObjectType(uneoe);
			if(!StrUtils.isEmpty(objTypeCaption))
            {
                return MessageFormat.format(Messages.ERR_MODULE_USES_NON_EXISTENT_OBJECT,
                        objTypeCaption + ": " + ((UsesNonExistentObjectsException) e).getObjectName());
            }
            else
            {
                return MessageFormat.format(Messages.ERR_MODULE_USES_NON_EXISTENT_OBJECT,
                        ((UsesNonExistentObjectsException) e).getObjectName());
            }
		}
		else if (e instanceof AgentTransfer.NoVmNoChildInAgentXferException)
		{
			return Messages.ERR_NO_VM_NO_CHILD_IN_AGENT_TRANSFER;
		}
		else if (e instanceof ModuleUsesObjectMissingDataException)
        {
            return Messages.ERR_MODULE_USES_OBJECT_MISSED_DATA;
        }
		else if (e instanceof ThirdPartyTransfer.DescendantMustBeHangupException)
		{
			return Messages.ERR_DESCENDANT_MUST_BE_HANGUP;
		}
		else if (e instanceof IvaTransferNotAllowedException)
		{
			return Messages.ERR_IVA_TRANSFER_NOT_ALLOWED_FOR_DOMAIN;
		}
		else if (e instanceof InputGrammarRecognitionRequiredException)
        {
            return Messages.ERR_IM_GRAMMAR_SPEECH_RECOGNITION_DISABLED;
        }
		else
		{
			LOG.error("Unknown ModuleException: " + e);
			return e.getMessage();
		}
	}

	/**
	 * Only CLASSIC_CONNECTOR has a caption. Every other object type yields the empty string, which
	 * the caller checks with StrUtils.isEmpty.
	 */
	private static String translateObjectType(UsesNonExistentObjectsException ex) {
	    return ex.getObjectType() == ObjectType.CLASSIC_CONNECTOR ? com.syratec.cc.ui.i18n.admin.Strings.CAPTION_CLASSIC_CONNECTOR : "";
    }

	/**
	 * A long instanceof chain over module data validation errors, tested top to bottom, where the
	 * first match wins. A subclass therefore has to be tested before its parent if both appear.
	 * Errors that match nothing are logged and fall back to getMessage.
	 */
	public static String translateModuleDataException(ModuleDataException e)
	{
		// Agent and voice-mail destinations map to their own messages. Any other destination
		// breaks out of the switch and continues through the chain below.
		if (e instanceof AgentTransferModuleData.DestinationNotSpecifiedException)
		{
			AgentTransferModuleData.Destination destination =
				((AgentTransferModuleData.DestinationNotSpecifiedException) e).getDestination();
			
			switch (destination)
			{
				case AGENT:
					return Messages.ERR_AGENT_NOT_SPECIFIED;
				case VOICE_MAIL:
					return Messages.ERR_VM_BOX_NOT_SPECIFIED;
				default:
					break;
			}
		}

		if (e instanceof AnswerMachineModuleData.MaxWaitTimeOutOfRange)
		{
			return Messages.ERR_MAX_WAIT_TIME_OUT_OF_RANGE;
		}
		else if (e instanceof CRMUpdateModuleData.CRMFieldsNotSelectedException)
		{
			return Messages.ERR_NO_CRM_FIELD_SELECTED;
		}
		else if (e instanceof ForeignScriptModuleData.ScriptNotSpecifiedException)
		{
			return Messages.ERR_SCRIPT_NOT_SPECIFIED;
		}
		else if (e instanceof GetDigitsModuleData.TargetVariableNotSpecifiedException
		         || e instanceof SetDNCModuleData.TargetVariableNotSpecifiedException)
		{
			return Messages.ERR_TARGET_VARIABLE_NOT_SPECIFIED;
		}
		else if (e instanceof HangupModuleData.ErrCodeVariableNotSpecifiedException)
		{
			return Messages.ERR_ERROR_CODE_NOT_SPECIFIED;
		}
		else if (e instanceof HangupModuleData.ErrCodeOutOfRangeException)
		{
			// The arguments 0 and 100 are literal bounds inserted into the error-code range
			// message, not values read from the exception.
			return MessageFormat.format(Messages.ERR_USER_DEFINED_ERROR_CODE_MUST_BE_IN_RANGE,
			                            0,
			                            100);
		}
		else if (e instanceof IfElseModuleData.ConditionNotSpecifiedException)
		{
			return Messages.ERR_CONDITION_NOT_SPECIFIED;
		}
		else if (e instanceof IfElseModuleData.RegExprPatternSyntaxException)
		{
			return Messages.ERR_REGEXP_PATTERN_SYNTAX_ERROR;
		}
		else if (e instanceof IteratorModuleData.IteratorIndexVariableNotSpecifiedException)
		{
			return Messages.ERR_RECORD_NUMBER_VARIABLE_NOT_SPECIFIED;				
		}
		else if (e instanceof IteratorModuleData.IteratorDataSetIsNotSpecifiedException)
		{
			return Messages.ERR_DATA_SET_NOT_SPECIFIED;
		}
		else if (e instanceof LookupCRMRecordModuleData.CRMFieldsNotSpecifiedException)
		{
			return Messages.ERR_CRM_FIELDS_TO_BASE_ON_NOT_SPECIFIED;
		}
		else if (e instanceof LookupCRMRecordModuleData.CRMConditionsNotSpecifiedException)
		{
			return Messages.ERR_LOOKUPCRM_MODULE_COND_NOT_SPECIFIED;
		}
		else if (e instanceof LookupCRMRecordModuleData.UnsupportedCRMConditionOperatorException)
		{
			return Messages.ERR_UNSUPPORTED_COMPARISON_OPERATOR;
		}		
		else if (e instanceof LookupCRMRecordModuleData.CRMRecordsNumberVariableNotSpecifiedException)
		{
			// Returns the exception's own message instead of a Messages constant.
			return e.getMessage();
		}		
		else if (e instanceof PlayModuleData.PromptNotSpecifiedException)
		{
			return Messages.ERR_PROMPT_NOT_SPECIFIED;
		}
		else if (e instanceof QueryData.InvalidUrlException)
		{
			return Messages.ERR_INVALID_URL;
		}
		else if (e instanceof QueryData.NonHttpsUsedException)
        {
            return MessageConstants.MSG_NON_HTTPS_USED_WITH_SECURE_VARIABLE;
        }
		else if (e instanceof QueryData.SecureUrlPartException)
        {
            return MessageConstants.MSG_SECURE_VARIABLE_IN_URL_PART;
        }
		else if (e instanceof QueryData.UrlEncodedMethodUsedException)
        {
            return MessageConstants.MSG_GET_METHOD_USED_WITH_SECURE_VARIABLE;
        }
		else if (e instanceof QueryData.UnsupportedParamEncodingException)
        {
		    QueryData.UnsupportedParamEncodingException
                error = (QueryData.UnsupportedParamEncodingException) e;

		    // The rejected encoding and each supported encoding are translated through
		    // paramEncodingTypeTranslator. An encoding without an entry fails validation there
		    // with an IllegalArgumentException.
		    String unsupportedParamEncoding =
                translate(error.getUnsupportedParamEncodingType());

		    Collection<String> supportedParamEncodings = new ArrayList<String>();

		    for (QueryData.ParamEncodingType paramEncodingType :
                error.getSupportedParamEncodings())
            {
                String encodingTypeString = translate(paramEncodingType);
                supportedParamEncodings.add(encodingTypeString);
            }

		    // The supported encodings are passed as a Collection, so MessageFormat renders them
		    // through its toString as bracketed, comma-separated text such as [A, B].
		    return MessageFormat.format(
                MessageConstants.MSG_HTTP_METHOD_WITH_UNSUPPORTED_PARAM_ENCODING,
                unsupportedParamEncoding,
                supportedParamEncodings
            );
        }
		else if (e instanceof QueryData.VariableNameNotSpecifiedException)
		{
			return Messages.ERR_VARNAME_NOT_SPECIFIED;
		}
		else if (e instanceof QueryData.InvalidFetchToException)
		{
			// As with the default fetch timeout, 1 and 1000 are literal bounds placed into the
			// message.
			return MessageFormat.format(Messages.ERR_FETCH_TIMEOUT_OUT_OF_RANGE,
										1,
                                        1000);
		}
		else if (e instanceof QueryData.RegexpInvalidException)
		{
			return Messages.ERR_ERROR_IN_RESPONSE;
		}
		else if (e instanceof QueryData.InvalidFunctionResponseException)
		{
			return Messages.ERR_ERROR_IN_FUNCTION;
		}
		else if (e instanceof QueryData.InvalidArgumentTypeFunctionResponseException)
		{
			// Invalid argument types share the message used for invalid function responses.
			return Messages.ERR_ERROR_IN_FUNCTION;
		}
		else if (e instanceof QueryData.InvalidFunctionArgument)
		{
			QueryData.InvalidFunctionArgument ex = (QueryData.InvalidFunctionArgument) e;
			// The index is zero-based in the exception. The first placeholder shows it one-based,
			// so index 0 displays as 1, while the raw index and the literal 2 fill the later
			// placeholders.
			return MessageFormat.format(Messages.ERR_FUNCTION_ARGUMENT_INVALID,
			                            ex.getIndex() + 1,
			                            ex.getDetails(),
			                            ex.getIndex(),
			                            2);
		}
		else if (e instanceof QueryData.RegexpTooBigException)
		{
			QueryData.RegexpTooBigException err = (QueryData.RegexpTooBigException) e;
			// Both sizes are divided by 1024 with integer division, so 3000 shows as 2 and any
			// size below 1024 shows as 0.
			return MessageFormat.format(Messages.ERR_REGEXP_TOO_BIG,
			                            err.getRegexpSize() / 1024,
			                            err.getMaxSize() / 1024);
		}
		else if (e instanceof QueryData.RequestTemplateInvalidException)
		{
			QueryData.RequestTemplateInvalidException err = (QueryData.RequestTemplateInvalidException) e;
			// The position of the unclosed marker is inserted as reported by the exception.
			return MessageFormat.format(Messages.ERR_UNCLOSED_MARKER_AT_INDEX, err.getPosition());
		}

		else if (e instanceof QueryData.RequestTemplateLengthOutOfRangeException)
		{
			QueryData.RequestTemplateLengthOutOfRangeException err =
                (QueryData.RequestTemplateLengthOutOfRangeException) e;

			// The same integer division by 1024 as for regular expressions: 2047 shows as 1.
			return MessageFormat.format(Messages.ERR_REQUEST_TEMPLATE_TOO_BIG,
			                            err.getRequestSize() / 1024,
			                            err.getMaxSize() / 1024);
		}
		else if (e instanceof QueryData.HttpHeaderTooBig)
		{
			QueryData.HttpHeaderTooBig err =
                (QueryData.HttpHeaderTooBig) e;

			// The header name comes first, then its value size and the limit, both divided by 1024
			// with integer division.
			return MessageFormat.format(Messages.ERR_HEADER_VALUE_IS_TOO_BIG,
                err.getHeaderName(),
                err.getHeaderValueSize() / 1024,
                err.getMaxSize() / 1024);
		}
		else if (e instanceof QueryData.AuthProfileVariableDoesNotExistException)
		{
			final String variableName =
                ((QueryData.AuthProfileVariableDoesNotExistException) e).getVariableName();

			// Auth-profile messages are built by AuthProfileMessages rather than taken from
			// Messages, and this one includes the unknown variable name.
			return AuthProfileMessages.AuthPanel.unknownIvrVariableName(variableName);
		}
		else if (e instanceof QueryData.AuthProfileVariableNotSpecifiedException)
		{
			return AuthProfileMessages.AuthPanel.authProfileVariableNotSpecified();
		}
		else if (e instanceof QueryData.AuthProfileNameNotSpecifiedException)
        {
            return AuthProfileMessages.AuthPanel.authProfileNameNotSpecified();
        }
		else if (e instanceof QueryData.StatusCodeVariableNotSpecifiedException)
		{
			return Messages.ERR_STATUS_VAR_NOT_SPECIFIED;
		}
		else if (e instanceof QueryData.ReasonPhraseVariableNotSpecifiedException)
		{
			return Messages.ERR_REASON_VAR_NOT_SPECIFIED;
		}
		else if (e instanceof QueryData.HttpStatusCodesEmptyException)
		{
			return Messages.ERR_STATUS_CODES_EMPTY;
		}
		else if (e instanceof QueryData.NonOAuth2ProfileUsesOAuth2VariablesInUrlException)
        {
            // The cast goes through CastUtils.cast, typed by the declared variable, and only the
            // profile's auth type is placed into the message.
            final QueryData.NonOAuth2ProfileUsesOAuth2VariablesInUrlException error =
                CastUtils.cast(e);

		    return MessageFormat.format(
                Messages.ERR_NON_OAUTH2_PROFILE_CANNOT_USE_OAUTH2_VARIABLES_IN_URL_FMT,
                error.getAuthType()
            );
        }
		else if (e instanceof QueryData.AuthProfileValueDoesNotExistException)
        {
            final QueryData.AuthProfileValueDoesNotExistException error = CastUtils.cast(e);

		    return MessageFormat.format(
                Messages.ERR_AUTH_PROFILE_DOES_NOT_EXIST_FMT,
                error.getAuthProfileName()
            );
        }
		else if (e instanceof QueryData.AuthProfileNotSelectedToUseOAuth2VariablesInUrlException)
        {
            return Messages.ERR_AUTH_PROFILE_NOT_SELECTED_TO_USE_OAUTH2_PLACEHOLDERS_IN_URL;
        }
		else if (e instanceof SetVariableModuleData.SetVariableListIsEmptyException)
		{
			return Messages.ERR_EMPTY_ASSIGNMENT_LIST;
		}
		else if (e instanceof SetVariableModuleData.UnknownJSFunctionException)
		{
			return MessageFormat.format(Messages.ERR_UNKNOWN_JSFUNCTION,
					((SetVariableModuleData.UnknownJSFunctionException) e).getFunctionName());
		}
		else if (e instanceof SkillTransferModuleData.VmTransferDigitNotSpecifiedException)
		{
			return Messages.ERR_VM_TRANSFER_DIGIT_NOT_SPECIFIED;
		}
		else if (e instanceof SkillTransferModuleData.DigitConfigurationInvalidException)
		{
			return Messages.ERR_SKILL_TRANSFER_DIGIT_CONFIG_INVALID;
		}
		else if (e instanceof SkillTransferModuleData.VmBoxNotSpecifiedException)
		{
			return Messages.ERR_VM_BOX_NOT_SPECIFIED;
		}
		else if (e instanceof SkillTransferModuleData.PriorityChangeVariableNotSpecifiedException)
		{
			return Messages.ERR_PRIORITY_CHANGE_VARIABLE_NOT_SPECIFIED;
		}
		else if (e instanceof SkillTransferModuleData.SkillVariableNameNotSpecifiedOrDoesNotExistException)
		{
			return MessageFormat.format(Messages.ERR_STM_VARIABLE_DOESNT_EXIST,
			                            ((SkillTransferModuleData.SkillVariableNameNotSpecifiedOrDoesNotExistException) e).getVariableName());
		}
		else if (e instanceof SkillTransferModuleData.AnnouncementNameNotSpecifiedException)
		{
			// The announcement index is zero-based in the exception and shown one-based, so index
			// 2 is reported as announcement 3.
			return MessageFormat.format(Messages.ERR_ANNOUNCEMENT_FILE_NOT_SPECIFIED,
			                            ((SkillTransferModuleData.AnnouncementNameNotSpecifiedException) e).index + 1);
		}
		else if (e instanceof SkillTransferModuleData.CallbackTimoutIsOutOfRangeException)
		{
			SkillTransferModuleData.CallbackTimoutIsOutOfRangeException err = (SkillTransferModuleData.CallbackTimoutIsOutOfRangeException) e;
			// The minimum and the offending value are shown as they are. The maximum is divided by
			// 86400 with integer division, so a maximum of 172800 shows as 2.
			return MessageFormat.format(Messages.ERR_QUEUE_CALLBACK_TIMEOUT_IS_OUT_OF_RANGE,
			                            err.getMin(),
			                            err.getMax() / 86400,
			                            err.getValue());
		}
		else if (e instanceof SkillTransferModuleData.CallbackEnterDigitsTimeoutIsOutOfRangeException)
		{
			SkillTransferModuleData.CallbackEnterDigitsTimeoutIsOutOfRangeException err = (SkillTransferModuleData.CallbackEnterDigitsTimeoutIsOutOfRangeException) e;
			// Here the maximum is shown undivided, unlike in the callback timeout message above.
			return MessageFormat.format(Messages.ERR_ENTER_DIGITS_TIMEOUT_IS_OUT_OF_RANGE,
			                            err.getMin(),
			                            err.getMax(),
			                            err.getValue());
		}
		else if (e instanceof SkillTransferModuleData.MaxQueueTimeIsInvalidException)
		{
			return Messages.ERR_MAX_QUEUE_TIMEOUT_IS_INVALID;
		}
		else if (e instanceof SkillTransferModuleData.CallQueueTimeIsInvalidException)
		{
			return Messages.ERR_QUEUE_CALLS_AGENTS_ON_CALL_TIMEOUT_IS_INVALID;
		}
		else if (e instanceof SkillTransferModuleData.CallQueueNoAgentTimeIsInvalidException)
		{
			return Messages.ERR_QUEUE_CALLS_AGENTS_NOT_READY_TIMEOUT_IS_INVALID;
		}
		else if (e instanceof ThirdPartyTransferModuleData.ThirdPartyNumberVariableNotSpecifiedException || e instanceof
				ThirdPartyTransferModuleData.ThirdPartyNumberConstantNotSpecified) {
			return Messages.ERR_3RD_PARTY_NUMBER_NOT_SPECIFIED;
		}
		else if (e instanceof ThirdPartyTransferModuleData.ThirdPartyNumberPrefixedByOne)
		{
			return Messages.ERR_3RD_PARTY_NUMBER_PREFIXED_BY_ONE;
		}
		else if (e instanceof ThirdPartyTransferModuleData.ThirdPartyNumberConstantInvalidException)
		{
			return Messages.ERR_INVALID_3RD_PARTY_NUMBER;
		}
		else if (e instanceof ThirdPartyTransferModuleData.ThirdPartySendDataVariableNotSpecified)
		{
			return Messages.ERR_SEND_3RD_VARIABLE_NOT_SPECIFIED;
		}
		else if (e instanceof ThirdPartyTransferModuleData.ThirdPartyReceiveDataVariableNotSpecified)
		{
			return Messages.ERR_RECEIVE_3RD_VARIABLE_NOT_SPECIFIED;
		}
		else if (e instanceof ThirdPartyTransferModuleData.ThirdPartyMaxTimeOfCallInvalid)
		{
			// Both bounds are read from the exception, so the message follows whatever range the
			// validation used.
			int min = ((ThirdPartyTransferModuleData.ThirdPartyMaxTimeOfCallInvalid) e).getMin();
			int max = ((ThirdPartyTransferModuleData.ThirdPartyMaxTimeOfCallInvalid) e).getMax();
			return MessageFormat.format(Messages.ERR_MAX_TIME_3RD_OUT_OF_RANGE, min, max);
		}
		else if (e instanceof ThirdPartyTransferModuleData.ThirdPartyRingingTimeoutInvalid)
		{
			int min = ((ThirdPartyTransferModuleData.ThirdPartyRingingTimeoutInvalid) e).getMin();
			int max = ((ThirdPartyTransferModuleData.ThirdPartyRingingTimeoutInvalid) e).getMax();
			return MessageFormat.format(Messages.ERR_RINGING_TIMEOUT_OUT_OF_RANGE, min, max);
		}
		else if (e instanceof VoiceMailTransferModuleData.VmBoxNameNotSpecifiedException
		         || e instanceof VoiceMailTransferModuleData.VmBoxVariableNotSpecifiedException
		         || e instanceof VoiceMailTransferModuleData.VmBoxConstantNotSpecifiedException)
		{
			return Messages.ERR_VM_BOX_NOT_SPECIFIED;
		}
		else if (e instanceof ModuleData.VariableDoesNotExistException)
		{
			return String.format(
				Messages.ERR_VARIABLE_DOES_NOT_EXIST,
			    ((ModuleData.VariableDoesNotExistException) e).getVariableName()
			);
		}
		else if (e instanceof VoiceMailTransferModuleData.SkillVmActionNotSpecifiedException)
		{
			return Messages.ERR_NO_ANY_VM_RECORD_SELECTED;
		}
		else if (e instanceof SystemInfoModuleData.ConditionsNotSpecifiedException)
		{
			return Messages.ERR_CONDITIONS_NOT_SPECIFIED;
		}
		else if (e instanceof SystemInfoModuleData.ReturnedValuesNotSpecifiedException)
		{
			return Messages.ERR_RETURN_VALUES_NOT_SPECIFIED;
		}
		else if (e instanceof  SystemInfoModuleData.IllegalFieldNameException)
		{
			return Messages.ERR_ILLEGAL_FIELD_NAME;
		}
		else if (e instanceof  SystemInfoModuleData.UnsupportedSystemInfoType)
		{
			return Messages.ERR_UNSUPPORTED_SYSINFO_TYPE;
		}
		else if (e instanceof SystemInfoModuleData.IllegalAccessTypeException)
		{
			return Messages.ERR_ILLEGAL_ACCESS_TYPE;
		}
		else if (e instanceof SystemInfoModuleData.HasIvrVariableException)
		{
			return Messages.ERR_HAS_IVR_VARIABLE;
		}
		else if (e instanceof SystemInfoModuleData.UnsupportedComparisonOperatorException)
		{
			return Messages.ERR_UNSUPPORTED_COMPARISON_OPERATOR;
		}
		else if (e instanceof SystemInfoModuleData.SkillTransferModuleMissedException)
        {
            return Messages.ERR_SKILL_TRANSFER_MODULE_MISSED;
        }
		else if (e instanceof SystemInfoModuleData.StatTimeRangeNotSpecifiedException)
        {
            return Messages.ERR_TIME_RANGE_NOT_SPECIFIED;
        }
		else if (e instanceof SystemInfoModuleData.StatTimeRangeNotSingleException)
        {
            return Messages.ERR_TIME_RANGE_NOT_SINGLE;
        }
		else if (e instanceof SystemInfoModuleData.StatTimeRangeNotApplicableException)
        {
            return Messages.ERR_TIME_RANGE_NOT_APPLICABLE;
        }
		else if (e instanceof SystemInfoModuleData.NotOneConditionForAcdStatsException)
        {
            return Messages.ERR_NOT_ONE_CONDITION_FOR_ACD_STATS;
        }
		else if (e instanceof SystemInfoModuleData.NotOneConditionForSkillTransferException)
        {
            return Messages.ERR_NOT_ONE_CONDITION_FOR_SKILL_TRANSFER;
        }
		else if (e instanceof SystemInfoModuleData.NotOneConditionForCpgStatsException)
        {
            return Messages.ERR_NOT_ONE_CONDITION_FOR_CPG_STATS;
        }
		else if (e instanceof SystemInfoModuleData.SkillNotSpecifiedException)
        {
            return Messages.ERR_SKILL_MISSED_IN_CRITERIA;
        }
		else if (e instanceof SystemInfoModuleData.CampaignNotSpecifiedException)
        {
            return Messages.ERR_CAMPAIGN_MISSED_IN_CRITERIA;
        }
		else if (e instanceof RecognitionUtils.NotAllEventsSelected)
		{
			return Messages.ERR_NOT_ALL_EVENTS_SELECTED;
		}
		else if (e instanceof RecognitionUtils.NoPromptSelected)
		{
			return Messages.ERR_IM_PROMPT_IS_EMPTY;
		}
		else if (e instanceof RecognitionUtils.NoPromptWithCountOne)
		{
			return Messages.ERR_IM_NO_PROMPT_WITH_COUNT_ONE;
		}
		else if (e instanceof RecognitionUtils.HelpSelectedButEventNotDefinedException)
		{
			return Messages.ERR_IM_DEFINE_HELP_EVENT_WITH_COUNT1;
		}
		else if (e instanceof RecordingData.InvalidRecordingLengthException)
        {
		    RecordingData.InvalidRecordingLengthException e1 =
		        (RecordingData.InvalidRecordingLengthException) e;

		    // The millisecond bounds are turned into seconds by integer division, so 1500 and
		    // 600000 become 1 and 600.
		    int minSec = e1.getMinMillis() / 1000;
		    int maxSec = e1.getMaxMillis() / 1000;

		    return MessageFormat.format(Messages.ERR_VI_MAX_TIME_VALUE_RANGE, minSec, maxSec);
        }
		else if (e instanceof ConfirmDialogData.ConfidenceThresholdIsInvalid)
		{
			return Messages.ERR_CONFIDENCE_THRESHOLD_INVALID;
		}
		else if (e instanceof MenuModuleData.NoInputMethodSelected)
		{
			return Messages.ERR_MM_NO_INPUT_METHOD_SELECTED;
		}
		else if (e instanceof MenuModuleData.ChoiceValueIsInvalid)
		{
			return Messages.ERR_MM_INVALID_CHOICE_VALUE;
		}
		else if (e instanceof MenuModuleData.ChoiceValueBranchNotExist)
		{
			// The message names both the choice value and the branch it points to.
			return MessageFormat.format(Messages.ERR_MM_CHOICE_VALUE_BRANCH_NOT_EXIST,
			                            ((MenuModuleData.ChoiceValueBranchNotExist) e).getChoice(),
			                            ((MenuModuleData.ChoiceValueBranchNotExist) e).getBranch());
		}
		else if (e instanceof MenuModuleData.MLChoiceValueIsInvalid)
		{
			return MessageFormat.format(Messages.ERR_MM_INVALID_ML_CHOICE_VALUE,
			                            ((MenuModuleData.MLChoiceValueIsInvalid) e).getName());
		}
		else if (e instanceof MenuModuleData.DuplicateDtmfDetected)
		{
			return Messages.ERR_MM_DUPLICATE_CHOICE_DTMF;
		}
		else if (e instanceof MenuModuleData.ChoiceValueContainsProhibitedSymbols)
        {
		    // The message includes the offending choice value, so the user can see which entry
		    // holds the prohibited symbols.
		    MenuModuleData.ChoiceValueContainsProhibitedSymbols e1 =
		        (MenuModuleData.ChoiceValueContainsProhibitedSymbols) e;

		    return MessageFormat.format(Messages.ERR_MM_CHOICE_PROHIBITED_SYMBOLS, e1.getChoiceValue());
        }
		else if (e instanceof MenuModuleData.NoOneBranchChoiceSelected)
		{
			return Messages.ERR_MM_NO_ONE_CHOICE_SELECTED;
		}
		else if (e instanceof SystemInfoModuleData.ReturnedValuesNotSpecifiedException)
        {
            return Messages.ERR_ASSIGNMENTS_ARE_MISSED;
        }
		else if (e instanceof SystemUpdateData.ReferredModuleTypeMismatchException)
        {
            SystemUpdateData.ReferredModuleTypeMismatchException err =
                (SystemUpdateData.ReferredModuleTypeMismatchException) e;
            // The actual and expected module types are each rendered through the matching
            // translate overload, and that overload throws for a value it does not list.
            return MessageFormat.format(Messages.ERR_REFERRED_MODULE_TYPE_IS_INVALID,
                                        translate(err.getActual()),
                                        translate(err.getExpected()));
        }
		else if (e instanceof SystemUpdateData.ReferencedModuleAbsentException)
        {
            return Messages.ERR_MISSED_REFERRED_MODULE;
        }
		else if (e instanceof ConferenceModuleData.RejectNewParticipantCharacterIsNotAllowedException)
        {
            return Messages.ERR_CM_NEW_PARTICIPANT_REJECT_CHAR_INVALID;
        }
		else if (e instanceof ConferenceModuleData.TheSameLeaveCharactersAreNotAllowedException)
        {
            return Messages.ERR_CM_SAME_LEAVE_CHAR_NOT_ALLOWED;
        }
		else if (e instanceof ConferenceModuleData.TheSameReturnCharactersAreNotAllowedException)
        {
            return Messages.ERR_CM_SAME_RETURN_CHAR_NOT_ALLOWED;
        }
		else if (e instanceof CampaignTransferModuleData.CampaignNotSpecifiedException)
        {
            return Messages.WARN_WF_CAMPAIGN_NOT_SELECTED;
        }
		else if (e instanceof LanguageModuleData.LessThanTwoChoicesAddedException)
		{
			return Messages.ERR_LANGUAGE_CHOICE_MUST_HAS_MINIMUM_TWO_ITEMS;
		}
		else if (e instanceof LanguageModuleData.LanguageNotExistException)
		{
			LanguageModuleData.LanguageNotExistException err =
					(LanguageModuleData.LanguageNotExistException) e;
			// isSingleLanguage chooses between the singular and the plural message. Both get the
			// same getLang value.
			return err.isSingleLanguage() ?
					MessageFormat.format(Messages.ERR_LANGUAGE_CHOICE_NOT_EXIST, err.getLang()) :
					MessageFormat.format(Messages.ERR_LANGUAGE_CHOICES_NOT_EXIST, err.getLang());
		}
		else if (e instanceof RecognizeParameters.RecognizeParametersException)
        {
		    // The parameter's display name comes from RecognizerParameterDialog.getName before it
		    // is placed into the message.
		    String paramName =
                RecognizerParameterDialog.getName(
                    ((RecognizeParameters.RecognizeParametersException) e).getParameter()

                );

		    return MessageFormat.format(Messages.ERR_IM_RECOGNITION_PARAMS_INVALID, paramName);
        }
		else if (e instanceof IvaTransferModuleData.ProjectNameNotSpecifiedException)
        {
            return Messages.ERR_IVA_PROJECT_NAME_NOT_SPECIFIED;
        }
		else if (e instanceof IvaTransferModuleData.ProviderNotSpecifiedException)
        {
            return Messages.ERR_IVA_PROVIDER_NOT_SPECIFIED;
        }
		else if (e instanceof IvaTransferModuleData.SendDataVariableNotSpecified)
		{
			return Messages.ERR_SEND_IVA_VARIABLE_NOT_SPECIFIED;
		}
		else if (e instanceof IvaTransferModuleData.ReceiveDataVariableNotSpecified)
		{
			return Messages.ERR_RECEIVE_IVA_VARIABLE_NOT_SPECIFIED;
		}
		else if (e instanceof IvaTransferModuleData.MaxTimeInvalid) {
			// Both bounds come from the exception, as in the third-party transfer time check.
			int min = ((IvaTransferModuleData.MaxTimeInvalid) e).getMin();
			int max = ((IvaTransferModuleData.MaxTimeInvalid) e).getMax();
			return MessageFormat.format(Messages.ERR_MAX_TIME_WITH_IVA_OUT_OF_RANGE, min, max);
		}
		else if (e instanceof InputModuleData.GrammarNotSupportInputUsingDtmf)
        {
		    return Messages.ERR_IM_GRAMMAR_NOT_SUPPORT_DTMF;
        }
		else if (e instanceof PlayModuleData.EmailReplyPromptInvalidException)
		{
			return Messages.ERR_EMAIL_REPLY_INVALID;
		}
		else if (e instanceof PlayModuleData.EmailReplySubjectSizeExceedsLimitException)
		{
			return Messages.ERR_EMAIL_REPLY_SUBJECT_SIZE_EXCEED_LIMIT;
		}
		else if (e instanceof PlayModuleData.EmailReplyBodySizeExceedsLimitException)
		{
			return Messages.ERR_EMAIL_REPLY_BODY_SIZE_EXCEED_LIMIT;
		}
		else
		{
			// The last-resort branch: the error is logged and the exception's own text is shown.
			LOG.error("Unknown ModuleDataException: " + e);
			return e.getMessage();
		}
	}

	/**
	 * Validate.isTrue throws an IllegalArgumentException holding the map contents when a type has
	 * no entry, so a new ParamEncodingType needs a line in the static block below.
	 */
	private static String translate(QueryData.ParamEncodingType paramEncodingType)
    {
        Validate.isTrue(paramEncodingTypeTranslator.containsKey(paramEncodingType),
                "Map " + paramEncodingTypeTranslator + " does not contain a translated parameter encoding type for " + paramEncodingType);

        return paramEncodingTypeTranslator.get(paramEncodingType);
    }

    /**
     * An EnumMap keyed by encoding type. Although it is declared after translate, it is filled
     * during class initialization, before translate can be called from outside the class.
     */
    private static final Map<QueryData.ParamEncodingType, String> paramEncodingTypeTranslator = new EnumMap<>(QueryData.ParamEncodingType.class);

    static {

        paramEncodingTypeTranslator.put(QueryData.ParamEncodingType.RAW, Strings.TEXT_BODY_TYPE_RAW);
        paramEncodingTypeTranslator.put(QueryData.ParamEncodingType.URL_ENCODED, Strings.TEXT_BODY_TYPE_FORM_URL_ENCODED);
        paramEncodingTypeTranslator.put(QueryData.ParamEncodingType.MULTIPART_FORM_DATA, Strings.TEXT_BODY_TYPE_FORM_DATA);
    }

	/**
	 * Folds the argument strings from left to right through the argument-list pattern, then places
	 * the result beside the function's display name in the with-arguments pattern.
	 */
	private static String translateFunctionNameWithArguments(Signature signature,
	                                                         List<String> argumentStrings)
	{
		/*
		 * First we must concatenate argument type strings into a list.
		 */
	
		String argumentListString;
		Iterator<String> iterator = argumentStrings.iterator();
	
		// Arguments a, b and c become format(LIST, format(LIST, a, b), c). A single argument is
		// used as it is, with no pattern applied.
		if (iterator.hasNext())
		{
			argumentListString = iterator.next();
	
			while (iterator.hasNext())
			{
				argumentListString =
					MessageFormat.format(UIConstants.UI_IVR_FUNCTION_ARGUMENT_LIST,
										 argumentListString,
										 iterator.next());
			}
		}
		else
		{
			// With no arguments the list is empty, so the function still renders with its name and
			// an empty argument slot.
			argumentListString = "";
		}
	
		/*
		 * Finally we can put everything together.
		 */
	
		return MessageFormat.format(UIConstants.UI_IVR_FUNCTION_WITH_ARGUMENTS,
									translateFunctionName(signature),
									argumentListString);
	}

	
	/**
	 * Obtains a name from <code>map</code> using <code>key</code>. If the key is
	 * not present in <code>map</code> print an error message to the log file and
	 * throw an exception.
	 * 
	 * @return name associated with <code>key</code> in <code>map</code>.
	 */
	private static <E extends Enum<E>>
	String getNameFromMap(Map<E, String> map, E key)
	{
		String name = map.get(key);

		// Used for type, function, join-mode and comparison lookups. The log line lists the whole
		// map to help find the missing entry, and the thrown exception carries no message.
		if(name == null)
		{
			LOG.error("Map " + map + " does not contain a translated name for " + key);
			throw new RuntimeException();
		}
		else
		{
			return name;
		}
	}


	/**
	 * The lenient overload: a missing key is returned itself. "Option 1" comes back as "Option 1",
	 * while "No Match" is replaced by its caption.
	 */
	private static String getNameFromMap(Map<String, String> map, String key)
	{
		String name = map.get(key);
	
		return name == null ? key : name;
	}	
	
	/**
	 * Each variable context has one caption. A context not listed throws a RuntimeException naming
	 * it.
	 */
	public static String translateVariableContext(Context context)
	{
		switch (context)
		{
			case CAV_AGENT:		return com.syratec.cc.ui.i18n.admin.Strings.CAPTION_CAV_AGENT_VARIABLES;
			case CAV_CALL:		return com.syratec.cc.ui.i18n.admin.Strings.CAPTION_CAV_CALL_VARIABLES;
			case CAV_CUSTOMER:	return com.syratec.cc.ui.i18n.admin.Strings.CAPTION_CAV_CUSTOMER_VARIABLES;
			case CAV_IVR:		return com.syratec.cc.ui.i18n.admin.Strings.CAPTION_CAV_IVR_VARIABLES;
			case CAV_USER:		return com.syratec.cc.ui.i18n.admin.Strings.CAPTION_CAV_USER_VARIABLES;
			case CRM:			return com.syratec.cc.ui.i18n.admin.Strings.CAPTION_CRM_VARIABLES;
			case USER:			return com.syratec.cc.ui.i18n.admin.Strings.CAPTION_USER_VARIABLES;
			case SYSTEM:		return com.syratec.cc.ui.i18n.admin.Strings.CAPTION_SYSTEM_VARIABLES;
			case SYSTEM_TTS:	return com.syratec.cc.ui.i18n.admin.Strings.CAPTION_SYSTEM_TTS_VARIABLES;
			case MODULE:		return com.syratec.cc.ui.i18n.admin.Strings.CAPTION_CAV_MODULE_VARIABLES;
			case CAV_OMNI: 	    return com.syratec.cc.ui.i18n.admin.Strings.CAPTION_CAV_OMNI_VARIABLES;
			default:
				throw new RuntimeException("Unknown IVRVariable.Context type: " + context);
		}
	}
	
	/**
	 * Uses the same pattern as translateModuleType: accept stores the caption and getResult reads
	 * it straight away, through the shared grammar visitor.
	 */
	public static String translate(final BuiltinGrammar grammar)
	{
		grammar.accept(GRAMMAR_VISITOR);
		
		return GRAMMAR_VISITOR.getResult();
	}
	
	/**
	 * Declared after translate but created when the class is initialized, so it exists before the
	 * first external call.
	 */
	private static final BuiltinGrammarVisitor GRAMMAR_VISITOR = new BuiltinGrammarVisitor();
	
	/**
	 * Stores one caption for each built-in grammar. Number and IntNumber share the number caption,
	 * and Currency adds its currency sign.
	 */
	private static class BuiltinGrammarVisitor extends VisitorResult<String> 
			implements GrammarVisitor 
	{	
		/**
		 * Fully qualified so that it is not confused with java.lang.Boolean.
		 */
		public void visit(com.syratec.ivr.common.speechreco.Boolean grammar) 
		{
			setResult(Strings.TEXT_GRAMMAR_BOOL);
		}

		public void visit(Ccexpdate grammar) 
		{
			setResult(Strings.TEXT_GRAMMAR_CCEXPDATE);
		}

		public void visit(Creditcard grammar) 
		{
			setResult(Strings.TEXT_GRAMMAR_CCARD);
		}

		public void visit(Currency grammar) 
		{
			// The grammar's main return type picks the sign. CURRENCY_EURO gives the currency text
			// followed by the euro sign in parentheses, and plain CURRENCY uses the dollar sign.
			// Any other return type throws an IllegalArgumentException.
			switch (grammar.getMainReturnType())
			{
				case CURRENCY_EURO: 
                    setResult(Strings.TEXT_GRAMMAR_CURRENCY + "(" + CurrencyType.EURO.getCurrencySign() + ")");
					break;
				case CURRENCY_POUND:
                    setResult(Strings.TEXT_GRAMMAR_CURRENCY + "(" + CurrencyType.POUND.getCurrencySign() + ")");
					break;
				case CURRENCY:
                    setResult(Strings.TEXT_GRAMMAR_CURRENCY + "(" + CurrencyType.DOLLAR.getCurrencySign() + ")");
					break;
				default: 
					throw new IllegalArgumentException("Invalid type: " + grammar.getMainReturnType()); 
			};
			
		}

		public void visit(Date grammar) 
		{
			setResult(Strings.TEXT_GRAMMAR_DATE);
		}

		public void visit(Digits grammar) 
		{
			setResult(Strings.TEXT_GRAMMAR_DIGITS);
		}

		/**
		 * Fully qualified so that it is not confused with java.lang.Number.
		 */
		public void visit(com.syratec.ivr.common.speechreco.Number grammar) 
		{
			setResult(Strings.TEXT_GRAMMAR_NUMBER);
		}

		public void visit(Phone grammar) 
		{
			setResult(Strings.TEXT_GRAMMAR_PHONE);
		}

		public void visit(Socialsecurity grammar) 
		{
			setResult(Strings.TEXT_GRAMMAR_CSID);
		}

		public void visit(Time grammar) 
		{
			setResult(Strings.TEXT_GRAMMAR_TIME);
		}

		public void visit(ZipCode grammar) 
		{
			setResult(Strings.TEXT_GRAMMAR_ZIP);
		}

		public void visit(IntNumber grammar) 
		{
			setResult(Strings.TEXT_GRAMMAR_NUMBER);
		}

		public void visit(Alphanum grammar) 
		{
			setResult(Strings.TEXT_GRAMMAR_ALPHANUM);
		}

		public void visit(External grammar) 
		{
			setResult(Strings.TEXT_GRAMMAR_EXTERNAL);
		}
		
	
	}

	/**
	 * Help, no-input and no-match events each have a caption. Any other event type throws a
	 * RuntimeException.
	 */
	public static String translate(final RecognitionEvent.EventType type)
	{
		switch (type)
		{
			case HELP:
				return Strings.TEXT_IM_EVENT_HELP; 
			case NO_INPUT:
				return Strings.TEXT_IM_EVENT_NOINPUT; 
			case NO_MATCH:
				return Strings.TEXT_IM_EVENT_NOMATCH; 
			default:
				throw new RuntimeException("Unknown RecognitionEvent.EventType type: " + type);
		}
	}
	
	/**
	 * Continue, exit and reprompt actions map to admin captions. An unlisted action throws.
	 */
	public static String translate(final RecognitionEvent.EventActionType type)
	{
		switch (type)
		{
			case CONTINUE:
				return com.syratec.cc.ui.i18n.admin.Strings.TEXT_IM_ACTION_CONTINUE; 
			case EXIT:
				return com.syratec.cc.ui.i18n.admin.Strings.TEXT_IM_ACTION_EXIT; 
			case REPROMPT:
				return com.syratec.cc.ui.i18n.admin.Strings.TEXT_IM_ACTION_REPROMPT; 
			default:
				throw new RuntimeException("Unknown RecognitionEvent.ActionType type: " + type);
		}
	}
	
	/**
	 * Required and not-required come from the common bundle, and the confidence-based option from
	 * the admin bundle. Any other value throws.
	 */
	public static String translate(final ConfirmDialogData.ConfirmRequired type)
	{
		switch (type)
		{
			case REQUIRED:
				return com.syratec.cc.ui.i18n.common.Strings.TEXT_REQUIRED; 
			case IF_CONFIDENCE_LESS_THAN:
                return com.syratec.cc.ui.i18n.admin.Strings.TEXT_IM_CONF_IS_REQUIRED_IF_CONF_LEVEL;
			case NOT_REQUIRED:
                return com.syratec.cc.ui.i18n.common.Strings.TEXT_NOT_REQUIRED;
			default:
				throw new RuntimeException("Unknown ConfirmDialogData.ConfirmRequired: " + type);
		}
	}

	
	/**
	 * Maps each grammar validation cause to its message. An unlisted cause throws a
	 * RuntimeException instead of falling back to the exception text.
	 */
	public static String translate(final BuiltinGrammarException e)
	{
		switch (e.getGrammarCause())
		{
			case BOOLEAN_PROPS_EQUALS: 
				return Messages.ERR_IM_GRAMMAR_BOOLEAN_PROPS_EQUALS;
			case CARD_LIST_EMPTY:
				return Messages.ERR_IM_GRAMMAR_CARD_LIST_EMPTY;
			case EXPECTED_EXCEED_MAXALLOWED: 
				return Messages.ERR_IM_GRAMMAR_EXPECTED_EXCEED_MAXALLOWED;		
			case MINALLOWED_EXCEED_MAXALLOWED: 
				return Messages.ERR_IM_GRAMMAR_MINALLOWED_EXCEED_MAXALLOWED;
			case MINEXPECTED_EXCEED_MAXEXPECTED: 
				return Messages.ERR_IM_GRAMMAR_MINEXPECTED_EXCEED_MAXEXPECTED;
			case MINLENGTH_EXCEED_MAXLENGTH: 
				return Messages.ERR_IM_GRAMMAR_MINLENGTH_EXCEED_MAXLENGTH;
			case INVALID_URI: 
				return Messages.ERR_IM_GRAMMAR_ENTRIES_INVALID_URL;
			case RULEREF_URI_INVALID:
				return Messages.ERR_IM_GRAMMAR_RULEREF_URI_INVALID; 
					
			case RULEID_INVALID: 
				return Messages.ERR_IM_GRAMMAR_RULEID_INVALID;
			case VARIABLE_INVALID: 
				return Messages.ERR_IM_GRAMMAR_VARIABLE_INVALID;
			case RULEID_NOT_SET: 
				return Messages.ERR_IM_GRAMMAR_RULEID_NOT_SET;
			case VARIABLEID_NOT_SET:
				return Messages.ERR_IM_GRAMMAR_VARIABLEID_NOT_SET;
				
			case RULEREF_URI_DTMF_INVALID: 
				return Messages.ERR_IM_GRAMMAR_RULEREF_URI_DTMF_INVALID;
			case RULEID_DTMF_NOT_SET: 
				return Messages.ERR_IM_GRAMMAR_RULEID_DTMF_NOT_SET;
			case RULEID_DTMF_INVALID: 
				return Messages.ERR_IM_GRAMMAR_RULEID_DTMF_INVALID;
			case VARIABLEID_DTMF_NOT_SET: 
				return Messages.ERR_IM_GRAMMAR_VARIABLEID_DTMF_NOT_SET;
			case VARIABLEID_DTMF_INVALID: 
				return Messages.ERR_IM_GRAMMAR_VARIABLEID_DTMF_INVALID;
			case RULEREF_URI_NOT_SPECIFIED: 
				return Messages.ERR_IM_GRAMMAR_RULEREF_URI_NOT_SPECIFIED;
			
			case SPEECH_RECOGNITION_DISABLED:
			    return Messages.ERR_IM_GRAMMAR_SPEECH_RECOGNITION_DISABLED;
			 
			default:
				throw new RuntimeException("Unknown BuiltinGrammarException.Cause: " + e.getGrammarCause());
		}
		
	}

	/**
	 * Approximate and exact match modes each have a caption. Anything else throws with the value's
	 * name.
	 */
	public static String translate(MenuModuleData.Match match)
	{
		switch (match)
		{
			case APPR:
				return com.syratec.cc.ui.i18n.admin.Strings.TEXT_MM_MATCH_APPR; 
			case EXACT:
				return com.syratec.cc.ui.i18n.admin.Strings.TEXT_MM_MATCH_EXACT; 
			default:
				throw new RuntimeException("Unknown MenuModuleData.Match: " + match.toString());
		}
	}

	/**
	 * Branch and event actions map to captions. An unlisted action type throws.
	 */
	public static String translate(MenuModuleData.ActionType actionType)
	{
		switch (actionType)
		{
			case BRANCH:
				return com.syratec.cc.ui.i18n.admin.Strings.TEXT_MM_ACTION_BRANCH; 
			case EVENT:
				return com.syratec.cc.ui.i18n.admin.Strings.TEXT_MM_ACTION_EVENT;
			default:
				throw new RuntimeException("Unknown MenuModuleData.ActionType: " + actionType.toString());
		}
	}

	/**
	 * Keys render as their literal characters: DTMF_5 becomes 5 and DTMF_HASH becomes #. DTMF_AUTO
	 * renders as the fixed text <Auto>, which is not taken from a message bundle.
	 */
	public static String translate(DTMF dtmf)
	{
		switch (dtmf)
		{
		case DTMF_0:
			return "0";
		case DTMF_1:
			return "1"; 
		case DTMF_2:
			return "2"; 
		case DTMF_3:
			return "3";
		case DTMF_4:
			return "4"; 
		case DTMF_5:
			return "5"; 
		case DTMF_6:
			return "6";
		case DTMF_7:
			return "7"; 
		case DTMF_8:
			return "8"; 
		case DTMF_9:
			return "9";
		case DTMF_HASH:
			return "#"; 
		case DTMF_STAR:
			return "*"; 
		case DTMF_AUTO:
			return "<Auto>"; 
		default:
			throw new RuntimeException("Unknown DTMF: " + dtmf.toString());
		}
	}

	/**
	 * Each routing algorithm maps to a caption. LongestReadyTimeExcludeMC uses the non-manual
	 * longest-wait text, and an unknown algorithm throws an IllegalArgumentException.
	 */
	public static String translate(SkillTransferAlgorithmType skillTransferAlgorithmType)
	{
	    switch (skillTransferAlgorithmType)
		{
		case LongestReadyTimeExcludeMC:
			return com.syratec.cc.ui.i18n.admin.Strings.TEXT_LONGEST_WAIT_NON_MANUAL;
		case LongestReadyTime:
			return com.syratec.cc.ui.i18n.admin.Strings.TEXT_LONGEST_WAIT;
		case MinCallsHandled:
			return com.syratec.cc.ui.i18n.admin.Strings.TEXT_MIN_CALLS;
		case MinHandleTime:
			return com.syratec.cc.ui.i18n.admin.Strings.TEXT_MIN_HANDLE;
		case RoundRobin:
			return com.syratec.cc.ui.i18n.admin.Strings.TEXT_ROUND_ROBIN;
		default:
		    throw new IllegalArgumentException("Unknown SkillTransferAlgorithmType: " + skillTransferAlgorithmType);
	    }
	}


	/**
	 * Recordings are either kept as recordings or sent to the agent. Any other action throws.
	 */
	public static String translate(SkillTransferModuleData.RecordedFilesActions action) {
		switch (action) {
			case KEEP_AS_RECORDINGD:
				return com.syratec.cc.ui.i18n.admin.Strings.TEXT_KEEP_AS_RECORDINGD;
			case SEND_TO_AGENT:
				return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SEND_TO_AGENT;
			default:
				throw new IllegalArgumentException("Unknown RecordedFilesActions: " + action);
		}

	}

	/**
	 * Shares the keep-as-recording caption with the skill transfer actions above, and adds
	 * captions for adding to or creating a voice mail.
	 */
	public static String translate(VoiceMailTransferModuleData.VoicemailRecordedFilesActions action) {
		switch (action) {
			case KEEP_AS_RECORDINGD:
				return com.syratec.cc.ui.i18n.admin.Strings.TEXT_KEEP_AS_RECORDINGD;
			case ADD_TO_VOICEMAIL:
				return com.syratec.cc.ui.i18n.admin.Strings.TEXT_ADD_RECORDINGD;
			case CREATE_VOICEMAIL:
				return com.syratec.cc.ui.i18n.admin.Strings.TEXT_CREATE_RECORDINGD;
			default:
				throw new IllegalArgumentException("Unknown VoicemailRecordedFilesActions: " + action);
		}

	}


	/**
	 * Each statistics window maps to a caption. An unknown window throws an
	 * IllegalArgumentException.
	 */
	public static String translate(SkillTransferAlgorithmTimeWindow timeWindow)
	{
	    switch (timeWindow)
        {
        case E15minutes:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_15_MINUTES;
        case E30minutes:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_30_MINUTES;
        case E60minutes:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_60_MINUTES;
        case E8hours:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_8_HOURS;
        case E24hours:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_24_HOURS;
        case EThisDay:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_THIS_DAY;
        default:
            throw new IllegalArgumentException("Unknown SkillTransferAlgorithmTimeWindow: " + timeWindow);
        }
	}

    /**
     * Several attributes share captions. VM_USER_EXTENSION reuses the user-extension text,
     * ACD_STATS_SKILL the user-skill text, and CPG_STATS_TIME_RANGE the ACD time-range text, so
     * these captions alone cannot tell them apart.
     */
    public static String translate(SystemInfoModuleData.SystemInfoAttr systemInfoAttr)
    {
        switch (systemInfoAttr)
        {
        case USER_EXTENSION:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_USER_EXTENSION;
        case USER_FIRST_NAME:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_USER_FIRST_NAME;
        case USER_LAST_NAME:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_USER_LAST_NAME;
        case USER_PERMISSION:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_USER_PERMISSION;
        case USER_ROLE:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_USER_ROLE;
        case USER_SKILL:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_USER_SKILL;
        case USER_PIN:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_PIN;
        case USER_GREETING:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_GREETING;
        case USER_SAVED_VM_NUM:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SAVED_VM_NUMBER;
        case USER_NEW_VM_NUM:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_NEW_VM_NUMBER;
        case USER_IS_ACTIVE:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_SKILL_ACTIVE;
        case SKILL_NAME:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_SKILL_NAME;
        case VM_USER_EXTENSION:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_USER_EXTENSION;
        case VM_NUMBER:
            return com.syratec.cc.ui.i18n.common.Strings.TEXT_NUMBER;
        case VM_IS_NEW:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_IS_NEW;
        case VM_IS_DELETED:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_IS_DELETED;
        case VM_CAMPAIGN:
            return com.syratec.cc.ui.i18n.common.Strings.TEXT_CAMPAIGN;
        case VM_CREATION_DATE:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_CREATION_DATE;
        case VM_CREATION_TIME:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_CREATION_TIME;
        case VM_FILE:
            return com.syratec.cc.ui.i18n.common.Strings.TEXT_FILE_NAME;
        case SKILL_TRANSFER_MODULE_NAME:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_SKILL_MODULE_NAME;
        case SKILL_TRANSFER_EWT:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_EWT;
        case ACD_STATS_SKILL:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_USER_SKILL;
        case ACD_STATS_CALLS_IN_QUEUE:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_ACD_STATS_CALLS_IN_QUEUE;
        case ACD_STATS_LOGGED_IN:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_ACD_STATS_LOGGED_IN;
        case ACD_STATS_LONGEST_QT:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_ACD_STATS_LONGEST_QT;
        case ACD_STATS_ON_CALL:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_ACD_STATS_ON_CALL;
        case ACD_STATS_QUEUE_CB:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_ACD_STATS_QUEUE_CB;
        case ACD_STATS_READY_FOR_CALLS:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_ACD_STATS_READY_FOR_CALLS;
        case ACD_STATS_TIME_RANGE:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_ACD_STATS_TIME_RANGE;
        case CPG_STATS_TIME_RANGE:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_ACD_STATS_TIME_RANGE;
        case CPG_STATS_CAMPAIGN:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_CPG_STATS_CAMPAIGN;
        case CPG_STATS_SERVICE_LEVEL:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_CPG_STATS_SERVICE_LEVEL;
        case CPG_STATS_AVG_HANDLE_TIME:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_CPG_STATS_AVG_HANDLE_TIME;
        case CPG_STATS_TOTAL_CALLS:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_CPG_STATS_TOTAL_CALLS;
        case CPG_STATS_AVG_SPEED_OF_ANSWER:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_CPG_STATS_AVG_SPEED_OF_ANSWER;
        case CPG_STATS_FIRST_CALL_RESOLUTION:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_CPG_STATS_FIRST_CALL_RESOLUTION;
        case CPG_STATS_DROP_CALL_PERCENTAGE:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_CPG_STATS_DROP_CALL_PERCENTAGE;
        case CPG_STATS_CALLS_ABANDONED:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_CPG_STATS_CALLS_ABANDONED;
        case WEB_ANALYTICS_PARTNER:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_WEB_ANALYTICS_PARTNER;
        case WEB_ANALYTICS_CLIENT_ID:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_WEB_ANALYTICS_CLIENT_ID;
        case WEB_ANALYTICS_CLIENT_SECRET:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSINFO_ATTR_WEB_ANALYTICS_CLIENT_SECRET;
        default:
            throw new IllegalArgumentException("Unknown SystemInfoAttr: " + systemInfoAttr);
        }
    }
	
	/**
	 * Only the PIN and the two voice-mail flags can be updated here, and they reuse the captions
	 * from the SystemInfoAttr translation.
	 */
	public static String translate(SystemUpdateData.SystemUpdateField systemUpdateField)
	{
	    switch (systemUpdateField)
        {
        case USER_PIN:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_PIN;
        case VM_IS_DELETED:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_IS_DELETED;
        case VM_IS_NEW:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_IS_NEW;
        default:
            throw new IllegalArgumentException("Unknown SystemUpdateField: " + systemUpdateField);
        }
	}
	
	/**
	 * Each queryable object type maps to a caption. An unlisted type throws an
	 * IllegalArgumentException.
	 */
	public static String translate(SystemInfoModuleData.SystemInfoType value)
	{
	    switch (value)
        {
        case RECORDINGS:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSOBJECT_RECORDINGS;
        case SKILLS:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSOBJECT_SKILLS;
        case USERS:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSOBJECT_USERS;
        case VOICEMAILS:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_VOICEMAILS;
        case SKILL_TRANSFER:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSOBJECT_SKILL_TRANSFER_MODULE;
        case ACD_STATS:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSOBJECT_ACD_STATS;
        case CAMPAIGN_STATS:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSOBJECT_CAMPAIGN_STATS;
        case WEB_ANALYTICS:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSOBJECT_WEB_ANALYTICS;
        default:
            throw new IllegalArgumentException("Unknown SystemInfoType: " + value);
        }
	}
	
	/**
	 * User and voice-mail objects reuse the captions of the matching SystemInfoType values, USERS
	 * and VOICEMAILS.
	 */
	public static String translate(SystemUpdateData.SystemUpdateObject value) 
	{
	    switch (value)
        {
        case USER:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_SYSOBJECT_USERS;
        case VM:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_VOICEMAILS;
        default:
            throw new IllegalArgumentException("Unknown SystemUpdateObject: " + value);
        }
	}

	/**
	 * Every comparison operator maps to a common-bundle caption. An unknown operator throws.
	 */
	public static String translate(ComparisonOperator operator)
	{
	    switch (operator) 
	    {
	    case CONTAINS:
            return com.syratec.cc.ui.i18n.common.Strings.TEXT_CONTAINS;
        case ENDS_WITH:
            return com.syratec.cc.ui.i18n.common.Strings.TEXT_ENDS_WITH;
        case EQUALS:
            return com.syratec.cc.ui.i18n.common.Strings.TEXT_EQUALS;
        case GREATER_OR_EQUAL_THAN:
            return com.syratec.cc.ui.i18n.common.Strings.TEXT_GREATER_OR_EQUAL_THAN;
        case GREATER_THAN:
            return com.syratec.cc.ui.i18n.common.Strings.TEXT_GREATER_THAN;
        case LESS_OR_EQUAL_THAN:
            return com.syratec.cc.ui.i18n.common.Strings.TEXT_LESS_OR_EQUAL_THAN;
        case LESS_THAN:
            return com.syratec.cc.ui.i18n.common.Strings.TEXT_LESS_THAN;
        case LIKE:
            return com.syratec.cc.ui.i18n.common.Strings.TEXT_LIKE;
        case NOT_EQUAL_TO:
            return com.syratec.cc.ui.i18n.common.Strings.TEXT_NOT_EQUAL_TO;
        case REG_EXP:
            return com.syratec.cc.ui.i18n.common.Strings.TEXT_REG_EXP;
        case STARTS_WITH:
            return com.syratec.cc.ui.i18n.common.Strings.TEXT_STARTS_WITH;
        default:
            throw new IllegalArgumentException("Unknown ComparisonOperator: " + operator);
	    }
	}

    /**
     * Each statistics time range maps to a caption. An unknown range throws an
     * IllegalArgumentException.
     */
    public static String translate(SystemInfoModuleData.StatsTimeRange timeRange)
    {
        switch (timeRange)
        {
        case CURRENT_DAY:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_TIMERANGE_DAY;
        case CURRENT_MONTH:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_TIMERANGE_MONTH;
        case CURRENT_WEEK:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_TIMERANGE_WEEK;
        case LIFETIME:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_TIMERANGE_LIFETIME;
        case ROLLING_HOUR:
            return com.syratec.cc.ui.i18n.admin.Strings.TEXT_TIMERANGE_HOUR;
        default:
            throw new IllegalArgumentException("Unknown Time Range: " + timeRange);
        }
    }

	/**
	 * argIndex is zero-based and shown one-based, so index 1 displays as 2. An unrecognized
	 * subtype returns fixed English text rather than a localized message.
	 */
	public static String translate(FunctionArgsException exception)
	{
		if (exception instanceof FunctionArgsException.NullArgsException) {
			return MessageFormat.format(Messages.ERR_NULL_VALUE_INVALID_FOR_REQUIRED_ARGUMENT, exception.getArgIndex() + 1);
		} else if (exception instanceof FunctionArgsException.NegativeArgException) {
			return MessageFormat.format(Messages.ERR_NEGATIVE_VALUE_INVALID_FOR_REQUIRED_ARGUMENT, exception.getArgIndex() + 1);
		} else if (exception instanceof FunctionArgsException.EmptyStringArgException) {
			return MessageFormat.format(Messages.ERR_EMPTY_VALUE_INVALID_FOR_REQUIRED_ARGUMENT, exception.getArgIndex() + 1);
		} else if (exception instanceof FunctionArgsException.UnsupportedHashAlgorithmException) {
			return MessageFormat.format(Messages.ERR_HASH_ALGORITHM_IS_NOT_SUPPORTED, exception.getArgIndex() + 1);
		}

		return "Unknown argument error";
	}

    /**
     * The missing variable names are joined with a comma and a space, so names a and b appear as
     * a, b. Any other validation subtype returns the fixed English fallback.
     */
    public static String translate(SimpleTextBuilderModel.ValidationException exception)
    {
        if (exception instanceof SimpleTextBuilderModel.VariableNotFoundException) {
            final SimpleTextBuilderModel.VariableNotFoundException e =
                (SimpleTextBuilderModel.VariableNotFoundException) exception;
            return MessageFormat.format(Messages.ERR_UNKNOWN_VARIABLE_PROMPT, StringUtils.join(e.getNames(), ", "));
        }

        return "Unknown argument error";
    }

    /**
     * The checks run in a fixed order. Removal failures list the scripts that use the resource,
     * invalid-resource errors go to AdminTranslator, then a non-null reason is mapped using the
     * caption. Only when none of these apply is the raw message shown.
     */
    public static String translate(IvrResourceException e, String resourceCaption) 
    {
        if (e instanceof IvrResourceRemoveException) {
            IvrResourceRemoveException re = (IvrResourceRemoveException)e;
            return MessageFormat.format(Messages.ERR_REMOVE_IVR_RESOURCE_USED,
                    StringUtils.join(re.getIvrScripts(), ", "));
        } 
        else if (e instanceof InvalidIvrResourceException) {
            return AdminTranslator.translate((InvalidIvrResourceException) e);
        } 
        else if (e.getReason() != null) {
            return translate(e.getReason(), resourceCaption);  
        } 
        else {
            return e.getMessage();
        }        
    }
    
    /**
     * Any reason other than the four listed falls into the generic invalid-resource message, so,
     * unlike most translators here, this switch does not throw.
     */
    public static String translate(IvrResourceException.Reason reason, String resourceCaption) {
        switch (reason) {
            case NOT_FOUND:         return MessageFormat.format(Messages.ERR_IVR_RESOURCE_DOES_NOT_EXIST, resourceCaption);
            case FAILED_TO_CREATE:  return MessageFormat.format(Messages.ERR_FAILED_CREATE_IVR_RESOURCE, resourceCaption);
            case FAILED_TO_REMOVE:  return MessageFormat.format(Messages.ERR_FAILED_REMOVE_IVR_RESOURCE, resourceCaption);
            case FAILED_TO_UPDATE:  return MessageFormat.format(Messages.ERR_FAILED_UPDATE_IVR_RESOURCE, resourceCaption);
            default:                return MessageFormat.format(Messages.ERR_IVR_RESOURCE_INVALID, resourceCaption);
        }        
    }

    /**
     * Looks for a localized replacement of a script description. The SHA-256 hash of the
     * description's UTF-8 bytes, in lowercase hex, is appended to the prefix to form a field name
     * on Messages, and that field is read reflectively as a static field.
     */
    public static String translateIvrScriptDescription(IvrScriptValueHolder value) {
        final String description = value.getDescription();

        if (description != null) {
            try {
                // For any description the field name is the prefix followed by 64 hex characters.
                // Changing even one character of the text looks up a different field, so only
                // exact matches are replaced.
                final String hash = Hashing.sha256().hashString(description, StandardCharsets.UTF_8).toString();
                return String.valueOf(Messages.class.getField(FIVE9_IVR_DESCRIPTION_PREFIX + hash).get(null));
            }
            catch (NoSuchFieldException | IllegalAccessException | RuntimeException ignore) {
                return description;
            }
        }

        // A null description is returned as null without any hashing or reflection.
        return description;
    }

    /**
     * The prefix shared by every reflected description field name. Changing it breaks every lookup
     * unless the Messages field names change with it.
     */
    private static final String FIVE9_IVR_DESCRIPTION_PREFIX = "FIVE9_SERVICE_IVR_DESCRIPTION_";
}
