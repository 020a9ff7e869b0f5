/*
 * Holds the editable state of a grammar property dialog: an enabled flag and an item type that
 * selects a local resource name, a URL, or a STRING variable naming either. The constructor puts
 * the property's stored string into the field that matches the grammar's item type and seeds the
 * other fields with defaults. It records the stored value as missed when the named variable or
 * local resource cannot be found. save() dispatches on the current item type through a static map
 * of functions. Each function calls the subclass hooks to set local versus URL and variable versus
 * constant, then returns the string to store.
 */
package com.syratec.cc.ui.ivr.modules.input;

import com.syratec.cc.interfaces.IvrResourceLightValue;
import com.syratec.cc.interfaces.IvrResourceType;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.common.speechreco.BuiltinGrammar;
import com.syratec.ivr.common.speechreco.Property;
import com.syratec.ivr.variables.Type;
import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.StrUtils;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base model for a grammar property dialog whose value comes from a local resource,
 * a URL, or a variable holding either of them.
 */
public abstract class BaseGrammarLocalStoragePropertyDialogModel extends AbstractDialogModel
{
   public enum ItemType
   {
      LOCAL, LOCAL_VAR, URL, URL_VAR;
      /**
       * Looks up this constant's function in saveActions; createSaveActions registers one function
       * for each of the four constants.
       */
      private String save(BaseGrammarLocalStoragePropertyDialogModel model)
      {
         return saveActions.get(this).apply(model);
      }
   }

   /**
    * Built once when the class is loaded and shared by all instances; each function works only on
    * the model passed to it.
    */
   private final static Map<ItemType, Function<BaseGrammarLocalStoragePropertyDialogModel, String>> saveActions = createSaveActions(); 
   
   private ItemType itemType;

   private boolean active;

   private String localItem;
   private IVRVariable localItemVar;

   private String url;
   private IVRVariable urlVar;

   /**
    * Stays null unless the stored value named a variable or resource that was not found; hasError
    * reports exactly this.
    */
   private String missedObjectName;
   private InputDialogModel inputDialogModel;

   protected Property property;

   public BaseGrammarLocalStoragePropertyDialogModel(InputDialogModel model, Property property)
   {
      this.inputDialogModel = model;
      this.property = property;
      this.active = property.isEnabled();

      // getItemType is abstract and runs inside this constructor, so subclass overrides must use
      // its argument instead of their own fields.
      itemType = getItemType(model.getGrammar());

      String propertyValue = property.valueAsString();
      // Only the field matching the item type receives the stored value, and the others get
      // defaults so that switching type in the dialog starts from a usable value.
      localItem = itemType == ItemType.LOCAL ? propertyValue : initLocalItem();
      localItemVar = itemType == ItemType.LOCAL_VAR ? getVariable(propertyValue) : initVar();;
      url = itemType == ItemType.URL ? propertyValue : "";
      urlVar = itemType == ItemType.URL_VAR ? getVariable(propertyValue) : initVar();

      // Only a non-empty stored value is checked for missing variables or resources.
      if(StrUtils.isNotEmpty(propertyValue)) checkMissedObjects(propertyValue);
   }

   protected abstract ItemType getItemType(BuiltinGrammar builtin);
   
   public abstract Map<PropertyDialogStringConstantType, String> getResources();

   private void checkMissedObjects(String propertyValue)
   {
      // A variable name that cannot be resolved is kept as the missed name, and the first STRING
      // variable is used in its place.
      if(localItemVar == null && itemType == ItemType.LOCAL_VAR)
      {
         missedObjectName = propertyValue;
         localItemVar = initVar();
      }
      if(urlVar == null && itemType == ItemType.URL_VAR)
      {
         missedObjectName = propertyValue;
         urlVar = initVar();
      }
      // For types other than LOCAL, localItem is already the first list entry, so in practice only
      // an unknown LOCAL value triggers this. For example, a stored value "menu" that is absent
      // from the list is reported as missed, and localItem is reset to the first name.
      if(!getLocalItems().contains(localItem))
      {
         missedObjectName = propertyValue;
         localItem = initLocalItem();
      }
   }

   private IVRVariable initVar()
   {
      // Takes the first STRING variable, or null when the script has none.
      List<IVRVariable> variables = getVariables();
      return variables.isEmpty() ? null : variables.get(0);
   }

   /**
    * The list built by the protected getLocalItems helper is never empty, so next() has an element
    * to return.
    */
   private String initLocalItem()
   {
      return getLocalItems().iterator().next();
   }

   @Override
   public void save() throws ModelException
   {
      // The save action also updates the grammar through the subclass hooks before the value is
      // stored.
      property.setValue(itemType.save(this));
      property.setEnabled(active);
   }

   public boolean hasError()
   {
      return missedObjectName != null;
   }

   public String getMissedObjectName()
   {
      return missedObjectName;
   }

