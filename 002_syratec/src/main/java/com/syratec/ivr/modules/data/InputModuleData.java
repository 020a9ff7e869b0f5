/*
 * Holds the settings for a module that collects caller input by speech or DTMF: a built-in
 * grammar, body prompts, recognition events with their reactions, a confirmation dialog, and
 * timing and recognition parameters. The no-argument constructor fills in defaults, and the copy
 * constructor deep-copies the grammar, the lists and the confirm data. initDefaultPrompts replaces
 * the event lists of both this object and its confirm dialog with events built from named default
 * prompts. validate checks, in order, the confirm settings, the grammar's return variables against
 * the owning script, the prompts, the events, the recognize parameters, and whether the grammar
 * supports DTMF when speech is off.
 */
package com.syratec.ivr.modules.data;

import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.PredefinedMLDefaultPromptsInfo;
import com.syratec.ivr.common.PredefinedMandatoryPromptNotFoundException;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.common.media.MultiLanguagesPrompt;
import com.syratec.ivr.common.media.MultiLanguagesPromptItem;
import com.syratec.ivr.common.speechreco.BuiltinGrammar;
import com.syratec.ivr.common.speechreco.ReturnValue;
import com.syratec.ivr.modules.RecognitionUtils;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.Variable;
import com.syratec.ivr.variables.VariableException;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Field access makes JAXB bind the fields directly, including the private useSpeechRecognition;
 * dtmfHelpButton is excluded and goes through the annotated string getter and setter pair instead.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class InputModuleData extends ModuleData implements Interactive, RecognizeParametersHolder {
	// Defaults
    public static final int DEF_maxTimeToEnter = 15;
    /**
     * Default for noInputTimeout, not for a field of this name.
     */
    public static final int DEF_maxSilence = 5;
    public static final int DEF_maxAttempts = 3;
    public static final int DEF_confidenceTreshold = 5;
    /**
     * Default for swirecNbestListLength.
     */
    public static final int DEF_nbestListLength = 2;
    public static final int DEF_completeTimeout = 0;
    public static final int DEF_incompleteTimeout = 2;
    /**
     * Default for sensitivity.
     */
    public static final int DEF_sensivity = 50;

	// Configuration
                
    public BuiltinGrammar grammar;
	/**
	 * Body prompts; getVoicePrompts returns only these, while getPromptsUsedInModule adds the
	 * events, confirm prompts and inherited channel prompts.
	 */
	public List<RecognitionPrompt> prompts;	// prompt body

    /**
     * initDefaultPrompts clears and refills this list, so any events set before that call are
     * lost.
     */
    public List<RecognitionEvent> recoEvents;	// Events and reactions
    /**
     * Created by the constructor with REQUIRED confirmation; validate checks it before anything
     * else.
     */
    public ConfirmDialogData confirmData;
    /**
     * When confirmation is IF_CONFIDENCE_LESS_THAN, validate requires
     * confirmData.requiredConfidence to be strictly greater than this value.
     */
    public int confidenceTreshold;
    public int maxTimeToEnter;
    public int noInputTimeout;
    public int sensitivity;
    public int incompleteTimeout;
	public int completeTimeout;  
    public int swirecNbestListLength; // swirec specific param
    public int maxAttempts;
    public boolean collapsible;
    /**
     * When false, validate requires a grammar that supports DTMF.
     */
    private boolean useSpeechRecognition;
    
    /**
     * A null value means no help button; validate passes whether one is set to
     * RecognitionUtils.validateEvents.
     */
    @XmlTransient
    public Character dtmfHelpButton = null;					


	/**
	 * Never returns null, so the element always carries text, and the literal "null" maps back to
	 * a null button in the setter.
	 */
	@XmlElement(name = "dtmfHelpButton")
	private String getXmlDtmfHelpButton() { 
		return dtmfHelpButton == null ? "null" : dtmfHelpButton.toString();
	}
	
	/**
	 * Only the first character counts. For example, "5x" gives '5', "#" gives '#', and "A" is
	 * first stored and then reset to null because it is not a DTMF key.
	 */
	private void setXmlDtmfHelpButton(String dtmfHelpButton) {
		if (dtmfHelpButton == null || dtmfHelpButton.equalsIgnoreCase("null")) {
			this.dtmfHelpButton = null;		
		}
		else {
			this.dtmfHelpButton = dtmfHelpButton.charAt(0);
			// If not a digit or "*" or "#" set null.
			if ((this.dtmfHelpButton < '0' || this.dtmfHelpButton > '9') && this.dtmfHelpButton != '#' && this.dtmfHelpButton != '*')
				this.dtmfHelpButton = null;
		}
	}
	
	
    
    public boolean recordUserInput;

    /**
     * Besides this class's fields, also prints the inherited vivrPrompts, vivrHeader and
     * textChannelData; the lists print through their elements' toString.
     */
    @Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		
		sb.append('{');
		
		sb.append("grammar=");
		sb.append(this.grammar);
		
		sb.append(", confidenceTreshold=");
		sb.append(this.confidenceTreshold);
		
		sb.append(", maxTimeToEnter=");
		sb.append(this.maxTimeToEnter);
		
		sb.append(", noInputTimeout=");
		sb.append(this.noInputTimeout);
		
		sb.append(", sensitivity=");
		sb.append(this.sensitivity);
		
		sb.append(", incompleteTimeout=");
		sb.append(this.incompleteTimeout);
		
		sb.append(", completeTimeout=");
		sb.append(this.completeTimeout);
		
		sb.append(", swirecNbestListLength=");
		sb.append(this.swirecNbestListLength);
		
		sb.append(", recognizeConfigParameters=");
		sb.append(this.recognizeConfigParameters);
		
		sb.append(", maxAttempts=");
		sb.append(this.maxAttempts);
		
		sb.append(", isCollapsible=");
		sb.append(this.collapsible);
		
		sb.append(", dtmfHelpButton=");
		sb.append(this.dtmfHelpButton);
		
		sb.append(", recordUserInput=");
		sb.append(this.recordUserInput);
		
		sb.append(", prompts=");
		sb.append(this.prompts);
		
		sb.append(", recoEvents=");
		sb.append(this.recoEvents);
		
		sb.append(", confirmData=");
		sb.append(this.confirmData);
		
		sb.append(", vivrPrompts=");
		sb.append(this.vivrPrompts);
		
		sb.append(", vivrHeader=");
		sb.append(this.vivrHeader);
		
		sb.append(", textChannelData=");
		sb.append(this.textChannelData);

		sb.append(", useSpeechRecognition=");
		sb.append(this.useSpeechRecognition);		
		
		sb.append('}');
		
		return sb.toString();
	}
	
	
    
    /**
     * Sets the inherited dispo to a fixed ExternalObject, then fills every setting from the DEF_
     * constants.
     */
    public InputModuleData(){
    	this.dispo = new ExternalObject(-17L, "Caller Disconnected");
    	
    	this.grammar = BuiltinGrammar.getInitialGrammar();
        this.prompts = new ArrayList<RecognitionPrompt>();
        this.recoEvents = new ArrayList<RecognitionEvent>();
        this.confirmData = new ConfirmDialogData();
        // New modules ask for confirmation unconditionally until this is changed.
        this.confirmData.confirmRequired = ConfirmDialogData.ConfirmRequired.REQUIRED;
                
        this.maxTimeToEnter = DEF_maxTimeToEnter;
        this.noInputTimeout = DEF_maxSilence;
        this.maxAttempts = DEF_maxAttempts;
        this.confidenceTreshold = DEF_confidenceTreshold;
        
        this.sensitivity = DEF_sensivity;
        this.incompleteTimeout = DEF_incompleteTimeout;
		this.completeTimeout = DEF_completeTimeout;
        this.swirecNbestListLength = DEF_nbestListLength;
        
        this.recordUserInput = false;
        
        this.dtmfHelpButton = null;
        
        this.collapsible = false;
        this.useSpeechRecognition = true;

        // Only these three parameters start enabled; isParameterActive reports all others as false
        // until enableRecognizeParam adds them.
        this.recognizeConfigParameters = EnumSet.of(
        		RecognizeParameters.RecognizeParameter.MAX_TIME_TO_ENTER,
				RecognizeParameters.RecognizeParameter.NO_INPUT_TIMEOUT,
				RecognizeParameters.RecognizeParameter.CONFIDENCE_TRESHOLD);    
     }
    
    /**
     * src and its grammar, lists and confirm data must be non-null. Every RecognitionPrompt,
     * RecognitionEvent and the confirm data are rebuilt through their copy constructors, so
     * editing the copy's lists leaves the source's unchanged.
     */
    public InputModuleData(InputModuleData src){
        super(src);
        
        this.grammar = src.grammar.copy();
        this.prompts = new ArrayList<RecognitionPrompt>();
        for (RecognitionPrompt rp : src.prompts)
        	this.prompts.add(new RecognitionPrompt(rp));
        this.recoEvents = new ArrayList<RecognitionEvent>();
        for (RecognitionEvent ev : src.recoEvents)
        	this.recoEvents.add(new RecognitionEvent(ev));
        this.confirmData = new ConfirmDialogData(src.confirmData);
                
        this.confidenceTreshold = src.confidenceTreshold;
        this.maxTimeToEnter = src.maxTimeToEnter;
        this.noInputTimeout = src.noInputTimeout;
         	   
        this.sensitivity = src.sensitivity;
        this.incompleteTimeout = src.incompleteTimeout;
		this.completeTimeout = src.completeTimeout;
        this.swirecNbestListLength = src.swirecNbestListLength;
        this.maxAttempts = src.maxAttempts;
        this.recordUserInput = src.recordUserInput;
        this.dtmfHelpButton = src.dtmfHelpButton;      
        this.collapsible = src.collapsible;
        this.useSpeechRecognition = src.useSpeechRecognition;
        
        // A fresh set is filled element by element, so enabling or disabling a parameter on the
        // copy does not touch the source.
        this.recognizeConfigParameters = EnumSet.noneOf(RecognizeParameters.RecognizeParameter.class);
        for (RecognizeParameters.RecognizeParameter p : src.recognizeConfigParameters) {
        	this.recognizeConfigParameters.add(p);
        }
    }
    
    /**
     * Discards this module's events and the confirm dialog's events, then rebuilds them. The
     * module gets NO_MATCH with CONTINUE and NO_INPUT with REPROMPT, while the confirm dialog gets
     * both with REPROMPT. If a prompt lookup throws, the lists are left partly rebuilt because
     * recoEvents has already been cleared.
     */
    public void initDefaultPrompts(
    		Collection<MultiLanguagesPrompt> defaultPrompts,
		    boolean isSpeechRecognitionEnabled) 
    				throws PredefinedMandatoryPromptNotFoundException {
		this.recoEvents.clear();
		CompoundPrompt tmpPrompt = new CompoundPrompt();
		MultiLanguagesPromptItem noMatch = PredefinedMLDefaultPromptsInfo.getPromptByName(defaultPrompts, "NoMatchPrompt"); 
		tmpPrompt.addItem(noMatch);
		this.recoEvents.add(new RecognitionEvent(tmpPrompt, 1, RecognitionEvent.EventType.NO_MATCH, RecognitionEvent.EventActionType.CONTINUE));
		tmpPrompt = new CompoundPrompt();
		MultiLanguagesPromptItem noInput = PredefinedMLDefaultPromptsInfo.getPromptByName(defaultPrompts, "NoInputPrompt");
		tmpPrompt.addItem(noInput);
		this.recoEvents.add(new RecognitionEvent(tmpPrompt, 1, RecognitionEvent.EventType.NO_INPUT, RecognitionEvent.EventActionType.REPROMPT));
		// The speech flag selects "ConfirmPrompt" or "ConfirmPromptWithoutVSR" as the confirmation
		// default.
		if (isSpeechRecognitionEnabled) {
			confirmData.setDefaultPrompt(PredefinedMLDefaultPromptsInfo.getPromptByName(defaultPrompts, "ConfirmPrompt"));
		} else {
			confirmData.setDefaultPrompt(PredefinedMLDefaultPromptsInfo.getPromptByName(defaultPrompts, "ConfirmPromptWithoutVSR"));
		}
		confirmData.recoEvents.clear();
		// Each event gets its own new CompoundPrompt, but the noMatch and noInput items looked up
		// above are shared between module and confirm events.
		tmpPrompt = new CompoundPrompt();
		tmpPrompt.addItem(noMatch);
		confirmData.recoEvents.add(new RecognitionEvent(tmpPrompt, 1, RecognitionEvent.EventType.NO_MATCH, RecognitionEvent.EventActionType.REPROMPT));
		tmpPrompt = new CompoundPrompt();
		tmpPrompt.addItem(noInput);
		confirmData.recoEvents.add(new RecognitionEvent(tmpPrompt, 1, RecognitionEvent.EventType.NO_INPUT, RecognitionEvent.EventActionType.REPROMPT));		
    }
    

    
    /**
     * With owner null, the return-variable check is skipped, while prompts and events are still
     * validated with that null owner.
     */
    @Override
	public void validate(IVRScript owner) throws ModuleDataException{
        confirmData.validate(owner);
        // Worked case: with confidenceTreshold 5, a requiredConfidence of 5 throws
        // ConfidenceThresholdIsInvalid, while 6 passes.
        if (confirmData.confirmRequired == ConfirmDialogData.ConfirmRequired.IF_CONFIDENCE_LESS_THAN) {
            if (confirmData.requiredConfidence <= this.confidenceTreshold)
                throw new ConfirmDialogData.ConfidenceThresholdIsInvalid();
        }

        if (owner != null) {
            this.checkReturnVars(owner);
       }
        
        RecognitionUtils.validatePrompts(prompts, owner);
        RecognitionUtils.validateEvents(recoEvents, owner, dtmfHelpButton != null);
        
        RecognizeParameters.validate(this);
        // Speech off and a grammar without DTMF support leave no usable input mode, so validation
        // fails here, after all other checks.
        if (!useSpeechRecognition && !grammar.isDtmfSupported()) {
        	throw new GrammarNotSupportInputUsingDtmf();
        }        
    }
    
    /**
     * A blank variable name means the value is not stored and passes. Otherwise the variable must
     * exist, and any VariableException is reported as VariableDoesNotExistException. Its type must
     * equal the return value's type unless it is a STRING variable, which accepts a return value
     * of any type.
     */
    private void checkReturnVariable(IVRScript script, ReturnValue rv) throws ModuleDataException {
        if (!StrUtils.isBlank(rv.getVarName())) { // variable name is not blank - check it
        	try {
				Variable var = script.getVariable(rv.getVarName());
				if ((var.getType() != rv.getType()) &&
					var.getType() != Type.STRING) {
					throw new VariableTypeMismatchException(var.getName(), var.getType(), rv.getType());
				}
			} catch (VariableException e) {
				throw new VariableDoesNotExistException(rv.getVarName());
			}
        }
    }
    
    /**
     * Checks the grammar's main return value first, then each additional one; the first failure
     * stops the loop.
     */
    private void checkReturnVars(IVRScript script) throws ModuleDataException{
    	checkReturnVariable(script, grammar.getMainReturnValue());
    	for (ReturnValue rv : grammar.getAdditionalReturnValues()) {
        	checkReturnVariable(script, rv);    		
    	}
    }
    
	/**
	 * Order is body prompts, event prompts, vivrPrompts, vivrHeader, confirm prompts, then
	 * text-channel prompts. Null optional parts are skipped, and nothing is de-duplicated.
	 */
	@Override
	public Collection<CompoundPrompt> getPromptsUsedInModule() {
		Collection<CompoundPrompt> result = new ArrayList<CompoundPrompt>();
		for (RecognitionPrompt rp : prompts)
			result.add(rp.getCompoundPrompt());
		for (RecognitionEvent re : recoEvents)
			result.add(re.getCompoundPrompt());

		if (vivrPrompts != null) {
			result.add(vivrPrompts);
		}

		if (vivrHeader != null) {
			result.add(vivrHeader);
		}
		
		result.addAll(confirmData.getCompoundPrompts());
		
		if (textChannelData != null) {
			result.add(textChannelData.getTextPrompts());
		}
		
		return result;
	}
	
	@Override
	public Collection<String> getVariablesInUse() {
		// A set, so a variable named in several prompts or in both a prompt and the grammar is
		// listed once.
		Set<String> result = new HashSet<String>();
		for (CompoundPrompt cp : getPromptsUsedInModule())
			result.addAll(cp.getVariablesInUse());
		if (grammar != null) {
			result.addAll(grammar.getVariablesInUse());
		}
		return result;
	}
	
	   @Override
	   public boolean isCollapsible() {
	        return collapsible;
	    }

	    /**
	     * Thrown by validate when speech recognition is off and the grammar cannot take DTMF
	     * input.
	     */
	    public static class GrammarNotSupportInputUsingDtmf extends ModuleDataException { }

	    /**
		 * Allows to participate in 'recognize' SR configuration
		 */
		@XmlElementWrapper(name = "recognizeConfigParameters")
		@XmlElement(name = "recognizeConfigParameter")
		public EnumSet<RecognizeParameters.RecognizeParameter> recognizeConfigParameters;
		
		/**
		 * EnumSet semantics: adding an already enabled parameter changes nothing.
		 */
		public void enableRecognizeParam(RecognizeParameters.RecognizeParameter param) {
			this.recognizeConfigParameters.add(param); 			
		}
		
		/**
		 * Removing a parameter that is not enabled changes nothing.
		 */
		public void disableRecognizeParam(RecognizeParameters.RecognizeParameter param) {
			this.recognizeConfigParameters.remove(param);
		}

		/**
		 * Only the body prompts; event and confirm prompts are not included.
		 */
		@Override
		protected List<CompoundPrompt> getVoicePrompts() {
			List<CompoundPrompt> list = new ArrayList<CompoundPrompt>();
			for (RecognitionPrompt recPrompt : prompts) {
				list.add(recPrompt.getCompoundPrompt());
			}
			return list;
		}	
		
		@Override
		public boolean isParameterActive(RecognizeParameters.RecognizeParameter parameter) {
			return recognizeConfigParameters.contains(parameter);
		}

	    /**
	     * @return the confidenceTreshold
	     */
	    @Override
	    public int getConfidenceTreshold() {
	        return confidenceTreshold;
	    }

	    /**
	     * @param confidenceTreshold the confidenceTreshold to set
	     */
	    @Override
	    public void setConfidenceTreshold(int confidenceTreshold) {
	        // Like the other setters below, stores the value without checking it; validate runs
	        // RecognizeParameters.validate on this object.
	        this.confidenceTreshold = confidenceTreshold;
	    }

	    /**
	     * @return the maxTimeToEnter
	     */
	    @Override
	    public int getMaxTimeToEnter() {
	        return maxTimeToEnter;
	    }

	    /**
	     * @param maxTimeToEnter the maxTimeToEnter to set
	     */
	    @Override
	    public void setMaxTimeToEnter(int maxTimeToEnter) {
	        this.maxTimeToEnter = maxTimeToEnter;
	    }

	    /**
	     * @return the noInputTimeout
	     */
	    @Override
	    public int getNoInputTimeout() {
	        return noInputTimeout;
	    }

	    /**
	     * @param noInputTimeout the noInputTimeout to set
	     */
	    @Override
	    public void setNoInputTimeout(int noInputTimeout) {
	        this.noInputTimeout = noInputTimeout;
	    }

	    /**
	     * @return the sensitivity
	     */
	    @Override
	    public int getSensitivity() {
	        return sensitivity;
	    }

	    /**
	     * @param sensitivity the sensitivity to set
	     */
	    @Override
	    public void setSensitivity(int sensitivity) {
	        this.sensitivity = sensitivity;
	    }

	    /**
	     * @return the incompleteTimeout
	     */
	    @Override
	    public int getIncompleteTimeout() {
	        return incompleteTimeout;
	    }

	    /**
	     * @param incompleteTimeout the incompleteTimeout to set
	     */
	    @Override
	    public void setIncompleteTimeout(int incompleteTimeout) {
	        this.incompleteTimeout = incompleteTimeout;
	    }

	    /**
	     * @return the completeTimeout
	     */
	    @Override
	    public int getCompleteTimeout() {
	        return completeTimeout;
	    }

	    /**
	     * @param completeTimeout the completeTimeout to set
	     */
	    @Override
	    public void setCompleteTimeout(int completeTimeout) {
	        this.completeTimeout = completeTimeout;
	    }

	    /**
	     * @return the swirecNbestListLength
	     */
	    @Override
	    public int getSwirecNbestListLength() {
	        return swirecNbestListLength;
	    }

	    /**
	     * @param swirecNbestListLength the swirecNbestListLength to set
	     */
	    @Override
	    public void setSwirecNbestListLength(int swirecNbestListLength) {
	        this.swirecNbestListLength = swirecNbestListLength;
	    }

		public boolean isUseSpeechRecognition() {
			return useSpeechRecognition;
		}

		/**
		 * Turning this off makes validate reject a grammar without DTMF support.
		 */
		public void setUseSpeechRecognition(boolean useSpeechRecognition) {
			this.useSpeechRecognition = useSpeechRecognition;
		}
	    
}
