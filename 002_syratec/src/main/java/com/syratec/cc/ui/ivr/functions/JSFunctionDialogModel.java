/*
 * Holds the editable state of a JavaScript function (name, description, return type, body and an
 * ordered argument list) and builds a JSFunction from it once validateValue passes. The argument
 * list is changed in place by the add, update, remove and move methods, each of which notifies
 * listeners, and ArgumentDialogModel reads the list to keep argument names unique. Test values are
 * kept apart in a name-keyed map and read back in argument order by getValues. JSFunctionService
 * supplies the saved functions used for name clash checks and the modules that use a function.
 */
package com.syratec.cc.ui.ivr.functions;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.JSFunctionService;
import com.syratec.cc.ui.ivr.common.TextToValueConversionException;
import com.syratec.ivr.variables.FunctionUtils;
import com.syratec.ivr.variables.Signature;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.functions.Argument;
import com.syratec.ivr.variables.functions.JSFunction;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

class JSFunctionDialogModel extends AbstractValueDialogModel<JSFunction> {
   /**
    * Limit on the body size in bytes: 500 * 1024 = 512000.
    */
   private static final int MAX_LENGTH = 500 * 1024;
   /**
    * A letter followed by letters, digits or underscores: "sum2" matches, while "2sum", "_x" and
    * "my-fn" do not.
    */
   private static final Pattern FUNCTION_NAME_PATTERN = Pattern.compile("^[a-zA-Z]\\w*$");
   /**
    * Matched exactly and case-sensitively by checkJSIdentifier, so "Return" passes this list and
    * is judged by the pattern alone.
    */
   private static final String[] key_words = {
                  "break", "case", "catch", "continue", "default", 
                  "delete", "do", "else", "finally", "for", 
                  "function", "if", "in", "instanceof", "new", 
                  "return", "switch", "this", "throw", "try", 
                  "typeof", "var", "void", "while", "with", 
                  // Reserved for future use
                  "abstract", "boolean", "byte", "char", "class", 
                  "const", "debugger", "double", "enum", "export", 
                  "extends", "final", "float", "goto", "int", 
                  "interface", "implements", "import", "long", "native", 
                  "package", "private", "protected", "public", "short", 
                  "static", "super", "synchronized", "throws", "transient", 
                  "volatile" 
   };
   
   private static final Logger LOG = new Logger(JSFunctionDialogModel.class);
   private final JSFunctionService jsfService;
   private String name = "";
   private String description = "";
   private Type type = Type.STRING;
   private String functionBody = "";
   private List<Argument> arguments = new ArrayList<Argument>();
   /**
    * The TreeMap is kept separate from the argument list, so getValues looks values up by each
    * argument's current name.
    */
   private Map<String, Value> values = new TreeMap<String, Value>();

   public JSFunctionDialogModel(JSFunction function, JSFunctionService service) {
      super(function);
      LOG.entering("<init>", new Object[]{function, service});
      this.jsfService = service;
      load();
   }

   private void load() {
      LOG.entering("load");
      JSFunction function = getOldValue();
      if (function != null) {
         this.name = function.getName();
         this.description = function.getDescription();
         this.type = function.getReturnType();
         this.functionBody = function.getFunctionBody();
         // Copying into a fresh ArrayList means the move, update and remove methods change this
         // list and not the one the old function returned.
         this.arguments = new ArrayList<Argument>(function.getArguments());
      }
   }

   public Collection<String> getModulesUsingFunction() {
      JSFunction function = getOldValue();
      // A function with no old value has no id to look up, so it reports no modules.
      return ((function == null) ? Collections.<String>emptyList() : jsfService.findModulesUsingFunction(function.getId()));
   }

   public void setName(String name) {
      LOG.entering("setName", name);
      this.name = name;
   }

   public String getName() {
      return this.name;
   }

   public List<Argument> getArguments() {
      return this.arguments;
   }

   public void setArguments(List<Argument> arguments) {
      // The list is stored as given, so later in-place moves and removals also change the caller's
      // list.
      this.arguments = arguments;
   }

   public void setType(Type type) {
      if (type != this.type) {
         LOG.entering("setType", type);
         this.type = type;
      }
   }

   public Type getType() {
      return this.type;
   }

