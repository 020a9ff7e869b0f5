/*
 * Carries three binary icons (small, medium and large) as DataHandler values and requires all
 * three in validate. The XmlMimeType annotation on each getter and setter parameter marks the
 * content as application/octet-stream for JAXB, so the icons are bound as raw binary data.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlMimeType;

public class IvrIcons implements Validatable {

    /**
     * All three fields start null, so a freshly built instance fails validate until every icon is
     * set.
     */
    private DataHandler smallIcon = null;
    private DataHandler mediumIcon = null;
    private DataHandler largeIcon = null;

    @XmlMimeType("application/octet-stream")
    public DataHandler getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(@XmlMimeType("application/octet-stream") DataHandler smallIcon) {
        this.smallIcon = smallIcon;
    }

    @XmlMimeType("application/octet-stream")
    public DataHandler getMediumIcon() {
        return mediumIcon;
    }

    public void setMediumIcon(@XmlMimeType("application/octet-stream") DataHandler mediumIcon) {
        this.mediumIcon = mediumIcon;
    }

    @XmlMimeType("application/octet-stream")
    public DataHandler getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(@XmlMimeType("application/octet-stream") DataHandler largeIcon) {
        this.largeIcon = largeIcon;
    }

    public void validate(ValidationFlags flags) throws ValidationException {
        // Checks run in the order small, medium, large, and cover only presence, not the content
        // or size of the data.
        CommonValidators.checkNotNull(smallIcon, "IvrIcons.smallIcon");
        CommonValidators.checkNotNull(mediumIcon, "IvrIcons.mediumIcon");
        CommonValidators.checkNotNull(largeIcon, "IvrIcons.largeIcon");

    }
}
