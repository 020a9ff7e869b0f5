/*
 * Holds a code, its number and a description. The object is built empty and filled by setters, or
 * filled all at once by the three-argument constructor.
 */
package com.syratec.ws.admin.service;

/**
 * A speed dial code and the number it dials.
 */
public class SpeedDialNumber {

    private String code;
    private String number;
    private String description;

    public SpeedDialNumber() {
    }

    /**
     * All three parameters are Strings, so passing code and number in swapped order compiles;
     * nothing here checks them.
     */
    public SpeedDialNumber(String code, String number, String description) {
        this.code = code;
        this.number = number;
        this.description = description;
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
