package com.syratec.cc.ui.common.crmfieldtype;

/**
 * Hears each change of a typed component's text.
 */
public interface ValueChangeListener {

    /**
     * Gets the raw text before any check, so it may be invalid.
     */
    void valueChanged(String text);
}
