/*
 * Adapts the shared local-resource, URL or variable property dialog to the ENTRIES property of an
 * Alphanum grammar. The item type is worked out from two facts on the grammar: whether a variable
 * is bound to ENTRIES, and whether entries come from local storage. The base class's save actions
 * then write those same two settings back through the hooks below. The resource texts also depend
 * on the variable binding, so the missing-object error names either a variable or a reference
 * file.
 */
package com.syratec.cc.ui.ivr.modules.input;

import com.syratec.cc.interfaces.IvrResourceType;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ivr.common.speechreco.Alphanum;
import com.syratec.ivr.common.speechreco.BuiltinGrammar;
import com.syratec.ivr.common.speechreco.Property;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlphanumPropertyDialogModel extends BaseGrammarLocalStoragePropertyDialogModel
{

   /**
    * Every variable lookup, binding and removal in this class uses the ENTRIES property key.
    */
   private static final BuiltinGrammar.PropertyType TYPE = BuiltinGrammar.PropertyType.ENTRIES;

   private final Alphanum alphanum;
   
   public AlphanumPropertyDialogModel(InputDialogModel model, Property property)
   {
      super(model, property);
      // The base constructor has already run at this point, including its calls to getItemType and
      // getLocalItems, so those calls must not depend on this field.
      this.alphanum = (Alphanum) model.getGrammar();
   }

   /**
    * Works from the grammar passed in rather than the alphanum field, because the base constructor
    * calls this before that field is assigned. For example, a bound variable with local storage
    * gives LOCAL_VAR, and no variable without local storage gives URL.
    */
   @Override
   protected ItemType getItemType(BuiltinGrammar builtin)
   {
      Alphanum grammar = (Alphanum) builtin;
      boolean propertyFromVariable = grammar.getVariableForProperty(TYPE) != null;

      if(propertyFromVariable)
      {
         return grammar.isEntriesFromLocalStorage() ? ItemType.LOCAL_VAR : ItemType.URL_VAR;
      }
      else
      {
         return grammar.isEntriesFromLocalStorage() ? ItemType.LOCAL : ItemType.URL;
      }
   }

   @Override
   public Map<PropertyDialogStringConstantType, String> getResources()
   {
      Map<PropertyDialogStringConstantType, String> resources = new HashMap<PropertyDialogStringConstantType, String>();
      String label = MessageFormat.format(Strings.TEXT_GRAMMAR_PROPERTY, TYPE.getName());
      resources.put(PropertyDialogStringConstantType.TITLE, label);
      resources.put(PropertyDialogStringConstantType.TITLE_MISSED_OBJECT, Strings.TEXT_GRAMMAR_PROPERTY_SELECT_ENTRIES);

      // When a variable is bound, the missing object is a variable; otherwise it is a reference
      // file.
      if(alphanum.getVariableForProperty(TYPE) != null)
         resources.put(PropertyDialogStringConstantType.ERROR_MISSED_OBJECT, Messages.ERROR_IVR_NO_SUCH_VARIABLE);
      else
         resources.put(PropertyDialogStringConstantType.ERROR_MISSED_OBJECT, Messages.ERR_IM_GRAMMAR_NO_SUCH_REFERENCE_FILE);

      resources.put(PropertyDialogStringConstantType.LOCAL_ITEM_LABLE, Strings.TEXT_GRAMMAR_PROPERTY_LOCAL_FILE);
      resources.put(PropertyDialogStringConstantType.LOCAL_ITEM_VAR_LABLE, Strings.TEXT_GRAMMAR_PROPERTY_LOCAL_VAR);
      resources.put(PropertyDialogStringConstantType.URL_LABLE, Strings.TEXT_GRAMMAR_PROPERTY_FILE_URL);
      resources.put(PropertyDialogStringConstantType.URL_VAR_LABLE, Strings.TEXT_GRAMMAR_PROPERTY_URL_VAR);
      return resources;
   }

   @Override
   public List<String> getLocalItems()
   {
      // Offers only resources of type ALPHANUM_FILE; the base helper returns a single empty string
      // when there are none.
      return getLocalItems(IvrResourceType.ALPHANUM_FILE);
   }

   @Override
   protected void setUseLocalItem(boolean useLocalItem)
   {
      // True for the LOCAL and LOCAL_VAR save actions, and false for the URL ones.
      alphanum.setEntriesFromLocalStorage(useLocalItem);
   }

   @Override
   protected void propertyFromVariable(String variable)
   {
      // Binding a variable makes getItemType pick a *_VAR type the next time a dialog is opened.
      alphanum.putVariableForProperty(TYPE, variable);
   }

   @Override
   protected void propertyFromConstant()
   {
      // Removing the binding makes getItemType pick LOCAL or URL again.
      alphanum.removeVariableForProperty(TYPE);
   }

}
