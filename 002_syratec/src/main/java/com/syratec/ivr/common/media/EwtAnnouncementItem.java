/*
 * Pairs an integer interval with a file prompt; the no-argument constructor fills in interval 0
 * and a prompt referring to id -1 with an empty name.
 */
package com.syratec.ivr.common.media;

import com.syratec.ivr.common.ExternalObject;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class EwtAnnouncementItem {

    @XmlElement
    private Integer interval;

    @XmlElementRef
    private FilePrompt prompt;


    public EwtAnnouncementItem() {
        this.interval = 0;
        this.prompt = new FilePrompt(new FilePromptData(new ExternalObject(-1L, "")));
    }

    public EwtAnnouncementItem(Integer interval, FilePrompt prompt) {
        this.interval = interval;
        // The prompt is cloned, though a clone shares its FilePromptData with the original;
        // setPrompt stores its argument without cloning.
        this.prompt = (FilePrompt) prompt.clone();
    }

    public EwtAnnouncementItem(Integer interval, String promptName, Long promptId) {
        this.interval = interval;
        // Builds the prompt reference directly from the given id and name.
        this.prompt = new FilePrompt(new FilePromptData(new ExternalObject(promptId, promptName)));
    }

    public Integer getInterval() {
        return interval;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public FilePrompt getPrompt() {
        return prompt;
    }

    public void setPrompt(FilePrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public String toString() {
        // The prompt part comes from FilePrompt.toString, which prints its prompt data.
        return "EwtAnnouncementItem{" +
                "interval: " + interval +
                ", " + prompt +
                '}';
    }
}
