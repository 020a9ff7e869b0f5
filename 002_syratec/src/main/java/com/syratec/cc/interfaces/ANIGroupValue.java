/*
 * Serializable named group of local ANI values, identified by a Long id, with a description. The
 * ANIs are kept in a DiffCollection.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;
import com.syratec.util.DiffCollection;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;

public class ANIGroupValue extends NamedValue implements Serializable, NamedIdObject<Long> {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private String description;

    /**
     * Created once per instance and never reassigned; constructors and callers work on it in
     * place.
     */
    private DiffCollection<LocalANIValue> anis = new DiffCollection<LocalANIValue>();

    public ANIGroupValue() {
    }

    /**
     * Delegates with a null id.
     */
    public ANIGroupValue(String name, String description, Collection<LocalANIValue> anis) {
        this(null, name, description, anis);
    }

    public ANIGroupValue(Long id, String name, String description, Collection<LocalANIValue> anis) {
        this.id = id;
        this.name = name;
        this.description = description;
        // The ANIs are loaded into the existing collection instead of replacing the field.
        this.anis.set(anis);
    }

    /**
     * Leaves name and description null and the ANI collection as freshly constructed.
     */
    public ANIGroupValue(Long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }


    @Override
    public Long getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the group's own collection, so changes made through it alter this group.
     */
    public DiffCollection<LocalANIValue> getLocalAnis() {
        return anis;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // The ANIs are listed from the collection's current values.
        return "ANIGroupValue [id=" + id + ", name=" + name + ", description=" + description + ", anis=" + Arrays.toString(anis.getValues().toArray()) + "]";
    }
}
