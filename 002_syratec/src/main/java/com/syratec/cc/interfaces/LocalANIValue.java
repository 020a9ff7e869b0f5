/*
 * Carries one ANI with its area codes between the server and its clients; Serializable lets it
 * travel, and IdObject exposes its Long id.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.IdObject;

import java.io.Serializable;

/**
 * Local ANI value as the server and its clients exchange it.
 */
public class LocalANIValue implements Serializable, IdObject<Long> {

    private static final long serialVersionUID = 1L;

    private String aNI;
    private String areaCode;
    private Long id;
    private String currentAreaCode;

    public LocalANIValue() {
    }

    /**
     * Sets aNI and currentAreaCode only, so areaCode stays null until setAreaCode is called, and
     * getAreaCode does not return the area code passed here.
     */
    public LocalANIValue(String aNI, String currentAreaCode) {
        this.aNI = aNI;
        this.currentAreaCode = currentAreaCode;
    }

    public String getANI() {
        return aNI;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setANI(String aNI) {
        this.aNI = aNI;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public Long getId() {
        return id;
    }
}
