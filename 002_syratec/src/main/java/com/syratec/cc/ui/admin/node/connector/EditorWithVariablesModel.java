package com.syratec.cc.ui.admin.node.connector;

import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.helper.Filter;
import com.syratec.util.Getter;
import com.syratec.util.StrUtils;

import java.util.Collection;

/**
 * Describes model for extensions of {@link EditorWithVariables}.
 *
 */
public class EditorWithVariablesModel extends
        StorageMonitoringModel<CAVFullValue, String> {

    private String value;

    private boolean secureCavsAllowed;

    /**
     * Instantiates a new model.
     *
     * @param storage
     *            the storage
     * @param nameSelector
     *            the name selector
     * @param filter
     *            the filter
     * @param secureCavsAllowed
     *            whether secure variables are allowed
     */
    public EditorWithVariablesModel(
            ObjectStorage<CAVFullValue> storage, Getter<CAVFullValue, String> nameSelector,
            Filter<CAVFullValue> filter, boolean secureCavsAllowed) {
        super(storage, nameSelector, filter);
        this.secureCavsAllowed = secureCavsAllowed;
    }

    /**
     * Gets the value.
     *
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value.
     *
     * @param value
     *            the new value
     */
    public void setValue(String value) {
        // Listeners are notified only on a real change; this keeps the editor and the model from
        // updating each other in a loop.
        if (!StrUtils.equals(this.value, value)) {
            this.value = value;
            notifyListeners();
        }
    }

    /**
     * Gets the variables names.
     *
     * @return the variables names
     */
    public Collection<String> getVariablesNames() {
        // The type filter is applied only when secure variables are not allowed; when they are
        // allowed, all stored variables are listed.
        return super.getConvertedValues(!secureCavsAllowed);
    }

    /**
     * Are secure variables allowed?
     * @return true if secure variables are allowed
     */
    public boolean areSecureVariablesAllowed() {
        return secureCavsAllowed;
    }
}