   public boolean isActive()
   {
      return active;
   }

   public void setActive(boolean active)
   {
      if(this.active == active) return;
      this.active = active;
   }

   public final ItemType getRulerefType()
   {
      return itemType;
   }

   public final void setRulerefType(ItemType referenceType)
   {
      if(itemType == referenceType) return;
      this.itemType = referenceType;
   }
   
   public abstract List<String> getLocalItems();
   
   protected List<String> getLocalItems(IvrResourceType resourceType)
   {
      List<String> localItems = new ArrayList<String>();
      for(IvrResourceLightValue res : inputDialogModel.getIvrResources())
      {
         if(resourceType == res.getType())
         {
            localItems.add(res.getName());
         }
      }
      // Adding "" guarantees at least one entry, for the dialog's list and for initLocalItem.
      if(localItems.isEmpty())
      {
         localItems.add("");
      }
      return localItems;
   }

   public void setLocalItem(String prompt)
   {
      // A null or unchanged name is ignored.
      if(prompt == null || prompt.equals(localItem)) return;
      this.localItem = prompt;
   }

   public String getLocalItem()
   {
      return localItem;
   }

   public void setLocalItemVar(IVRVariable localPromptVar)
   {
      // The argument must be non-null, because equals is called on it.
      if(localPromptVar.equals(this.localItemVar)) return;
      this.localItemVar = localPromptVar;
   }

   public IVRVariable getLocalItemVar()
   {
      return localItemVar;
   }



   public void setUrl(String url)
   {
      if(url == null || url.equals(this.url)) return;
      this.url = url;
   }

   public String getUrl()
   {
      return url;
   }

   public void setUrlVar(IVRVariable urlVar)
   {
      if(urlVar.equals(this.urlVar)) return;
      this.urlVar = urlVar;
   }

   public IVRVariable getUrlVar()
   {
      return urlVar;
   }

   public List<IVRVariable> getVariables()
   {
      // Only STRING-typed variables are offered, and they also serve as defaults in initVar.
      return inputDialogModel.getVariables(EnumSet.of(Type.STRING));
   }

   private IVRVariable getVariable(String varName)
   {
      return IVRUIUtils.findVariable(inputDialogModel.getVariablesHolder(), varName);
   }


   protected abstract void setUseLocalItem(boolean useLocalItem);

   protected abstract void propertyFromVariable(String variable);
   protected abstract void propertyFromConstant();


   private static class LocalItemSaveAction  implements Function<BaseGrammarLocalStoragePropertyDialogModel, String>
   {
      @Override
      public String apply(BaseGrammarLocalStoragePropertyDialogModel model)
      {
         // Marks the grammar as using local storage and removes any variable binding, so the plain
         // resource name is stored.
         model.setUseLocalItem(true);
         model.propertyFromConstant();
         return model.getLocalItem();
      }
   }

   private static class LocalItemVarSaveAction  implements Function<BaseGrammarLocalStoragePropertyDialogModel, String>
   {
      @Override
      public String apply(BaseGrammarLocalStoragePropertyDialogModel model)
      {
         // Stores the variable's name and binds it, so the value is resolved at run time.
         String varName = model.getLocalItemVar().getName();
         model.setUseLocalItem(true);
         model.propertyFromVariable(varName);
         return varName;
      }
   }

   private static class UrlSaveAction  implements Function<BaseGrammarLocalStoragePropertyDialogModel, String>
   {
      @Override
      public String apply(BaseGrammarLocalStoragePropertyDialogModel model)
      {
         // Turns off local storage and removes any variable binding, so the URL text is stored as
         // it is.
         model.setUseLocalItem(false);
         model.propertyFromConstant();
         return model.getUrl();
      }
   }

   private static class UrlVarSaveAction  implements Function<BaseGrammarLocalStoragePropertyDialogModel, String>
   {
      @Override
      public String apply(BaseGrammarLocalStoragePropertyDialogModel model)
      {
         String varName = model.getUrlVar().getName();
         model.setUseLocalItem(false);
         model.propertyFromVariable(varName);
         return varName;
      }
   }

   /**
    * Registers one function for each ItemType; ItemType.save depends on this map having every
    * constant.
    */
   private static Map<ItemType, Function<BaseGrammarLocalStoragePropertyDialogModel, String>> createSaveActions()
   {
      Map<ItemType, Function<BaseGrammarLocalStoragePropertyDialogModel, String>> map = new HashMap<ItemType, Function<BaseGrammarLocalStoragePropertyDialogModel, String>>();
      map.put(ItemType.LOCAL, new LocalItemSaveAction());
      map.put(ItemType.LOCAL_VAR, new LocalItemVarSaveAction());
      map.put(ItemType.URL, new UrlSaveAction());
      map.put(ItemType.URL_VAR, new UrlVarSaveAction());
      return map;
   }

}
