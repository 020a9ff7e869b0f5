/*
 * Carries the editable fields of a TTS server record, either copied from a TtsServerLocal by the
 * copying constructor or left empty by the no-argument one for a new entry. Name, address,
 * activeFlag, maxTtsCapacity and serviceCenter carry validation annotations, while proto,
 * entityVersion and maxRecognizerCapacity have none. trimStringFields hands the whole object to
 * StringFieldsTrimmer, and toString reports every field through its getter.
 */
package com.syratec.sat.tts.server;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.TtsServerLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.NotNullId;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import org.hibernate.validator.NotNull;

/**
 * TTS Server CRUD item.
 */
@AutoCoverage
public class TTSServerCRUDItem implements CRUDItem<Long> {

    /**
     * Copied from the source entity and never changed by this class; only its getter, setter and
     * toString touch it.
     */
    private String entityVersion;

    private Long id;

    /**
     * Must be non-null and meet the LengthTrim bounds of 1 to 250; address below follows the same
     * rules.
     */
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 250, message = "{0} {validator.length}")
    private String name;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 250, message = "{0} {validator.length}")
    private String address;

    private String proto;

    @NotNull(message = "{0} {validator.notNull}")
    private Boolean activeFlag;

    @NotNull(message = "{0} {validator.notNull}")
    private Integer maxTtsCapacity;

    /**
     * Primitive int, so a fresh item holds 0 and the field needs no NotNull check, unlike
     * maxTtsCapacity.
     */
    private int maxRecognizerCapacity;

    @NotNullId
    private NamedLongIdValue serviceCenter;

    /**
     * Only serviceCenter gets a value, so getServiceCenter returns an object rather than null on a
     * new item; the other reference fields stay null and maxRecognizerCapacity stays 0.
     */
    public TTSServerCRUDItem() {
        // Empty service center placeholder
        serviceCenter = new NamedLongIdValue(null, null);
    }

    public TTSServerCRUDItem(TtsServerLocal src) {
        setEntityVersion(src.getEntityVersion());
        setId(src.getId());
        setName(src.getName());
        setAddress(src.getAddress());
        setProto(src.getProto());
        setActiveFlag(src.getActiveFlag());
        setMaxTtsCapacity(src.getMaxTtsCapacity());
        setMaxRecognizerCapacity(src.getMaxRecgCapacity());
        // The service center value is built from the entity's data center through
        // NamedLongIdValue.create rather than through a setter.
        serviceCenter = NamedLongIdValue.create(src.getDataCenter());
    }

    @Override
    public void trimStringFields() {
        // Delegates the trimming of the string fields to StringFieldsTrimmer, passing this item.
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

    public String getAddress() {
        return address;
    }

    public String getProto() {
        return proto;
    }

    public Boolean getActiveFlag() {
        return activeFlag;
    }

    public Integer getMaxTtsCapacity() {
        return maxTtsCapacity;
    }

    public int getMaxRecognizerCapacity() {
        return maxRecognizerCapacity;
    }

    public NamedLongIdValue getServiceCenter() {
        return serviceCenter;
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

    public void setAddress(String address) {
        this.address = address;
    }

    public void setProto(String proto) {
        this.proto = proto;
    }

    public void setActiveFlag(Boolean activeFlag) {
        this.activeFlag = activeFlag;
    }

    public void setMaxTtsCapacity(Integer maxTtsCapacity) {
        this.maxTtsCapacity = maxTtsCapacity;
    }

    public void setMaxRecognizerCapacity(int maxRecognizerCapacity) {
        this.maxRecognizerCapacity = maxRecognizerCapacity;
    }

    public void setServiceCenter(NamedLongIdValue serviceCenter) {
        this.serviceCenter = serviceCenter;
    }

    @Override
    public String toString() {
        return "TTSServerCRUDItem(entityVersion=" + this.getEntityVersion() + ", id=" + this.getId() + ", name=" + this.getName()
            + ", address=" + this.getAddress() + ", proto=" + this.getProto() + ", activeFlag=" + this.getActiveFlag() + ", maxTtsCapacity="
            + this.getMaxTtsCapacity() + ", maxRecognizerCapacity=" + this.getMaxRecognizerCapacity() + ", serviceCenter=" + this.getServiceCenter() + ")";
    }
}
