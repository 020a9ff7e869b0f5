/*
 * A prompt item that refers, through its FilePromptData, either to a stored prompt or to a
 * variable naming one; only that data is written to XML, while fileName and nasFile are transient.
 * It reports the stored prompt it references and the variable it reads, and visitors reach it
 * through visitFilePrompt.
 */
package com.syratec.ivr.common.media;

import com.syratec.cc.interfaces.PromptValue;
import com.syratec.ivr.common.ExternalObject;
import com.syratec.util.NASFile;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public final class FilePrompt extends PromptItem {

    FilePromptData promptData;

    @XmlTransient
    String fileName = null;
    
    @XmlTransient
    NASFile nasFile;

    public FilePrompt() {
    }
  
    public FilePrompt(FilePromptData data) {
        promptData = data;
    }

    public FilePrompt(NASFile nasFile) {
        this.nasFile = nasFile;
    }

    public FilePromptData getPromptData() {
        return promptData;
    }
    
    public void setPromptData(FilePromptData data) {
        promptData = data;
    }

    public NASFile getNasFile() {
        return nasFile;
    }

    @Override
    public void accept(PromptItemVisitor visitor) {
        visitor.visitFilePrompt(this);
    }

    public boolean checkIsObjectInUse(PromptValue pv) {
        // only a selected prompt refers to a stored prompt object
        if (promptData.isPromptSelected()) {
            ExternalObject p = promptData.getPrompt();
            // Matches by id alone; a null id on either side counts as no match.
            if (p != null && p.getId() != null && pv.getId() != null && p.getId().equals(pv.getId())) {
                return true;
            }
        }
        return false;
    }

    public Long getPromptId() {
        // promptData must not be null here, whereas getVariablesUsedInPrompt accepts a null.
        return promptData.getPrompt() == null ? null : promptData.getPrompt().getId();
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public Collection<String> getVariablesUsedInPrompt() {
        // A prompt that is not selected takes its source from a variable, so that variable name is
        // reported; a selected prompt reports none.
        if (promptData != null && !promptData.isPromptSelected() && promptData.getPromptVariableName() != null) {
            return Arrays.asList(promptData.getPromptVariableName());
        }
        return Collections.EMPTY_LIST;
    }

    @Override
    public Object clone() {
        // promptData is shared with the original while nasFile gets a fresh instance from its id
        // and path, so changes to the data show in both copies.
        FilePrompt newFilePrompt = new FilePrompt(promptData);
        newFilePrompt.fileName = fileName;
        newFilePrompt.nasFile = nasFile == null ? null : new NASFile(nasFile.nasId, nasFile.relativePath);
        return newFilePrompt;
    }

    @Override
    public String toString() {
        return "FilePrompt: " + promptData;
    }

    public void setNASFile(NASFile nasFile) {
        this.nasFile = nasFile;
    }
}
