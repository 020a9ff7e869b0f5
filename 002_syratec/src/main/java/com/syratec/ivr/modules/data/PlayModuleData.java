/*
 * Holds the settings of a module that plays a prompt and can collect digits, plus an optional
 * email reply subject and body built from visual prompt items. Its override of
 * getPromptsUsedInModule adds the email prompts to the base list, so base variable checks,
 * variable collection and external object restoring cover them too. validate requires a non-empty
 * main prompt, checks prompt variables, then enforces byte limits on the email reply.
 */
package com.syratec.ivr.modules.data;

import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.common.media.PromptItem;
import com.syratec.ivr.common.media.VivrPrompt;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PlayModuleData extends ModuleData implements Interactive{
    /**
     * the max size of the email reply subject in bytes
     */
    private static final int SUBJECT_MAX_SIZE = 1000;
    /**
     * the max size of the email reply body in bytes
     */
    private static final int BODY_MAX_SIZE = 24000;

	public static class PromptNotSpecifiedException extends ModuleDataException{};

    public static class EmailReplySubjectSizeExceedsLimitException extends ModuleDataException{};
    public static class EmailReplyBodySizeExceedsLimitException extends ModuleDataException{};
    public static class EmailReplyPromptInvalidException extends ModuleDataException{};

	public int numberOfDigits=-1;
	public String terminateDigit="";
	public boolean clearDigitBuffer = true;
	public boolean collapsible;
	private CompoundPrompt emailReplySubject;
	private CompoundPrompt emailReplyBody;
	
	/**
	 * New modules start with a preset disposition that has a negative id and a fixed name, and
	 * with empty email prompts. Because restoreExternalObject skips the lookup for non-positive
	 * ids only for prompts, this disposition is still looked up. The base constructor has already
	 * created the visual prompts, since this class implements Interactive.
	 */
	public PlayModuleData(){
	    super();
	    this.dispo = new ExternalObject(-17L, "Caller Disconnected");
	    this.collapsible = false;
	    this.emailReplySubject = new CompoundPrompt();
	    this.emailReplyBody = new CompoundPrompt();
	}

	/**
	 * Email prompts are deep copied only when present, so a null in the source stays null in the
	 * copy.
	 */
	public PlayModuleData(PlayModuleData other) {
        super(other);
        this.clearDigitBuffer = other.clearDigitBuffer;
        this.numberOfDigits = other.numberOfDigits;
        this.terminateDigit = other.terminateDigit;
        this.collapsible = other.collapsible;
        if(other.emailReplySubject != null) {
            this.emailReplySubject =  other.emailReplySubject.getDeepCopy();
        }
        if(other.emailReplyBody != null) {
            this.emailReplyBody =  other.emailReplyBody.getDeepCopy();
}
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder().append('{');
        sb.append("numberOfDigits=").append(numberOfDigits);
        sb.append(", terminateDigit=").append(terminateDigit);
        sb.append(", clearDigitBuffer=").append(clearDigitBuffer);
        sb.append(", prompt=").append(prompt);
        sb.append(", vivrPrompts=").append(vivrPrompts);
        sb.append(", vivrHeader=").append(vivrHeader);
        sb.append(", collapsible=").append(collapsible);
        sb.append(", textChannelData=").append(textChannelData);
        sb.append(", emailReplySubject=").append(emailReplySubject);
        sb.append(", emailReplyBody=").append(emailReplyBody);
        return sb.append('}').toString();
    }

	/**
	 * Checks run in a fixed order and the first failure wins: a missing or empty main prompt, then
	 * missing prompt variables in all prompts including the email ones, then a subject over 1000
	 * bytes, then a body over 24000 bytes. Item types are checked while sizing, so a subject
	 * holding any non-visual item fails before the body is looked at.
	 */
	@Override
	public void validate(IVRScript owner) throws ModuleDataException {
		if(prompt == null || prompt.getPromptSize() == 0){
			throw new PromptNotSpecifiedException();
		}
        super.checkPromptVariables(owner);

        //validate email reply
        int subjectSize = getEmailReplyPromptSizeInBytes(this.emailReplySubject);
        if (subjectSize > SUBJECT_MAX_SIZE) {
            throw new EmailReplySubjectSizeExceedsLimitException();
        }
        int bodySize = getEmailReplyPromptSizeInBytes(this.emailReplyBody);
        if (bodySize > BODY_MAX_SIZE) {
            throw new EmailReplyBodySizeExceedsLimitException();
        }

	}

    private static int getEmailReplyPromptSizeInBytes(CompoundPrompt prompt)
        throws ModuleDataException
    {
        return prompt == null ? 0 : getSizeInBytes(prompt);
    }
    
    /**
     * Sums the marshalling size of each item, each of which must be a VivrPrompt; an empty prompt
     * gives 0. Example: subject items of 600 and 500 bytes give 1100, which is over the 1000-byte
     * limit.
     */
    private static int getSizeInBytes(CompoundPrompt prompt) throws EmailReplyPromptInvalidException {
        int size = 0;
        for (PromptItem p : prompt.getItems()) {
            if (p instanceof VivrPrompt) {
                size += ((VivrPrompt) p).getMarshallingSizeByte();
            } else {
                throw new EmailReplyPromptInvalidException();
            }
        }
        return size;
    }
	
    public CompoundPrompt getEmailReplySubject() {
        return emailReplySubject;
    }

    public CompoundPrompt getEmailReplyBody() {
        return emailReplyBody;
    }
	
    /**
     * Setters accept null, which validate counts as size 0 and getPromptsUsedInModule leaves out.
     */
    public void setEmailReplySubject(CompoundPrompt emailReplySubject) {
        this.emailReplySubject = emailReplySubject;
    }
    
    public void setEmailReplyBody(CompoundPrompt emailReplyBody) {
        this.emailReplyBody = emailReplyBody;
    }
    
     /**
      * Only prompt variables, which include those of the email prompts through the override below.
      */
     @Override
    public Collection<String> getVariablesInUse() {
        return getVariablesInPrompts();
    }

    /**
     * Unlike the base class, returns the stored flag, which is false for new instances.
     */
    @Override
    public boolean isCollapsible(){
        return collapsible;
    }

    /**
     * Base prompts come first, then the subject, then the body.
     */
    @Override
    public Collection<CompoundPrompt> getPromptsUsedInModule() {
        Collection<CompoundPrompt> result = new ArrayList<CompoundPrompt>();
        result.addAll(super.getPromptsUsedInModule());
        if(emailReplySubject != null) {
            result.add(emailReplySubject);
        }
        if(emailReplyBody != null) {
            result.add(emailReplyBody);
        }
        return result;
    }

}