   public String getFunctionBody() {
      return this.functionBody;
   }

   public void setFunctionBody(String functionBody) {
      this.functionBody = functionBody;
   }

   public void setDescription(String description) {
      LOG.entering("setDescription", description);
      this.description = description;
   }

   public String getDescription() {
      return this.description;
   }

   public Value getValue(String argName) {
      return values.get(argName);
   }

   public void putValue(String name, Value value) {
      values.put(name, value);
   }

   /**
    * Values follow argument order, and a missing entry becomes null: with arguments [x, y] and
    * values {y=1}, the result is [null, 1].
    */
   public List<Value> getValues() {
      List<Value> valuesList = new ArrayList<Value>();
      for (Argument arg : arguments) {
         valuesList.add(getValue(arg.getName()));
      }
      return valuesList;
   }

   protected JSFunction createNewValue() throws InvalidIdentifierException, TextToValueConversionException,
         InvalidFunctionLengthException, InvalidFunctionException {
      LOG.entering("createNewValue");
      // Validation runs first because it also writes the trimmed name back, and that trimmed name
      // is what both branches below store.
      validateValue();
      JSFunction jsFunction;
      JSFunction oldValue = getOldValue();
      if (oldValue == null) {
         jsFunction = new JSFunction(this.name, this.description, this.type, this.functionBody, this.arguments);
      } else {
         // An edited function starts from the old function's getCopy() result and has every
         // editable property overwritten, so any other properties of the old function carry over.
         jsFunction = oldValue.getCopy();
         jsFunction.setArguments(this.arguments);
         jsFunction.setFunctionBody(this.functionBody);
         jsFunction.setReturnType(this.type);
         jsFunction.setDescription(this.description);
         jsFunction.setName(this.name);
      }
      return jsFunction;
   }
   
   private boolean isFunctionNameInUseByStaticFunction(String functionName, Type returnType) {
      // Only predefined functions available for the chosen return type are checked, so a
      // predefined name with a different return type does not clash.
      for (Signature signature : FunctionUtils.getAvailableFunctions(returnType)) {
         if (signature.getName().toString().equals(functionName)) {
            return true;
         }
      }
      return false;
   }
   
   private boolean isFunctionNameInUse(String functionName) {
      for (JSFunction function: jsfService.getJSFunctions()) {
         if (function.getName().equals(functionName)) {
            return true;
         }
      }
      return false;
   }
   
   private boolean isFunctionNameInUseByArguments(String functionName) {
      for (Argument argument: getArguments()) {
         if (argument.getName().trim().equals(functionName.trim())) {
            return true;
         }
      }
      return false;
   }

   private void validateValue() throws InvalidFunctionLengthException, InvalidFunctionException,
         InvalidIdentifierException {
      // Checks run in a fixed order and the first failure is thrown: identifier syntax, then
      // clashes with saved functions, arguments and predefined functions, then an empty body, then
      // body size.
      JSFunction oldFunction = getOldValue();

      // The trimmed name is validated and is what is stored in the function.
      String nameToCheck = StrUtils.trim(name);
      name = nameToCheck;
      checkJSIdentifier(nameToCheck, Strings.FUNCTION_CAPTION);

      // Keeping the saved name of an existing function would match itself in the service's list,
      // so the clash check runs only for new or renamed functions.
      if ((oldFunction == null) || !nameToCheck.equals(oldFunction.getName())) {
         if (isFunctionNameInUse(nameToCheck)) {
            throw new InvalidIdentifierException(Messages.ERR_FUNCTION_NAME_ALREADY_IN_USE);
         }
      }
      if (isFunctionNameInUseByArguments(nameToCheck)) {
         throw new InvalidIdentifierException(Messages.ERR_FUNCTION_NAME_IS_USED_BY_ARGUMENT);
      }
      if (isFunctionNameInUseByStaticFunction(nameToCheck, type)) {
         throw new InvalidIdentifierException(Messages.ERR_FUNCTION_NAME_IS_USED_BY_PREDEFINED_FUNCTION);
      }
      if ((functionBody == null) || functionBody.isEmpty()) {
         throw new InvalidFunctionException(Messages.ERR_FUNCTION_EMPTY_BODY);
      }
      // The size is a byte count in the platform default charset, not a character count; a body of
      // 512001 bytes is rejected.
      if ((functionBody != null) && (functionBody.getBytes().length > MAX_LENGTH)) {
         throw new InvalidFunctionLengthException(MessageFormat.format(Messages.ERR_FUNCTION_BODY_LENGTH_TOO_LONG, MAX_LENGTH));
      }
   }

