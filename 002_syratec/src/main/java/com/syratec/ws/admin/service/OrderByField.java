/*
 * Names one sort field of a record query, with a rank and a descending flag. validate requires a
 * name and a rank. compareTo orders fields by rank alone, with lower ranks first, while equals
 * matches on both rank and name.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.Objects;

/**
 * Sort field class for record query. Allows to define sorting attribute value and sorting direction.
 */
public class OrderByField implements Validatable, Comparable<OrderByField> {

    private Integer rank;
    private String fieldName;
    /**
     * Nullable flag; validate does not require it, and neither compareTo nor equals reads it.
     */
    private Boolean descending;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public Boolean isDescending() {
        return descending;
    }

    public void setDescending(Boolean descending) {
        this.descending = descending;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }


    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        CommonValidators.checkNotNull(getFieldName(), "OrderByField.fieldName");
        CommonValidators.checkNotNull(getRank(), "OrderByField.rank");
    }

    public int compareTo(OrderByField o) {
        if (this == o) {
            return 0;
        }
        // A null rank on the argument makes this compare greater; only when the argument has a
        // rank is a null rank here checked, and that makes this compare smaller.
        if (o.getRank() == null) {
            return 1;
        } else if (getRank() == null) {
            return -1;
        } else {

            // Example: this rank 5 against rank 2 gives 1, so rank 2 sorts first; equal ranks give
            // 0 whatever the field names are.
            if (o.getRank() < getRank()) {
                return 1;
            } else if (o.getRank() > getRank()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OrderByField)) {
            return false;
        }
        OrderByField field = (OrderByField) obj;
        // Objects.equals lets two null ranks match; the names are then compared with this object's
        // name as the receiver.
        if (!Objects.equals(getRank(), field.getRank())) {
            return false;
        } else if (!getFieldName().equals(field.getFieldName())) {
            return false;
        } else {
            return true;
        }
    }

}
