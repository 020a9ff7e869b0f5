/*
 * Serializable speed dial entry with an id, a code, a number and a description; id is fixed after
 * construction while the other three have setters.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Speed dial value as the server and its clients exchange it.
 */
public class SpeedDialValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String code;
    private String number;
    private String description;

    public SpeedDialValue() {
    }

    /**
     * Arguments come as id, description, code, number, which differs from the field order, so code
     * and description are easy to swap by mistake.
     */
    public SpeedDialValue(Long id, String description, String code, String number) {
        this.id = id;
        this.description = description;
        this.code = code;
        this.number = number;
    }

    public Long getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
