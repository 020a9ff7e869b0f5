/*
 * Holds an editable copy of a TranscriptApi record: a required URL, an optional note, and the ids
 * that tie it to its environment. An item is built empty or copied from a TranscriptApiLocal.
 * Trimming goes through StringFieldsTrimmer, and clone gives a shallow copy.
 */
package com.syratec.sat.verintenv.transcriptapi;

import com.syratec.inf.interfaces.TranscriptApiLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.URL;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import org.hibernate.validator.NotNull;

@AutoCoverage
public class TranscriptApiCRUDItem implements CRUDItem<Long>, Cloneable {
    private String entityVersion;
    private Long id;
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 1024)
    @URL
    private String url;
    @LengthTrim
    private String note;
    private Long verintEnvId;

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }

    @Override
    protected TranscriptApiCRUDItem clone() {
        try {
            // Class.cast performs the same check as a plain cast. The exception wrapping mirrors
            // the RisPair item.
            return TranscriptApiCRUDItem.class.cast(super.clone());
        } catch (CloneNotSupportedException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Copies the five values from the record without conversion.
     */
    public TranscriptApiCRUDItem(TranscriptApiLocal local) {
        this.id = local.getId();
        this.entityVersion = local.getEntityVersion();
        this.url = local.getUrl();
        this.note = local.getNote();
        this.verintEnvId = local.getVerintEnvId();
    }

    public String getEntityVersion() {
        return this.entityVersion;
    }

    public Long getId() {
        return this.id;
    }

    public String getUrl() {
        return this.url;
    }

    public String getNote() {
        return this.note;
    }

    public Long getVerintEnvId() {
        return this.verintEnvId;
    }

    public void setEntityVersion(String entityVersion) {
        this.entityVersion = entityVersion;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setVerintEnvId(Long verintEnvId) {
        this.verintEnvId = verintEnvId;
    }

    public String toString() {
        return "TranscriptApiCRUDItem(entityVersion=" + this.getEntityVersion() + ", id=" + this.getId() + ", url=" + this.getUrl() + ", note=" + this.getNote() + ", verintEnvId=" + this.getVerintEnvId() + ")";
    }

    /**
     * Leaves all fields null.
     */
    public TranscriptApiCRUDItem() {
    }
}
