package com.syratec.inf.interfaces;

import com.syratec.cc.interfaces.IvrScriptIconValue;

import java.io.Serializable;

/**
 * An IVR script as restored from an archive: its XML, description and icons.
 */
public class IvrScriptData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * All fields are final, so an instance is fixed once built and is only passed across the
     * remote boundary.
     */
    private final String xml;
    private final String description;
    private final IvrScriptIconValue icons;

    /**
     * @param icons the script's icons, or null for none
     */
    public IvrScriptData(String xml, String description, IvrScriptIconValue icons) {
        this.xml = xml;
        this.description = description;
        this.icons = icons;
    }

    public String getXml() {
        return xml;
    }

    public String getDescription() {
        return description;
    }

    public IvrScriptIconValue getIcons() {
        // Null when the script has no icons.
        return icons;
    }
}
