package com.syratec.sat.audit;

/**
 * Writes the operation log entries of the changes that users make.
 */
public interface IAuditor {

    /**
     * Logs one action on one object.
     *
     * @param action the operation log action, e.g. {@link LoggerDefinition#getUpdateAction()}
     * @param objectType the kind of object
     * @param objectId the id of the object
     * @param details what changed, as text (may be null)
     */
    void audit(String action, String objectType, Object objectId, String details);
}
