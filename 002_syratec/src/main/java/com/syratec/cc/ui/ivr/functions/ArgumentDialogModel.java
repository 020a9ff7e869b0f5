/*
 * Holds the editable state of one function argument and turns it into an Argument when the dialog
 * is saved. It keeps the enclosing JSFunctionDialogModel so createNewValue can check the name
 * against the function's other arguments and against the function's own name. Fields start as an
 * empty name, an empty description and STRING type, and load() replaces them with the edited
 * argument's values when there is one.
 */
package com.syratec.cc.ui.ivr.functions;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.TextToValueConversionException;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.functions.Argument;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

public class ArgumentDialogModel extends AbstractValueDialogModel<Argument> {
   private static final Logger LOG = new Logger(ArgumentDialogModel.class);
   private String name = "";
   private String description = "";
   private Type type = Type.STRING;
   private JSFunctionDialogModel functionDialogModel;

   class InvalidValueLengthException extends ModelException {
      public InvalidValueLengthException(String message) {
         super(message);
      }
   }

   class InvalidValueException extends ModelException {
      public InvalidValueException(String message) {
         super(message);
      }
   }

   /**
    * load() runs last, after the function model is stored, so listeners are notified once the
    * fields are set.
    */
   protected ArgumentDialogModel(Argument oldValue, JSFunctionDialogModel model) {
      super(oldValue);
      this.functionDialogModel = model;
      load();
   }

   @Override
   protected Argument createNewValue() throws InvalidIdentifierException, TextToValueConversionException,
         InvalidValueLengthException, InvalidValueException {
      LOG.entering("createNewValue");
      // Only the name is trimmed: "  count " becomes "count" before the identifier check and in
      // the stored Argument.
      String newName = StrUtils.trim(this.name);
      JSFunctionDialogModel.checkJSIdentifier(newName, Strings.LABEL_ARGUMENT_NAME);
      Argument oldArgument = getOldValue();
      // The clash check is skipped when an existing argument keeps its name; otherwise it would
      // match itself in the function's argument list.
      if ((oldArgument == null) || !newName.equals(oldArgument.getName())) {
         if (isArgumentNameInUse(newName)) {
            throw new InvalidIdentifierException(Messages.ERR_ARGUMENT_NAME_ALREADY_IN_USE);
         }
      }
      // Compares with the function name as currently typed in the function dialog, not with the
      // saved name.
      if (this.functionDialogModel.getName().equals(newName)) {
         throw new InvalidIdentifierException(Messages.ERR_ARGUMENT_NAME_IS_USED_BY_FUNCTION);
      }
      // Description and type are stored exactly as edited.
      return new Argument(newName, this.description, this.type);
   }

   private boolean isArgumentNameInUse(String argumentName) {
      for (Argument arg : functionDialogModel.getArguments()) {
         // Both sides are trimmed, so " id" and "id" count as the same name.
         if (arg.getName().trim().equals(argumentName.trim())) {
            return true;
         }
      }
      return false;
   }

   public void setName(String name) {
      LOG.entering("setName", name);
      this.name = name;
   }

   public String getName() {
      return this.name;
   }

   public void setType(Type type) {
      // Types are compared by reference, and the call is logged only when the value actually
      // changes.
      if (type != this.type) {
         LOG.entering("setType", type);
         this.type = type;
      }
   }

   public JSFunctionDialogModel getFunctionDialogModel() {
      return this.functionDialogModel;
   }

   public Type getType() {
      return this.type;
   }

   public String getDescription() {
      return this.description;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   private void load() {
      LOG.entering("load");
      Argument argument = getOldValue();
      if (argument != null) {
         this.name = argument.getName();
         this.description = argument.getDescription();
         this.type = argument.getType();
      }
      // Listeners are notified even for a new argument, where the defaults are kept.
      notifyListeners();
   }
}
