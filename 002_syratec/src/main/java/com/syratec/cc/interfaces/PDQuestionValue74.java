/*
 * Mutable question value carrying an id, name, index, type, description, options map and answer
 * criteria, with a flag for each field recording whether it was assigned. Every setter and both
 * non-default constructors raise the matching flags, while the no-argument constructor leaves all
 * flags false. The primary key mirrors the id: setId writes both, and setPrimaryKey routes through
 * setId. Equality needs both sides to have an assigned id and then compares the id plus every
 * other field via isIdentical; hashCode mixes the same seven values.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedValue;

import java.io.Serializable;
import java.util.HashMap;

public class PDQuestionValue74 extends NamedValue implements Serializable {

    /**
     * Each HasBeenSet flag only tells whether its field was ever assigned, not whether the value
     * is non-null; assigning null still raises it.
     */
    private Long id;
    private boolean idHasBeenSet = false;
    private String name;
    private boolean nameHasBeenSet = false;
    private int idx;
    private boolean idxHasBeenSet = false;
    private int type;
    private boolean typeHasBeenSet = false;
    private String description;
    private boolean descriptionHasBeenSet = false;
    private HashMap<String, Object> options;
    private boolean optionsHasBeenSet = false;
    private java.util.Collection<AnswerCriteriaValue> answerCriteria;
    private boolean answerCriteriaHasBeenSet = false;
    /**
     * Kept in step with id by setId and setPrimaryKey, so both getters return the same value after
     * either setter.
     */
    private java.lang.Long pk;

    /**
     * Leaves every field at its Java default and every flag false.
     */
    public PDQuestionValue74() {
    }

    /**
     * Marks all seven flags, even for null arguments.
     */
    public PDQuestionValue74(Long id, java.lang.String name, int idx, int type, java.lang.String description, HashMap<String, Object> options, java.util.Collection<AnswerCriteriaValue> answerCriteria) {
        this.id = id;
        idHasBeenSet = true;
        this.name = name;
        nameHasBeenSet = true;
        this.idx = idx;
        idxHasBeenSet = true;
        this.type = type;
        typeHasBeenSet = true;
        this.description = description;
        descriptionHasBeenSet = true;
        this.options = options;
        optionsHasBeenSet = true;
        this.answerCriteria = answerCriteria;
        answerCriteriaHasBeenSet = true;
        // pk follows id at construction, so getPrimaryKey matches getId until one is changed.
        pk = getId();
    }

    public PDQuestionValue74(final PDQuestionValue74 otherValue) {
        this.id = otherValue.id;
        idHasBeenSet = true;
        this.name = otherValue.name;
        nameHasBeenSet = true;
        this.idx = otherValue.idx;
        idxHasBeenSet = true;
        this.type = otherValue.type;
        typeHasBeenSet = true;
        this.description = otherValue.description;
        descriptionHasBeenSet = true;
        // Shares the other object's options map and answer criteria collection instead of copying
        // them, so later changes to that map or collection show through both objects.
        this.options = otherValue.options;
        optionsHasBeenSet = true;
        this.answerCriteria = otherValue.answerCriteria;
        answerCriteriaHasBeenSet = true;
        // pk is derived from the copied id instead of being read from the source.
        pk = getId();
    }


    /**
     * @return the primary key
     */
    public java.lang.Long getPrimaryKey() {
        return pk;
    }

    /**
     * Sets the primary key for this entity.
     *
     * @param pk the primary key.
     */
    public void setPrimaryKey(final java.lang.Long pk) {
        this.pk = pk;
        // setId assigns pk a second time and raises idHasBeenSet, so setting the key also gives
        // the object an identity for equals.
        this.setId(pk);
    }

    public java.lang.Long getId() {
        return id;
    }

    public void setId(java.lang.Long id) {
        this.id = id;
        idHasBeenSet = true;
        // Writing pk here keeps getPrimaryKey equal to getId for any id, null included.
        pk = id;
    }

    public boolean idHasBeenSet() {
        return idHasBeenSet;
    }

    public java.lang.String getName() {
        return name;
    }

    public void setName(java.lang.String name) {
        this.name = name;
        nameHasBeenSet = true;
    }

    public boolean nameHasBeenSet() {
        return nameHasBeenSet;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
        idxHasBeenSet = true;
    }

    public boolean idxHasBeenSet() {
        return idxHasBeenSet;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        typeHasBeenSet = true;
    }

    public boolean typeHasBeenSet() {
        return typeHasBeenSet;
    }

    public java.lang.String getDescription() {
        return description;
    }

    public void setDescription(java.lang.String description) {
        this.description = description;
        descriptionHasBeenSet = true;
    }

    public boolean descriptionHasBeenSet() {
        return descriptionHasBeenSet;
    }

    public HashMap<String, Object> getOptions() {
        return options;
    }

    public void setOptions(HashMap<String, Object> options) {
        this.options = options;
        optionsHasBeenSet = true;
    }

    public boolean optionsHasBeenSet() {
        return optionsHasBeenSet;
    }

    public java.util.Collection<AnswerCriteriaValue> getAnswerCriteria() {
        return answerCriteria;
    }

    public void setAnswerCriteria(java.util.Collection<AnswerCriteriaValue> answerCriteria) {
        this.answerCriteria = answerCriteria;
        answerCriteriaHasBeenSet = true;
    }

    public boolean answerCriteriaHasBeenSet() {
        return answerCriteriaHasBeenSet;
    }


    /**
     * Returns the string representation of this entity object.
     *
     * @return the entity object as a string.
     */
    @Override
    public String toString() {
        final StringBuffer buffer = new StringBuffer("{");

        // Null fields print as "null", and options uses HashMap's own text form, such as {a=1}.
        buffer.append("id=" + getId() + " name=" + getName() + " idx=" + getIdx() + " type=" + getType() + " description=" + getDescription() + " options=" + getOptions() + " answerCriteria=" + getAnswerCriteria());
        buffer.append('}');
        return buffer.toString();
    }

    /**
     * @return true if the id has been set
     */
    protected boolean hasIdentity() {
        // Gates equals: an object whose id was never assigned equals only itself.
        return idHasBeenSet;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!hasIdentity()) {
            // This returns false before other is even examined, so a value built with the
            // no-argument constructor and never given an id is unequal to every other object.
            return false;
        } else if (other instanceof PDQuestionValue74) {
            PDQuestionValue74 that = (PDQuestionValue74) other;
            if (!that.hasIdentity()) {
                return false;
            }
            boolean lEquals = true;
            // Two null ids count as equal here; the remaining fields are left to isIdentical.
            if (this.id == null) {
                lEquals = lEquals && (that.id == null);
            } else {
                lEquals = lEquals && this.id.equals(that.id);
            }

            lEquals = lEquals && isIdentical(that);

            return lEquals;
        } else {
            return false;
        }
    }

    /**
     * Compares every field except id, treating two nulls as equal, and ignores the set flags, so
     * two questions with different ids but the same content are identical. For example, the same
     * name, idx and type with descriptions "a" and null gives false.
     */
    public boolean isIdentical(final Object other) {
        if (other instanceof PDQuestionValue74) {
            PDQuestionValue74 that = (PDQuestionValue74) other;
            boolean lEquals = true;
            if (this.name == null) {
                lEquals = lEquals && (that.name == null);
            } else {
                lEquals = lEquals && this.name.equals(that.name);
            }
            lEquals = lEquals && this.idx == that.idx;
            lEquals = lEquals && this.type == that.type;
            if (this.description == null) {
                lEquals = lEquals && (that.description == null);
            } else {
                lEquals = lEquals && this.description.equals(that.description);
            }
            if (this.options == null) {
                lEquals = lEquals && (that.options == null);
            } else {
                // Delegates to the map's and the collection's own equals, so element equality
                // decides the result.
                lEquals = lEquals && this.options.equals(that.options);
            }
            if (this.answerCriteria == null) {
                lEquals = lEquals && (that.answerCriteria == null);
            } else {
                lEquals = lEquals && this.answerCriteria.equals(that.answerCriteria);
            }

            return lEquals;
        } else {
            return false;
        }
    }


    @Override
    public int hashCode() {
        int result;

        // Starts at 17 and folds each field as result = 37 * result + fieldHash, using 0 for null.
        // For example, id 5 with all other fields null or zero gives 37 * 17 + 5 = 634, and each
        // later step multiplies by 37, with int overflow wrapping.
        result = 17;


        result = 37 * result + ((id != null) ? id.hashCode() : 0);
        result = 37 * result + ((name != null) ? name.hashCode() : 0);
        result = 37 * result + idx;
        result = 37 * result + type;
        result = 37 * result + ((description != null) ? description.hashCode() : 0);
        result = 37 * result + ((options != null) ? options.hashCode() : 0);
        result = 37 * result + ((answerCriteria != null) ? answerCriteria.hashCode() : 0);

        return result;
    }

}
