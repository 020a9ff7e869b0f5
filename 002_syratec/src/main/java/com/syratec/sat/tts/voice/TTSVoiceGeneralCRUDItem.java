/*
 * Holds the validated, editable fields of a TTS voice, copied from a TtsVoiceLocal or left empty
 * for a new voice. Name and description must be non-null and at least one character under
 * LengthTrim, with no upper bound set. The language must pass NotNullId, and genderId must be
 * non-null. TTSVoiceCompositeCRUDItem wraps this item and forwards its id and trimming calls here.
 */
package com.syratec.sat.tts.voice;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.TtsVoiceLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.NotNullId;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import org.hibernate.validator.NotNull;

@AutoCoverage
public class TTSVoiceGeneralCRUDItem implements CRUDItem<Long> {

    private String entityVersion;

    private Long id;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, message = "{0} {validator.length}")
    private String name;

    @NotNullId
    private NamedLongIdValue ttsLanguage;

    /**
     * Stores a gender id string; nothing in this class checks it against the Gender constants, so
     * any non-null value passes the NotNull check.
     */
    @NotNull(message = "{0} {validator.notNull}")
    private String genderId;

    /**
     * Primitive boolean, so a new item is not default; the accessor pair isDefault and setDefault
     * exposes it.
     */
    private boolean isDefault;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, message = "{0} {validator.length}")
    private String description;

    /**
     * Only the language is preset, so getTtsLanguage returns an object on a new item while the
     * other reference fields stay null.
     */
    public TTSVoiceGeneralCRUDItem() {
        // Empty language placeholder
        this.ttsLanguage = new NamedLongIdValue(null, null);
    }

    public TTSVoiceGeneralCRUDItem(TtsVoiceLocal src) {
        this.entityVersion = src.getEntityVersion();
        this.id = src.getId();
        this.name = src.getName();
        // The language value is built from the entity's TTS language through
        // NamedLongIdValue.create.
        this.ttsLanguage = NamedLongIdValue.create(src.getTtsLanguage());
        this.genderId = src.getGender();
        this.isDefault = src.getDefaultFlag();
        this.description = src.getDescription();
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }

    public String getEntityVersion() {
        return entityVersion;
    }

    @Override
    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public NamedLongIdValue getTtsLanguage() {
        return ttsLanguage;
    }

    public String getGenderId() {
        return genderId;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public String getDescription() {
        return description;
    }

    public void setEntityVersion(String entityVersion) {
        this.entityVersion = entityVersion;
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

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "TTSVoiceGeneralCRUDItem(entityVersion=" + this.getEntityVersion() + ", id=" + this.getId() + ", name=" + this.getName() + ", ttsLanguage="
            + this.getTtsLanguage() + ", genderId=" + this.getGenderId() + ", isDefault=" + this.isDefault() + ", description=" + this.getDescription() + ")";
    }
}
