/*
 * Describes one media type's settings (type, enabled flag, intelligent routing flag and maximum
 * allowed) and validates them; MediaTypeConfig calls validate on each item it holds. Through
 * @JsonProperty, Jackson maps the JSON names intelligentRouting and maxAllowed onto the two
 * annotated fields.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Class that holds media type configuration item
 */
public class MediaTypeItem implements Validatable {
    private MediaType type;
    private Boolean enabled;
    /**
     * The routing flag is optional because validate never checks it, so null passes.
     */
    @JsonProperty
    ("intelligentRouting")
    private Boolean intlligentRouting;
    @JsonProperty
    ("maxAllowed")
    private Byte maxAlowed;

    public MediaTypeItem() {}

    public MediaType getType() {
        return type;
    }

    public void setType(MediaType type) {
        this.type = type;
    }

    public Boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean isIntlligentRouting() {
        return intlligentRouting;
    }

    public void setIntlligentRouting(Boolean intlligentRouting) {
        this.intlligentRouting = intlligentRouting;
    }

    public Byte getMaxAlowed() {
        return maxAlowed;
    }

    public void setMaxAlowed(Byte maxAlowwed) {
        this.maxAlowed = maxAlowwed;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // Type, enabled and maxAllowed must be set; these null checks run before the range check
        // and before the unboxing in the rule below.
        CommonValidators.checkNotNull(type, "MediaTypeItem.type");
        CommonValidators.checkNotNull(enabled, "MediaTypeItem.enabled");
        CommonValidators.checkNotNull(maxAlowed, "MediaTypeItem.maxAlowed");
        CommonValidators.checkRange(maxAlowed, "MediaTypeItem.maxAlowed", (byte) 0, (byte) 127);
        // An enabled type needs a non-zero limit: enabled true with maxAllowed 0 is rejected,
        // while enabled false with 0 passes.
        if (enabled && maxAlowed == 0) {
            throw new ValidationException.CustomValidatorException("MediaTypeItem.maxAlowed cannot be 0 for enabled MediaType");
        }
    }

}
