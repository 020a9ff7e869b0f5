/*
 * A menu prompt that stores, for each language, at most one MultiLanguagesMenuChoiceItem in the
 * inherited prompts map. It can be linked to a module whose variables the choices refer to.
 * addPromptItem keeps that rule, so the lookup and variable-collection methods read element 0 or
 * cast every item to a menu choice. The lookups fall back to the default language in different
 * ways, and getMenuPromptForLanguageOrDefault also takes the media type into account. The
 * variable-collection methods map each media type to the voice, visual or text part of a choice,
 * and they return empty sets when no module is linked.
 */
package com.syratec.ivr.common.media;

import com.syratec.ivr.common.Module;
import com.syratec.ivr.engine.MediaType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlIDREF;

public class MultiLanguageMenuPrompt extends MultiLanguagesPrompt {

	/**
	 * Holds zero or one module; setModule keeps it that way. JAXB writes the module as an ID
	 * reference, not as a nested copy.
	 */
	@XmlIDREF
	private ArrayList<Module> variablesModule = new ArrayList<Module>();

	public MultiLanguageMenuPrompt() {
		super();
		// Each constructor sets the type after calling super, so MENU_ITEM replaces whatever the
		// parent set.
		this.type = MultiLanguagesPromptType.MENU_ITEM;
	}

	public MultiLanguageMenuPrompt(String name) {
		super(name, false);
		this.type = MultiLanguagesPromptType.MENU_ITEM;
	}

	public MultiLanguageMenuPrompt(String name, boolean isRemovable) {
		super(name, isRemovable);
		this.type = MultiLanguagesPromptType.MENU_ITEM;
	}

	@Override
	public void addPromptItem(String language, PromptItem pi) {
		// only menu choice items are accepted, others are ignored
		if (!(pi instanceof MultiLanguagesMenuChoiceItem)) {
			return;
		}
		if (!this.prompts.containsKey(language)) {
			this.prompts.put(language, new ArrayList<PromptItem>());
		}
		// Clearing before adding leaves exactly one item per language, so adding twice for "en-US"
		// keeps only the second, and getPrompt can rely on get(0).
		this.prompts.get(language).clear();
		this.prompts.get(language).add(pi);
	}

	public MultiLanguagesMenuChoiceItem getPrompt(String language) {
		List<PromptItem> list = this.prompts.get(language);
		if (list == null) {
			list = new ArrayList<PromptItem>();
			// As a side effect, a missing language gets an empty list. Calling getPrompt("fr") on
			// an empty map returns null but leaves "fr" mapped to [], so a later containsKey("fr")
			// is true.
			this.prompts.put(language, (ArrayList) list);
			return null;
		}
		if (list.size() == 0) {
			return null;
		}
		return (MultiLanguagesMenuChoiceItem)list.get(0);
	}

	public MultiLanguagesMenuChoiceItem getMenuPromptForLanguage(String language) {
		// For the default language, a missing key throws, but a key with an empty list returns
		// null. Other languages never fall back to the default.
		if(this.defaultLanguage.equals(language)) {
			if(prompts.containsKey(defaultLanguage)) {
				return getPrompt(defaultLanguage);
			} else {
				throw new IllegalStateException("Prompt must have choice for default language items at least");
			}
		}

		if (this.prompts.containsKey(language)) {
			MultiLanguagesMenuChoiceItem res = getPrompt(language);
			if (res != null) {
				return res;
			}
		}
		return null;
	}

	public MultiLanguagesMenuChoiceItem getMenuPromptForLanguageOrDefault(String language, MediaType mediaType) {
		if (this.prompts.containsKey(language)) {
			MultiLanguagesMenuChoiceItem res = getPrompt(language);
			// The language's item is used only if it has a choice for this media type. Otherwise
			// the default language's item is returned, which is null when that list is empty.
			if (res != null && res.hasChoiceForMediaType(mediaType)) {
				return res;
			}
		}
		if(prompts.containsKey(defaultLanguage)) {
			return getPrompt(defaultLanguage);
		} else {
			throw new IllegalStateException("Prompt must have default language items at least");
		}
	}

	public Module getModule() {
		if(variablesModule.isEmpty())
			return null;
		return variablesModule.get(0);
	}

	public void setModule(Module module) {
		variablesModule.clear();
		// Passing null clears the link, after which getModule returns null.
		if(module != null)
			variablesModule.add(module);
	}

	@Override
	public MultiLanguagesPrompt getCopy() {
		// This constructor makes the copy non-removable. The module object is shared, not copied;
		// the remaining state is left to copyFields.
		MultiLanguageMenuPrompt clone = new MultiLanguageMenuPrompt(this.name);
		if(!variablesModule.isEmpty())
			clone.setModule(variablesModule.get(0));
		return copyFields(clone);
	}

