package com.syratec.sat.audit;

import java.io.Serializable;

/**
 * The names of the operation log actions under which the changes of a kind of entity are logged.
 */
public final class LoggerDefinition implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String createAction;
    private final String updateAction;
    private final String deleteAction;

    public LoggerDefinition(String createAction, String updateAction, String deleteAction) {
        this.createAction = createAction;
        this.updateAction = updateAction;
        this.deleteAction = deleteAction;
    }

    /** "Create X", "Update X" and "Delete X" for the object type X. */
    public static LoggerDefinition forObjectType(String objectType) {
        // For "Carrier" this gives "Create Carrier", "Update Carrier" and "Delete Carrier"; the
        // type is joined unchanged, so a null type yields "Create null".
        return new LoggerDefinition("Create " + objectType, "Update " + objectType, "Delete " + objectType);
    }

    public String getCreateAction() {
        return createAction;
    }

    public String getUpdateAction() {
        return updateAction;
    }

    public String getDeleteAction() {
        return deleteAction;
    }

    @Override
    public String toString() {
        // Shows all three action names, null ones as "null".
        return "LoggerDefinition(" + createAction + ", " + updateAction + ", " + deleteAction + ")";
    }
}
