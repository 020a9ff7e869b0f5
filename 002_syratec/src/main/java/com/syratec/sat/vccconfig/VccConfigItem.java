/*
 * Holds one named configuration property as an editable CRUD item. It is built either empty for a
 * new entry or from a VccConfigLocal record, whose property name and property value become name
 * and value. The id and entityVersion are copied along with the text and change only through their
 * setters.
 */
package com.syratec.sat.vccconfig;

import com.syratec.inf.interfaces.VccConfigLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.StrUtils;

import org.hibernate.validator.NotNull;

@AutoCoverage
public class VccConfigItem implements CRUDItem<Long> {
    private static final long serialVersionUID = 1L;
    private Long id;
    private String entityVersion;

    /**
     * Name is required by the NotNull constraint, while value below has no NotNull and may stay
     * null.
     */
    @LengthTrim(min = 1, max = 250)
    @NotNull(message = "{0} {validator.notNull}")
    private String name;
    @LengthTrim(min = 1, max = 250)
    private String value;

    public VccConfigItem() {}

    public VccConfigItem(VccConfigLocal dbItem) {
        id = dbItem.getId();
        entityVersion = dbItem.getEntityVersion();
        name = dbItem.getPropertyName();
        value = dbItem.getPropertyValue();
    }

    /**
     * Runs both text fields through StrUtils.nullTrimStr and keeps each result; id and
     * entityVersion are left untouched.
     */
    @Override
    public void trimStringFields() {
        name = StrUtils.nullTrimStr(name);
        value = StrUtils.nullTrimStr(value);
    }

    @Override
    public Long getId() {
        return id;
    }

    public String getEntityVersion() {
        return entityVersion;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public void setEntityVersion(String entityVersion) {
        this.entityVersion = entityVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "VccConfigItem(" +
                "id=" + getId() +
                ", entityVersion=" + getEntityVersion() +
                ", name=" + getName() +
                ", value=" + getValue() +
                ")";
    }
}
