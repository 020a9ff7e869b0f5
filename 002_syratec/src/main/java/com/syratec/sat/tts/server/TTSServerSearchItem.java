/*
 * Holds the fields of a TTS server record, built from a TtsServerLocal or left empty, with a
 * getter and setter for each. Unlike the CRUD item it carries no validation annotations. It
 * implements Serializable, LongIdObject and NamedObject. It keeps maxRecognizerCapacity as an
 * Integer, so that field can be null.
 */
package com.syratec.sat.tts.server;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.TtsServerLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

@AutoCoverage
public class TTSServerSearchItem implements LongIdObject, NamedObject, Serializable {

    private String entityVersion;

    private Long id;

    private String name;

    private String address;

    private String proto;

    private Boolean activeFlag;

    private Integer maxTtsCapacity;

    /**
     * Boxed, so an empty item reports null here where the CRUD item reports 0.
     */
    private Integer maxRecognizerCapacity;

    private NamedLongIdValue serviceCenter;

    /**
     * Only serviceCenter gets a value; the rest stay null until set, so toString on a new item
     * prints null for each of them.
     */
    public TTSServerSearchItem() {
        // Empty service center placeholder
        serviceCenter = new NamedLongIdValue(null, null);
    }

    /**
     * Copies the entity's values through the setters; the service center comes from the entity's
     * data center via NamedLongIdValue.create.
     */
    public TTSServerSearchItem(TtsServerLocal src) {
        setId(src.getId());
        setName(src.getName());
        setAddress(src.getAddress());
        setProto(src.getProto());
        setActiveFlag(src.getActiveFlag());
        setMaxTtsCapacity(src.getMaxTtsCapacity());
        setMaxRecognizerCapacity(src.getMaxRecgCapacity());
        serviceCenter = NamedLongIdValue.create(src.getDataCenter());
    }

    public String getEntityVersion() {
        return entityVersion;
    }

    /**
     * Satisfies LongIdObject; a new item returns null until setId is called.
     */
    @Override
    public Long getId() {
        return id;
    }

    /**
     * Satisfies NamedObject by returning the stored name unchanged.
     */
    @Override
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

    public Integer getMaxRecognizerCapacity() {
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

    public void setMaxRecognizerCapacity(Integer maxRecognizerCapacity) {
        this.maxRecognizerCapacity = maxRecognizerCapacity;
    }

    public void setServiceCenter(NamedLongIdValue serviceCenter) {
        this.serviceCenter = serviceCenter;
    }

    @Override
    public String toString() {
        // Prints entityVersion first, followed by every other field in declaration order.
        return "TTSServerSearchItem(entityVersion=" + this.getEntityVersion() + ", id=" + this.getId() + ", name=" + this.getName() + ", address="
            + this.getAddress() + ", proto=" + this.getProto() + ", activeFlag=" + this.getActiveFlag() + ", maxTtsCapacity=" + this.getMaxTtsCapacity()
            + ", maxRecognizerCapacity=" + this.getMaxRecognizerCapacity() + ", serviceCenter=" + this.getServiceCenter() + ")";
    }

}