	public Set<ModuleVariable> getModuleVariablesUsedFor(MediaType mediaType, String language) {
		Set<ModuleVariable> moduleVariables = new HashSet<ModuleVariable>();
		List<PromptItem> itemList = prompts.get(language);
		// With no linked module or no entry for the language, this returns an empty set before the
		// media type is checked, so an unsupported type throws only when there are items.
		if (!variablesModule.isEmpty() && itemList != null) {
			for (PromptItem promptItem : itemList) {
				if (promptItem != null) {
					MultiLanguagesMenuChoiceItem multiLanguagesMenuChoiceItem = (MultiLanguagesMenuChoiceItem) promptItem;
					switch (mediaType) {
						case VOICE:
							moduleVariables.addAll(getModuleVariablesUsedFromItem(MediaType.VOICE, multiLanguagesMenuChoiceItem));
							break;
						case VISUAL:
							// For VISUAL, visual variables are used when the item has a VIVR
							// choice; otherwise voice variables are used.
							if (multiLanguagesMenuChoiceItem.hasVivrChoice())
								moduleVariables.addAll(getModuleVariablesUsedFromItem(MediaType.VISUAL, multiLanguagesMenuChoiceItem));
							else
								moduleVariables.addAll(getModuleVariablesUsedFromItem(MediaType.VOICE, multiLanguagesMenuChoiceItem));
							break;
						case CHAT:
						case EMAIL:
						case SMS:
						case CHAT_ONLINE_THIRD_PARTY:
						case EMAIL_OFFLINE_THIRD_PARTY:
						case CASE:
							// Text media try the text choice first, then the VIVR choice, then
							// voice. For example, an SMS item with no text choice but with a VIVR
							// choice yields its visual variables.
							if (multiLanguagesMenuChoiceItem.hasTextChoice())
								moduleVariables.addAll(getModuleVariablesUsedFromItem(mediaType, multiLanguagesMenuChoiceItem));
							else if (multiLanguagesMenuChoiceItem.hasVivrChoice())
								moduleVariables.addAll(getModuleVariablesUsedFromItem(MediaType.VISUAL, multiLanguagesMenuChoiceItem));
							else
								moduleVariables.addAll(getModuleVariablesUsedFromItem(MediaType.VOICE, multiLanguagesMenuChoiceItem));

							break;
						default:
							throw new IllegalArgumentException("MediaType " + mediaType + " is no supported");
					}
				}
			}
		}
		return moduleVariables;
	}

	private Set<ModuleVariable> getModuleVariablesUsedFromItem(MediaType mediaType, MultiLanguagesMenuChoiceItem item) {
		Set<ModuleVariable> moduleVariables = new HashSet<ModuleVariable>();
		switch (mediaType) {
			case VOICE:
				// getModule() is non-null here because every caller first checks that
				// variablesModule is not empty.
				moduleVariables.addAll(item.getModuleVariablesUsedInVoicePrompt(getModule().getModuleName()));
				break;
			case VISUAL:
				moduleVariables.addAll(item.getModuleVariablesUsedInVivrPrompt(getModule().getModuleName()));
				break;
			case CHAT:
			case EMAIL:
			case SMS:
			case CHAT_ONLINE_THIRD_PARTY:
			case EMAIL_OFFLINE_THIRD_PARTY:
			case CASE:
				moduleVariables.addAll(item.getModuleVariablesUsedInTextPrompt(getModule().getModuleName()));
				break;
			default:
				throw new IllegalArgumentException("MediaType " + mediaType + " is no supported");
		}
		return moduleVariables;
	}

	public Set<ModuleVariable> getAllModuleVariables() {
		Set<ModuleVariable> moduleVariables = new HashSet<ModuleVariable>();
		// Unions the variables over all languages: VIVR ones only when a VIVR choice exists, text
		// ones only when a text prompt exists, and voice ones always.
		if (!variablesModule.isEmpty()) {
			for (List<PromptItem> itemList : prompts.values()) {
				if (itemList != null) {
					for (PromptItem promptItem : itemList) {
						if (promptItem != null) {
							MultiLanguagesMenuChoiceItem multiLanguagesMenuChoiceItem = (MultiLanguagesMenuChoiceItem) promptItem;
							if(multiLanguagesMenuChoiceItem.hasVivrChoice()) {
								moduleVariables.addAll(multiLanguagesMenuChoiceItem.getModuleVariablesUsedInVivrPrompt(getModule().getModuleName()));
							}
							if(multiLanguagesMenuChoiceItem.getTextPrompt() != null) {
								moduleVariables.addAll(multiLanguagesMenuChoiceItem.getModuleVariablesUsedInTextPrompt(getModule().getModuleName()));
							}
							moduleVariables.addAll(multiLanguagesMenuChoiceItem.getModuleVariablesUsedInVoicePrompt(getModule().getModuleName()));
						}
					}
				}
			}
		}

		return moduleVariables;
	}

	public Set<String> getVariablesUsedInMenuChoice() {
		Set<String> variables = new HashSet<String>();
		// Collects plain variable names from every item without casting and whether or not a
		// module is linked.
		for (List<PromptItem> itemList : prompts.values()) {
			if (itemList != null) {
				for (PromptItem promptItem : itemList) {
					if (promptItem != null) {
						variables.addAll(promptItem.getVariablesUsedInPrompt());
					}
				}
			}
		}
		return variables;
	}

	public Set<String> getUsedModulesNames() {
		Set<String> moduleNames = new HashSet<String>();
		for (List<PromptItem> itemList : prompts.values()) {
			if (itemList != null) {
				for (PromptItem promptItem : itemList) {
					if (promptItem != null) {
						// Gathers the module names each choice refers to, independent of the
						// linked module.
						moduleNames.addAll(((MultiLanguagesMenuChoiceItem) promptItem).getUsedModulesNames());
					}
				}
			}
		}
		return moduleNames;
	}

}
