/*
 * Dialog model for multi-language menu-choice prompts that adds two checks to the base validation.
 * First, the default language's item must have a voice value with XML and non-empty speech.
 * Second, when a module is attached, no item in any language may use variables of a different
 * module. The dialog calls the module check directly whenever the user changes the module
 * selection.
 */
package com.syratec.cc.ui.ivr.multilingual;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.ivr.common.media.MultiLanguageMenuPrompt;
import com.syratec.ivr.common.media.MultiLanguagesMenuChoiceItem;
import com.syratec.ivr.common.media.MultiLanguagesPrompt;
import com.syratec.ivr.common.media.MultiLanguagesPromptType;
import com.syratec.ivr.common.media.PromptItem;
import com.syratec.tts.elements.Utils;
import com.syratec.ui.mvc.ModelException;

import java.text.MessageFormat;
import java.util.Set;

import javax.xml.bind.JAXBException;

public class MultiLanguageMenuChoiceDialogModel extends PredefinedPromptDialogModel
{

    public MultiLanguageMenuChoiceDialogModel(String name, IVRScriptModel scriptModel, MultiLanguagesPromptType type)
    {
        super(name, scriptModel, type);
    }

    public MultiLanguageMenuChoiceDialogModel(MultiLanguagesPrompt prompt, IVRScriptModel scriptModel, boolean readOnly)
    {
        super(prompt, scriptModel, readOnly);
    }

    @Override
    protected void validate() throws ModelException
    {
        super.validate();

        // The item for the default language is read directly, without a null check.
        MultiLanguagesMenuChoiceItem item = getPrompt().getPrompt(getPrompt().getDefaultLanguage());
        try
        {
            // The checks run in order, so getXml and getSpeech are reached only once a voice value
            // exists.
            if ( item.getVoiceValue() == null || item.getVoiceValue().getXml() == null ||
                 (Utils.isElementEmpty(item.getVoiceValue().getSpeech())))
            {
                throw new MenuItemIsEmptyException(getPrompt().getDefaultLanguage());
            }
        }
        catch(JAXBException e)
        {
            throw new PromptIsEmptyException(getPrompt().getDefaultLanguage());
        }

        if(getPrompt().getModule() != null)
        {
            checkVariablesFromAnotherModules(getPrompt().getModule().getModuleName());
        }
    }

    /**
     * For each language and each item, takes the module names the item uses and removes the
     * allowed name; any name left raises the exception. Example: an item using Query1 and Lookup2
     * checked with Query1 leaves Lookup2, which is reported. Passing an empty string reports any
     * module used.
     */
    public void checkVariablesFromAnotherModules(String moduleName) throws IncorrectModuleVariableUsedException
    {
        MultiLanguageMenuPrompt menuPrompt = getPrompt();
        for(String lang : menuPrompt.getAllLanguages())
        {
            for(PromptItem promptItem : menuPrompt.getPrompts(lang))
            {
                // The cast requires every stored item to be a menu-choice item.
                Set<String> moduleNames = ((MultiLanguagesMenuChoiceItem) promptItem).getUsedModulesNames();
                moduleNames.remove(moduleName);
                if(moduleNames.size() > 0)
                {
                    throw new IncorrectModuleVariableUsedException(moduleNames.iterator().next());
                }
            }
        }
    }

    public MultiLanguageMenuPrompt getPrompt()
    {
        return (MultiLanguageMenuPrompt) super.getPrompt();
    }

    /**
     * Message names the default language whose voice value is missing or empty.
     */
    static class MenuItemIsEmptyException extends ModelException
    {
        MenuItemIsEmptyException(String language)
        {
           super(MessageFormat.format(Messages.ERR_DEFAULT_MENU_ITEM_IS_EMPTY, language));
        }
    }

    /**
     * Message names the first offending module found by the set's iterator.
     */
    static class IncorrectModuleVariableUsedException extends ModelException
    {
        IncorrectModuleVariableUsedException(String moduleName)
        {
            super(MessageFormat.format(Messages.ERR_MENU_ITEM_CONTAIN_ERROR_MODULE_VARIABLE, moduleName));
        }
    }
}
