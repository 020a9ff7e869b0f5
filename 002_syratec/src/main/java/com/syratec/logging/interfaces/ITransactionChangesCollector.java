package com.syratec.logging.interfaces;

/**
 * Collects the changes made to objects within one transaction and logs them together.
 */
public interface ITransactionChangesCollector {

    /**
     * Records that a property of an object changed.
     */
    void addChange(String objectName, String property, Object oldValue, Object newValue);

    /**
     * Writes the collected changes to the change log.
     */
    void logChanges();
}
