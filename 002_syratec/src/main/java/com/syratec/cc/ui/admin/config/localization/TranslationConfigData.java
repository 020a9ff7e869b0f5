package com.syratec.cc.ui.admin.config.localization;

import com.syratec.cc.interfaces.AdminConfigTranslationValue;

import java.util.Arrays;

/**
 * Gson maps this class to and from the translation file: a locale id plus the array of translation
 * values.
 */
public class TranslationConfigData {
    private String locale;
    private AdminConfigTranslationValue []resources;
    
    /**
     * No-argument constructor that Gson uses when reading a file.
     */
    public TranslationConfigData(){}
    
    /**
     * constructor makes a shallow copy of resources array
     * @param locale
     * @param resources 
     */
    public TranslationConfigData(String locale, AdminConfigTranslationValue []resources) {
        this.locale = locale;
        // Throws NullPointerException on a null array; elements are shared, not cloned.
        this.resources = Arrays.copyOf(resources, resources.length);
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * @return returns a shallow copy of resources array
     */
    public AdminConfigTranslationValue[] getResources() {
        // A file without a resources field leaves this null, so callers get an empty array
        // instead.
        if(resources == null) {
            return new AdminConfigTranslationValue[0];
        }
        return Arrays.copyOf(resources, resources.length);
    }

    /**
     * stores shallow copy of resources array
     * @param resources 
     */    
    public void setResources(AdminConfigTranslationValue[] resources) {
        // A null argument throws NullPointerException rather than clearing the field.
        this.resources = Arrays.copyOf(resources, resources.length);
    }
    
    
}
