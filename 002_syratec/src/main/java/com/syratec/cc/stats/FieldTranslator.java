package com.syratec.cc.stats;

import com.syratec.helper.Supplier;

import java.util.Map;

/**
 * Translates the field names of real-time statistics between the names the statistics server
 * uses and the names that clients show. Subclasses keep the translations; {@link #initTranslations()}
 * registers them for every kind of statistics object, the name field of each kind first.
 */
public abstract class FieldTranslator {

    protected FieldTranslator() {
    }

    /** Makes the following translations belong to the given kind of object. */
    protected abstract void setObjectType(StatsObjectType objectType);

    /**
     * Registers the translation of one field of the current kind.
     *
     * @param tooltip a description of the field, or null
     */
    protected abstract void addTranslation(String vccName, String wsName, String tooltip);

    /** As {@link #addTranslation(String, String, String)}, with the description given later. */
    protected abstract void addTranslation(String vccName, String wsName, Supplier<String> tooltipSupplier);

    /** Client names to server names of the given kind. */
    public abstract Map<String, String> wsToVcc(StatsObjectType objectType);

    /** Server names to client names of the given kind. */
    public abstract Map<String, String> vccToWs(StatsObjectType objectType);

    /**
     * Registers the translations of every kind. The fields of each kind other than its name field
     * keep the statistics server's names.
     */
    protected void initTranslations() {
        // setObjectType switches the current kind, so all addTranslation calls for one kind must
        // come before the next setObjectType.
        for (StatsObjectType objectType : StatsObjectType.values()) {
            setObjectType(objectType);
            for (String field : objectType.fieldNames) {
                // Registers an identity translation, the same name on both sides. The String cast
                // selects the plain-tooltip overload, because a bare null would match the Supplier
                // overload too and would not compile.
                addTranslation(field, field, (String) null);
            }
        }
    }
}
