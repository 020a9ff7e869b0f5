/*
 * Holds a TTS voice's fields, built from a TtsVoiceLocal or left empty. It has no entityVersion
 * field and no validation annotations. getGenderName turns the stored gender id into a display
 * name by way of Gender.getById.
 */
package com.syratec.sat.tts.voice;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.TtsVoiceLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

@AutoCoverage
public class TTSVoiceSearchItem implements LongIdObject, NamedObject, Serializable {

    private Long id;

    private String name;

    private NamedLongIdValue ttsLanguage;

    private String genderId;

    /**
     * Boxed, so it is null on a new item; it is read and written through getIsDefault and
     * setIsDefault.
     */
    private Boolean isDefault;

    private String description;

    /**
     * Only the language is preset; the other fields stay null.
     */
    public TTSVoiceSearchItem() {
        // Empty language placeholder
        this.ttsLanguage = NamedLongIdValue.create(null);
    }

    public TTSVoiceSearchItem(TtsVoiceLocal src) {
        this.id = src.getId();
        this.name = src.getName();
        this.ttsLanguage = NamedLongIdValue.create(src.getTtsLanguage());
        this.genderId = src.getGender();
        this.isDefault = src.getDefaultFlag();
        this.description = src.getDescription();
    }

    /**
     * Falls back to the raw id when no constant matches: "female" gives "Female", "other" gives
     * "other", and a null id gives null because getById finds nothing and orElse returns that
     * null.
     */
    public String getGenderName() {
        return Gender.getById(genderId).map(Gender::getName).orElse(genderId);
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public NamedLongIdValue getTtsLanguage() {
        return ttsLanguage;
    }

    public String getGenderId() {
        return genderId;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTtsLanguage(NamedLongIdValue ttsLanguage) {
        this.ttsLanguage = ttsLanguage;
    }

    public void setGenderId(String genderId) {
        this.genderId = genderId;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // Reports the raw genderId, not the display name from getGenderName.
        return "TTSVoiceSearchItem(id=" + this.getId() + ", name=" + this.getName() + ", ttsLanguage=" + this.getTtsLanguage() + ", genderId="
            + this.getGenderId() + ", isDefault=" + this.getIsDefault() + ", description=" + this.getDescription() + ")";
    }

}
