/*
 * Value holding a script id, a name derived from that id and three optional icon byte arrays.
 * setId, which the one-argument constructor also calls, writes both id and name, and isUseShortcut
 * reports whether any icon is present. Lombok equality compares all fields, arrays by content,
 * while toString shows only id and name.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * The icons for IVR script
 */
@ToString(of = {"scriptId", "objectName"})
@EqualsAndHashCode
public final class IvrScriptIconValue implements NamedIdObject<Long> {
    //
    //Implementation fields
    //
    private Long scriptId;
    private String objectName;

    //
    //Fields
    //
    @Getter
    private byte[] smallIcon;
    @Getter
    private byte[] mediumIcon;
    @Getter
    private byte[] largeIcon;
    //                      -----  BEGIN CONSTRUCTORS

    public IvrScriptIconValue() {
    }

    public IvrScriptIconValue(Long pscriptId) {
        setId(pscriptId);
    }

    //                      -----  END CONSTRUCTORS

    public Long getId() {
        return scriptId;
    }

    public void setId(Long param) {
        this.scriptId = param;
        // String.valueOf of a null id yields the text "null", so the name is never null once setId
        // has run.
        objectName = String.valueOf(scriptId);
    }

    public String getName() {
        return objectName;
    }

    public void setSmallIcon(byte[] param) {
        this.smallIcon = param;
    }

    public void setMediumIcon(byte[] param) {
        this.mediumIcon = param;
    }

    public void setLargeIcon(byte[] param) {
        this.largeIcon = param;
    }

    public boolean isUseShortcut() {
        return this.smallIcon != null || this.mediumIcon != null || this.largeIcon != null;
    }
}