   /**
    * Example: with arguments [a, b, c, d] and items {a, c}, the loop swaps c with d and then a
    * with b, giving [b, a, d, c].
    */
   public void moveArgumentsDown(Collection<Argument> items) {
      LOG.entering("moveArgumentsDown", items);
      if (!items.isEmpty()) {
         int movedCount = 0;
         // Drops entries that are not arguments from the caller's own collection before sorting.
         items.retainAll(arguments);
         ArrayList<Argument> sortedByIndexItems = new ArrayList<Argument>(items);
         // Sorting by descending index moves the lowest item first, so an item never swaps with
         // another selected item that has not moved yet.
         Collections.sort(sortedByIndexItems, new Comparator<Argument>() {
            public int compare(Argument o1, Argument o2) {
               return arguments.indexOf(o2) - arguments.indexOf(o1);
            }
         });
         // ignore the case when items is at the end of the list
         if (!arguments.get(arguments.size() - 1).equals(sortedByIndexItems.get(0))) {
            for (Argument item : sortedByIndexItems) {
               int index = arguments.indexOf(item);
               Collections.swap(arguments, index, index + 1);
               ++movedCount;
            }
         }
         if (movedCount > 0) {
            notifyListeners();
         }
      }
   }

   /**
    * Example: with arguments [a, b, c, d] and items {b, d}, the loop swaps b with a and then d
    * with c, giving [b, a, d, c].
    */
   public void moveArgumentsUp(Collection<Argument> items) {
      LOG.entering("moveArgumentsUp", items);
      if (!items.isEmpty()) {
         int movedCount = 0;
         items.retainAll(arguments);
         ArrayList<Argument> sortedByIndexItems = new ArrayList<Argument>(items);
         // Ascending index order moves the topmost item first, mirroring moveArgumentsDown.
         Collections.sort(sortedByIndexItems, new Comparator<Argument>() {
            public int compare(Argument o1, Argument o2) {
               return arguments.indexOf(o1) - arguments.indexOf(o2);
            }
         });
         // ignore the case when items is at the begin of the list
         if (!arguments.get(0).equals(sortedByIndexItems.get(0))) {
            for (Argument item : sortedByIndexItems) {
               int index = arguments.indexOf(item);
               Collections.swap(arguments, index, index - 1);
               ++movedCount;
            }
         }
         if (movedCount > 0) {
            notifyListeners();
         }
      }
   }

   public void addArgument(Argument item) {
      arguments.add(item);
      notifyListeners();
   }

   /**
    * The new value is inserted at the old one's index, pushing it down one place, and the old one
    * is then removed: [a, b, c] with b replaced by B goes to [a, B, b, c] and then [a, B, c].
    */
   public void updateArgument(Argument item, Argument newValue) {
      int index = arguments.indexOf(item);
      arguments.add(index, newValue);
      arguments.remove(item);
      notifyListeners();
   }

   public void removeArguments(Collection<Argument> items) {
      // Trims the caller's collection to items that are actually arguments before removing them.
      items.retainAll(arguments);
      arguments.removeAll(items);
      notifyListeners();
   }
   
   /**
    * Static so ArgumentDialogModel can apply the same rule to argument names; the keyword check
    * runs before the pattern check, and identifierName is used only to fill in the error message.
    */
   public static final void checkJSIdentifier(String identifier, String identifierName)
         throws InvalidIdentifierException {
      if (Arrays.asList(key_words).contains(identifier)) {
         throw new InvalidIdentifierException(MessageFormat.format(Messages.ERR_IDENTIFIER_KEY_WORD_NAME, 
               identifierName));
      }
      boolean matches = FUNCTION_NAME_PATTERN.matcher(identifier).matches();
      if (!matches) {
         throw new InvalidIdentifierException(MessageFormat.format(Messages.ERR_IDENTIFIER_WRONG_NAME, 
               identifierName));
      }
   }
}
