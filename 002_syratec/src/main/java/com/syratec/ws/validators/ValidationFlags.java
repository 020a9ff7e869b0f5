/*
 * Immutable pair of a unicode switch and a ModifyMode handed to validation. The mode queries
 * delegate to ModifyMode, and createWithMode copies the unicode setting into a new instance with
 * another mode.
 */
package com.syratec.ws.validators;

import com.syratec.ws.admin.management.ModifyMode;

public final class ValidationFlags {
    private final boolean unicode;
    private final ModifyMode type;
    
    public ValidationFlags(boolean unicode, ModifyMode type) {
        this.unicode = unicode;
        this.type = type;
    }      
    
    /**
     * The mode defaults to PATCH here.
     */
    public ValidationFlags(boolean unicode) {
        this.unicode = unicode;
        this.type = ModifyMode.PATCH;
    }

    /**
     * These three queries throw NullPointerException if the instance was built with a null mode.
     */
    public boolean isSet() {
        return type.isSet();
    }

    public boolean isPatch() {
        return type.isPatch();
    }

    public boolean isCreate() {
        return type.isCreate();
    } 
    
    public ModifyMode getType() {
        return type;
    }     
       
    public boolean isUnicode() {
        return unicode;
    }

    public ValidationFlags createWithMode(ModifyMode type) {
        return new ValidationFlags(isUnicode(), type);
    }
}
