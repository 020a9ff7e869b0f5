package com.syratec.cc.ui.ivr.modules.input;

/**
 * Kinds of text shown in a property dialog.
 */
public enum PropertyDialogStringConstantType {
    /**
     * Title of the dialog.
     */
    TITLE,
    /**
     * Title of the dialog for a missing object.
     */
    TITLE_MISSED_OBJECT,
    /**
     * Error message for a missing object.
     */
    ERROR_MISSED_OBJECT,
    /**
     * Label of the local constant item.
     */
    LOCAL_ITEM_LABLE,
    /**
     * Label of the local variable item.
     */
    LOCAL_ITEM_VAR_LABLE,
    /**
     * Label of the external constant item.
     */
    URL_LABLE,
    /**
     * Label of the external variable item.
     */
    URL_VAR_LABLE

}
