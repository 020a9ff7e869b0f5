package com.syratec.ivr.modules;

import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.common.PredefinedMandatoryPromptNotFoundException;
import com.syratec.ivr.common.media.MultiLanguagesPrompt;
import com.syratec.ivr.modules.data.ConferenceModuleData;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents Conference module of IVR script graph.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class Conference extends Module {
        
    /**
     * Counter-based suffix makes names unique among Conference instances.
     */
    private static final AtomicInteger SERIAL_NUM = new AtomicInteger(0);
    
    /**
     * Creates new Conference module instance assigning unique module name.
     */
    public Conference() {
	this.moduleName = "Conference"+ SERIAL_NUM.incrementAndGet();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void applyDefaultData(Collection<MultiLanguagesPrompt> collection, boolean asrSupported) throws PredefinedMandatoryPromptNotFoundException {
        // Fills the data's default prompts from the supplied collection; the exception propagates
        // when a required predefined prompt is absent.
        data.initDefaultPrompts(collection, asrSupported);
    }    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(ModuleVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void copyProperties(Module module) {
        super.copyProperties(module);        
        // Copies the source's data rather than sharing it.
        this.data = new ConferenceModuleData(((Conference)module).data);
    }
   
    
    /**
     * Gets conference properties (data).
     * @return object with conference module properties
     */
    @Override
    public ConferenceModuleData getData() {
        return data;
    }

    /**
     * Sets conference properties (data).
     * @param data object with conference module properties
     */
    public void setData(ConferenceModuleData data) throws ModuleDataException {
        // On validation failure the exception propagates and the old data stays.
        data.validate(null);
        this.data = data;
    }     

    @Override
    public boolean canBeOnHangup() {
        return false;
    }
    
    /**
     * Unlike the transfer modules that end a path, a conference may continue to child modules.
     */
    @Override
    public boolean canHaveChildren() {
        return true;
    }
    
    /**
     * Holds module properties (see {@linkplain ConferenceModuleData}).
     */
    private ConferenceModuleData data = new ConferenceModuleData();

    @Override
    public boolean canBeFinish() {
        return true;
    }

    @Override
    public boolean canHaveExceptionalBranch() {
        return true;
    }
}
