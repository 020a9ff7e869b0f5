/*
 * Base for the settings of one IVR script module: the shared prompts (voice, visual, visual header
 * and text channel), an optional disposition, and the services built on them.
 * getPromptsUsedInModule is the one list of prompts that prompt validation, variable collection,
 * multi-language id collection and external object restoring all walk, so a subclass that
 * overrides it widens every one of those. Subclasses supply validate and getVariablesInUse.
 * restoreExternalObjects binds prompt and disposition references to cache objects by id or by
 * name. getPromptForMediaType picks the prompts for a channel, falling back from text to visual to
 * voice.
 */
package com.syratec.ivr.modules.data;

import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.objects.ObjectsCache;
import com.syratec.cc.objects.ReadOnlyObjectStorage;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.common.media.FilePrompt;
import com.syratec.ivr.common.media.ImagePrompt;
import com.syratec.ivr.common.media.MultiLanguagesMenuChoiceItem;
import com.syratec.ivr.common.media.MultiLanguagesPromptItem;
import com.syratec.ivr.common.media.PausePrompt;
import com.syratec.ivr.common.media.PromptItem;
import com.syratec.ivr.common.media.PromptItemVisitor;
import com.syratec.ivr.common.media.SimpleTextPromptItem;
import com.syratec.ivr.common.media.TTSPrompt;
import com.syratec.ivr.common.media.VivrPrompt;
import com.syratec.ivr.engine.MediaType;
import com.syratec.ivr.variables.Type;
import com.syratec.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@SuppressWarnings("serial")
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class ModuleData {
	public CompoundPrompt prompt;
	public ExternalObject dispo;	
	public CompoundPrompt vivrPrompts;
	public CompoundPrompt vivrHeader;
	public TextChannelData textChannelData;

	/**
	 * Only subclasses that implement Interactive get empty visual prompt, header and text channel
	 * containers; for the others these stay null, which the null checks below allow for.
	 */
	public ModuleData(){
		if(this instanceof Interactive){
			this.vivrPrompts = new CompoundPrompt();
			this.vivrHeader = new CompoundPrompt();
			this.textChannelData = new TextChannelData();
		}
	}

    /**
     * Copies prompts with getDeepCopy and rebuilds the disposition and text channel data, so a
     * field that is null in the source stays null here.
     */
    public ModuleData(ModuleData other){
        this.prompt = other.prompt == null ? null : other.prompt.getDeepCopy();
        if(other.dispo != null) {
            this.dispo = new ExternalObject(other.dispo);
        }
        this.vivrPrompts = other.vivrPrompts == null ? null : other.vivrPrompts.getDeepCopy();
        this.vivrHeader = other.vivrHeader == null ? null : other.vivrHeader.getDeepCopy();
        if(other.textChannelData != null) {
            this.textChannelData = new TextChannelData(other.textChannelData);
        }
    }
	
	public abstract void validate(IVRScript owner) throws ModuleDataException;
		

	public CompoundPrompt createPrompt(Object ownerModule){
        return new CompoundPrompt();
    }

    /**
     * Checks each prompt from getPromptsUsedInModule in turn and stops at the first missing
     * variable.
     */
    protected void checkPromptVariables(IVRScript owner) throws ModuleDataException {
        for(CompoundPrompt prompt : getPromptsUsedInModule()) {
            checkPromptVariables(owner, prompt);
        }
    }

    /**
     * A null owner or prompt means there is nothing to check and returns quietly, which lets
     * validate run without a script. Otherwise each variable named by each item must exist in the
     * owner, and the first missing one is thrown.
     */
    public static void checkPromptVariables(IVRScript owner, CompoundPrompt prompt) throws ModuleDataException{
        if(owner == null || prompt == null){
            return;
        }
        for(PromptItem pi:prompt.getItems()){
            Collection<String> varNames = pi.getVariablesUsedInPrompt();
            if(varNames != null) {
                for(String vn:varNames){
                    if(!owner.hasVariable(vn)){
                        throw new VariableDoesNotExistException(vn);
                    }
                }
            }
        }
    }

    /**
     * Order is main prompt, visual prompts, visual header, then the text channel prompts; null
     * fields are left out, while the text prompts are added just as getTextPrompts returns them.
     */
    public Collection<CompoundPrompt> getPromptsUsedInModule() {
        Collection<CompoundPrompt> result = new ArrayList<CompoundPrompt>();
        if(prompt != null) {
            result.add(prompt);
        }
        if(vivrPrompts != null) {
            result.add(vivrPrompts);
        }
        if(vivrHeader != null) {
            result.add(vivrHeader);
        }
        if(textChannelData != null) {
            result.add(textChannelData.getTextPrompts());
        }
        return result;
    }
    
    public abstract Collection<String> getVariablesInUse();
    
    public boolean isFunctionInUse(String functionId) {
        return false;
    }

    /**
     * A fresh visitor per item picks up only multi-language prompt ids; the result is a list, so
     * an id used in two items appears twice.
     */
    public final Collection<String> getMultiLanguagePromptIds() {
      Collection<String> promptIds = new ArrayList<String>();
      for (CompoundPrompt prompt : getPromptsUsedInModule()) {
        for (PromptItem promptItem : prompt.getItems()) {
          MultiLanguagePromptVisitor visitor = new MultiLanguagePromptVisitor();
          promptItem.accept(visitor);
          promptIds.addAll(visitor.getMultiLanguagePromptIds());
        }
      }
      return promptIds;
    }
    
    /**
     * By default returns an empty, immutable list.
     */
    public Collection<String> getMultiLanguageMenuItemIDs() {
        Collection<String> promptIds =  Collections.emptyList();
      return promptIds;
    }
    
    /**
     * A HashSet, so a variable used in several prompts is listed once; subclasses add their own
     * names to this set.
     */
    public final Collection<String> getVariablesInPrompts(){
        Collection<String> result = new HashSet<String>();
        for(CompoundPrompt cp : this.getPromptsUsedInModule()) {
            result.addAll(cp.getVariablesInUse());
        }
        return result;
    }

    /**
     * Returns null when every reference resolves. Otherwise the list holds a name and type pair
     * for each prompt or disposition that could not be restored, and it is created on the first
     * failure.
     */
    public Collection<Pair<String, ObjectType>> restoreExternalObjects( final ObjectsCache cache, boolean isOriginalDomain ) {
      Collection<Pair<String, ObjectType>> result = null;
      for (CompoundPrompt prompt : getPromptsUsedInModule()) {
        for (ExternalObject fp : prompt.getExternalPrompts()) {
          if (!restoreExternalObject(cache, ObjectType.PROMPT, fp, isOriginalDomain)) {
            result = addObjectInfoToListHelper(result, fp.getName(), ObjectType.PROMPT);
          }
        }
      }

      if (dispo != null) {
        if (!restoreExternalObject(cache, ObjectType.DISPOSITION, dispo, isOriginalDomain)) {
          result = addObjectInfoToListHelper(result, dispo.getName(), ObjectType.DISPOSITION);
        }
      }

      return result;
    }

    public boolean isCollapsible(){
        return false;
    }

	
	/**
	 * getMessage shows the variable name exactly as it was passed in, which for contact fields is
	 * the bare field name.
	 */
	public static class VariableDoesNotExistException extends ModuleDataException {
        private String varName;

        public VariableDoesNotExistException(String varName){
            this.varName = varName;
        }

        @Override
        public String getMessage(){
            return "Variable "+varName+" which is used in module, does not exist in script";
        }

        public String getVariableName(){
            return varName;
        }
    }

    public static class VariableTypeMismatchException extends ModuleDataException {
        private String varName;
        private Type varType;
        private Type expectedType;

        public VariableTypeMismatchException(String varName, Type varType, Type expectedType){
            this.varName = varName;
            this.varType = varType;
            this.expectedType = expectedType;
        }

        public Type getExpectedType(){
            return expectedType;
        }

        public String getVarName(){
            return varName;
        }

        public Type getVarType(){
            return varType;
        }
    }

    /**
     * Records a name with a null object type.
     */
    public static Collection<Pair<String, ObjectType>> addObjectInfoToListHelper(Collection<Pair<String, ObjectType>> result, String name) {
        return addObjectInfoToListHelper( result, name, null );
    }

    public static Collection<Pair<String, ObjectType>> addObjectInfoToListHelper(Collection<Pair<String, ObjectType>> result, String name, ObjectType type) {
        return addItemToListHelper(result, new Pair<String, ObjectType>(name, type));
    }

    /**
     * Allocates the list lazily, so callers pass null until the first item and must keep the
     * returned list.
     */
    private static <T> Collection<T> addItemToListHelper(Collection<T> result, T item) {
        if (result == null) {
            result = new ArrayList<T>();
        }
        result.add(item);
        return result;
    }

    /**
     * Returns true when the reference is bound to a cache object; a null reference or a missing
     * storage for the type gives false. In the original domain the stored id is tried first, and a
     * hit refreshes the name from the cache. Otherwise, or after a miss, the name is looked up,
     * and the id is overwritten with the result even when that is null. Example: outside the
     * original domain, a disposition named Busy with id 5 takes Busy's id in this cache, or null
     * and false if none exists.
     */
    protected static boolean restoreExternalObject(final ObjectsCache cache,
                                                   final ObjectType type,
                                                   ExternalObject objectToRestore,
                                                   boolean isOriginalDomain) {
        if (objectToRestore == null) {
            return false;
        }

        if (type == ObjectType.PROMPT && objectToRestore.getId() != null && objectToRestore.getId() <= 0)
        {
            // Prompts with non-positive ids need no lookup
          return true;
        }

        ReadOnlyObjectStorage<? extends NamedIdObject<Long>> storage = cache.getStorage( type );
        if (storage == null) {
            return false;
        }

        if (isOriginalDomain) {
          NamedIdObject<Long> object = storage.findById( objectToRestore.getId() );
          if (object != null) {
              objectToRestore.setName(object.getName());
              return true;
        }
        }

        if (objectToRestore.getName() == null) {
            return false;
        }

        Long id = storage.findIdByName( objectToRestore.getName() );
        objectToRestore.setId(id);
        return id != null;
    }
    
    /**
     * Reads the disposition element: a value wrapped in braces such as {Busy} is unwrapped to
     * Busy. The disposition gets that name with a null id, so restoreExternalObject has to resolve
     * it by name.
     */
    @Deprecated
    @XmlElement(name="disposition")
    void setDispositionXml(String dispoName) {
    	if(dispoName.startsWith("{") && dispoName.endsWith("}")) {
    		dispoName = dispoName.substring(1, dispoName.length() - 1);
    	}
    	dispo = new ExternalObject(null, dispoName);
	}

     /**
      * Pairs with setDispositionXml and always returns null.
      */
     String getDispositionXml() {
    	return null;
    }
    
    /**
     * Worked fallback: CHAT with isUsedVivrPrompts set and an empty vivrPrompts goes to VISUAL,
     * which goes to VOICE. That gives a list holding only prompt, or an empty list if prompt is
     * null. Text channels without textChannelData give an empty list, and so do media types not
     * listed.
     */
    public List<CompoundPrompt> getPromptForMediaType(MediaType mediaType) {
        List<CompoundPrompt> list = new ArrayList<CompoundPrompt>();
        switch (mediaType) {
        case VOICE:
            list.addAll(getVoicePrompts());
            break;
        case VISUAL:
            if (this.vivrPrompts == null || this.vivrPrompts.getPromptSize()==0) {
                return getPromptForMediaType(MediaType.VOICE);
            }
            list.add(this.vivrPrompts);
            break;
        case CHAT:
        case EMAIL:
        case SMS:
        case CHAT_ONLINE_THIRD_PARTY:
        case EMAIL_OFFLINE_THIRD_PARTY:
        case CASE:
            if(this.textChannelData != null) {
            	if (this.textChannelData.isUsedVivrPrompts()) {
            		return getPromptForMediaType(MediaType.VISUAL);
            	} else {
            		list.add(this.textChannelData.getTextPrompts());
            	}
            }                         
            break;
        }
        return list;
    }


	/**
	 * Protected and overridable; by default the voice prompts are just the main prompt.
	 */
	protected List<CompoundPrompt> getVoicePrompts() {
		List<CompoundPrompt> list = new ArrayList<CompoundPrompt>();
        if (this.prompt != null) {
              list.add(this.prompt);
        }
		return list;
	}

	/**
	 * VISUAL counts either non-empty visual prompts or any TTS item in the main prompt. Text
	 * channels follow VISUAL when set to use visual prompts, and otherwise need non-empty text
	 * prompts. VOICE, unlisted types and a missing textChannelData give false.
	 */
	public boolean hasAnyVisualIVRPrompts(MediaType mediaType) {
        switch (mediaType) {
        case VOICE:
            return false;
        case VISUAL:
            return (this.vivrPrompts != null && this.vivrPrompts.getPromptSize()>0)
            || (this.prompt != null && this.prompt.hasTtsPrompts());
        case CHAT:
        case EMAIL:
        case SMS:
        case CHAT_ONLINE_THIRD_PARTY:
        case EMAIL_OFFLINE_THIRD_PARTY:
        case CASE:
        	if(this.textChannelData != null) {
        		if (this.textChannelData.isUsedVivrPrompts()) {
        			return hasAnyVisualIVRPrompts(MediaType.VISUAL);
        		} else {
        			return this.textChannelData.getTextPrompts() != null && this.textChannelData.getTextPrompts().getPromptSize() > 0;
        		}
        	}
            break;
        }
        return false;
    }

    /**
     * Ignores every item type but multi-language prompts, whose ids it collects in visit order.
     */
    private static class MultiLanguagePromptVisitor implements PromptItemVisitor {
      private Collection<String> multiLanguagePromptIds = new ArrayList<String>();

      MultiLanguagePromptVisitor() {
      }

      public void visitFilePrompt(final FilePrompt filePrompt) {
      }

      public void visitPausePrompt(final PausePrompt pausePrompt) {
      }

      public void visitTTSPrompt(final TTSPrompt ttsPrompt) {
      }

      public void visitVivrPrompt(final VivrPrompt vivrPrompt) {
      }

      public void visitImagePrompt(ImagePrompt imagePrompt) {
      }

      public void visitMultiLanguagePrompt(MultiLanguagesPromptItem mlPrompt) {
        multiLanguagePromptIds.add(mlPrompt.getPromptId());
      }

      public void visitMultiLanguageMenuItem(MultiLanguagesMenuChoiceItem menuItem) {
      }

      @Override
      public void visitSimpleTextPromptItem(SimpleTextPromptItem simpleTextPromptItem) {
        // nothing to do here
      }

      public Collection<String> getMultiLanguagePromptIds() {
        return multiLanguagePromptIds;
      }
    }

}
