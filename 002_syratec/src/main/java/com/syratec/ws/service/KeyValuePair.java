/*
 * A mutable pair of strings whose validation looks only at the key: validate ignores its flags and
 * never looks at the value, so a null or empty value passes.
 */
package com.syratec.ws.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

/**
 * A named string value, e.g. a parameter of a web connector.
 */
public class KeyValuePair implements Validatable {

    private String key;
    private String value;

    /**
     * The no-argument constructor leaves both fields null until the setters run.
     */
    public KeyValuePair() {
    }

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // The key goes to CommonValidators.checkNotEmpty under the label "KeyValuePair.key";
        // nothing here checks the value.
        CommonValidators.checkNotEmpty(getKey(), "KeyValuePair.key");
    }
}
