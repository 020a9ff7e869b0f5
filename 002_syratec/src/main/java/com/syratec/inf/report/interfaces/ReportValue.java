/*
 * Serializable value object that describes a report: id, numeric type, name, description,
 * definition text and folder id. It keeps a second key field, pk, which every constructor and both
 * id setters hold equal to id, so getPrimaryKey and getId always return the same value. equals and
 * hashCode use the six data fields but not pk.
 */
package com.syratec.inf.report.interfaces;

import java.io.Serializable;

public class ReportValue implements Serializable {
    private Long id;
    private Integer type;
    private String name;
    private String description;
    private String definition;
    private Long folderId;
    /**
     * Mirror of id. setPrimaryKey and setId each write both fields, so the two never diverge.
     */
    private Long pk;

    public ReportValue() {
    }

    public ReportValue(
            Long id,
            Integer type,
            String name,
            String description,
            String definition,
            Long folderId) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.description = description;
        this.definition = definition;
        this.folderId = folderId;
        // pk is derived from the id just assigned and is not taken as a parameter, which keeps pk
        // equal to id.
        this.pk = this.getId();
    }

    /**
     * Copies the six data fields from otherValue and rebuilds pk from the copied id. The String,
     * Long and Integer values are immutable, so sharing them is enough. A null otherValue throws
     * NullPointerException.
     */
    public ReportValue(ReportValue otherValue) {
        this.id = otherValue.id;
        this.type = otherValue.type;
        this.name = otherValue.name;
        this.description = otherValue.description;
        this.definition = otherValue.definition;
        this.folderId = otherValue.folderId;
        this.pk = this.getId();
    }

    public Long getPrimaryKey() {
        return pk;
    }

    /**
     * After storing pk, delegates to setId, which writes pk again with the same value, so id
     * follows the new key.
     */
    public void setPrimaryKey(Long pk) {
        this.pk = pk;
        this.setId(pk);
    }

    public Long getId() {
        return id;
    }

    /**
     * Updates pk as well. For example, setId(42L) leaves both getId() and getPrimaryKey()
     * returning 42.
     */
    public void setId(Long id) {
        this.id = id;
        this.pk = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public Long getFolderId() {
        return folderId;
    }

    public void setFolderId(Long folderId) {
        this.folderId = folderId;
    }

    /**
     * Output looks like {id=7 type=1 name=Daily description=null folderId=3}. Null fields print as
     * null, and definition is left out.
     */
    public String toString() {
        StringBuffer str = new StringBuffer("{");
        str.append("id=" + getId()
                + " type=" + getType()
                + " name=" + getName()
                + " description=" + getDescription()
                + " folderId=" + getFolderId()
        );
        str.append('}');
        return (str.toString());
    }

    /**
     * Two values are equal when all six data fields match, with null equal only to null. pk is not
     * compared, but it always matches id. The final isIdentical call checks the same five non-id
     * fields again. Any object that is not a ReportValue, including null, gives false.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof ReportValue) {
            ReportValue that = (ReportValue) other;
            boolean lEquals = true;
            if (this.id == null) {
                lEquals = lEquals && (that.id == null);
            } else {
                lEquals = lEquals && this.id.equals(that.id);
            }
            if (this.type == null) {
                lEquals = lEquals && (that.type == null);
            } else {
                lEquals = lEquals && this.type.equals(that.type);
            }
            if (this.name == null) {
                lEquals = lEquals && (that.name == null);
            } else {
                lEquals = lEquals && this.name.equals(that.name);
            }
            if (this.description == null) {
                lEquals = lEquals && (that.description == null);
            } else {
                lEquals = lEquals && this.description.equals(that.description);
            }
            if (this.definition == null) {
                lEquals = lEquals && (that.definition == null);
            } else {
                lEquals = lEquals && this.definition.equals(that.definition);
            }
            if (this.folderId == null) {
                lEquals = lEquals && (that.folderId == null);
            } else {
                lEquals = lEquals && this.folderId.equals(that.folderId);
            }
            lEquals = lEquals && this.isIdentical(that);
            return lEquals;
        } else {
            return false;
        }
    }

    // Checks for everything except equality on id.
    public boolean isIdentical(Object other) {
        // Null-safe comparison of type, name, description, definition and folderId. Two reports
        // with different ids but the same content return true here, while equals returns false for
        // them.
        if (other instanceof ReportValue) {
            ReportValue that = (ReportValue) other;
            boolean lEquals = true;
            if (this.type == null) {
                lEquals = lEquals && (that.type == null);
            } else {
                lEquals = lEquals && this.type.equals(that.type);
            }
            if (this.name == null) {
                lEquals = lEquals && (that.name == null);
            } else {
                lEquals = lEquals && this.name.equals(that.name);
            }
            if (this.description == null) {
                lEquals = lEquals && (that.description == null);
            } else {
                lEquals = lEquals && this.description.equals(that.description);
            }
            if (this.definition == null) {
                lEquals = lEquals && (that.definition == null);
            } else {
                lEquals = lEquals && this.definition.equals(that.definition);
            }
            if (this.folderId == null) {
                lEquals = lEquals && (that.folderId == null);
            } else {
                lEquals = lEquals && this.folderId.equals(that.folderId);
            }
            return lEquals;
        } else {
            return false;
        }
    }

    /**
     * Uses the same six fields as equals, so equal values hash alike. Each step multiplies by 37
     * and adds the field hash, or 0 for null; for id 5L the first step gives 37*17 + 5 = 634. Int
     * overflow wraps around.
     */
    public int hashCode() {
        int result = 17;
        result = 37 * result + ((this.id != null) ? this.id.hashCode() : 0);
        result = 37 * result + ((this.type != null) ? this.type.hashCode() : 0);
        result = 37 * result + ((this.name != null) ? this.name.hashCode() : 0);
        result = 37 * result + ((this.description != null) ? this.description.hashCode() : 0);
        result = 37 * result + ((this.definition != null) ? this.definition.hashCode() : 0);
        result = 37 * result + ((this.folderId != null) ? this.folderId.hashCode() : 0);
        return result;
    }

}
