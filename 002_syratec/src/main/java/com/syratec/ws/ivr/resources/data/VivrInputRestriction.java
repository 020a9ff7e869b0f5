/*
 * Carries one input's validation limits to the visual IVR page as JSON through Gson. Every limit
 * is held as a boxed number or a String rather than a primitive, which is what lets a limit stay
 * null when no setter touched it. Setters can be called in any order, and nothing here checks
 * limits against each other or against the type.
 */
package com.syratec.ws.ivr.resources.data;

import com.google.gson.annotations.Expose;

/**
 * Limits of the value a visual IVR page may accept for an input: its type (e.g. "digits",
 * "boolean", "date") and, where they apply, length, range, reference date, language and phone
 * number settings. Unset limits are null and not sent.
 */
public class VivrInputRestriction {

    /**
     * The one-argument constructor sets only this field. Other limits are read together with it,
     * but nothing here checks that they fit it.
     */
    @Expose
    private String type;
    /**
     * Both length bounds are stored as given. For example, minLength 5 and maxLength 3 are
     * accepted without complaint.
     */
    @Expose
    private Integer minLength;
    @Expose
    private Integer maxLength;
    /**
     * Separate Double and Integer ranges let a restriction carry fractional bounds, e.g. 0.5 to
     * 9.5, or whole-number bounds. Both pairs may be set at once, since nothing stops it.
     */
    @Expose
    private Double minAllowedDouble;
    @Expose
    private Double maxAllowedDouble;
    @Expose
    private Integer minAllowedInteger;
    @Expose
    private Integer maxAllowedInteger;
    /**
     * Kept as text, so its format is whatever the caller writes; no date parsing happens here.
     */
    @Expose
    private String referenceDate;
    @Expose
    private String language;
    /**
     * Held as a String rather than a boolean, so the page receives exactly the text the caller
     * set. With default naming, Gson writes it under the key isE164.
     */
    @Expose
    private String isE164;
    @Expose
    private String countryCode;

    /**
     * Leaves every limit, including the type, null.
     */
    public VivrInputRestriction() {
    }

    public VivrInputRestriction(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getMinLength() {
        return minLength;
    }

    public void setMinLength(Integer minLength) {
        this.minLength = minLength;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

    public Double getMinAllowedDouble() {
        return minAllowedDouble;
    }

    public void setMinAllowedDouble(Double minAllowedDouble) {
        this.minAllowedDouble = minAllowedDouble;
    }

    public Double getMaxAllowedDouble() {
        return maxAllowedDouble;
    }

    public void setMaxAllowedDouble(Double maxAllowedDouble) {
        this.maxAllowedDouble = maxAllowedDouble;
    }

    public Integer getMinAllowedInteger() {
        return minAllowedInteger;
    }

    public void setMinAllowedInteger(Integer minAllowedInteger) {
        this.minAllowedInteger = minAllowedInteger;
    }

    public Integer getMaxAllowedInteger() {
        return maxAllowedInteger;
    }

    public void setMaxAllowedInteger(Integer maxAllowedInteger) {
        this.maxAllowedInteger = maxAllowedInteger;
    }

    public String getReferenceDate() {
        return referenceDate;
    }

    public void setReferenceDate(String referenceDate) {
        this.referenceDate = referenceDate;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getIsE164() {
        return isE164;
    }

    public void setIsE164(String isE164) {
        this.isE164 = isE164;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

}
