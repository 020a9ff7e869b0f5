/*
 * One filter condition of the form left value, operator, right value. Its validate method checks
 * only the first two parts.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

/**
 * One condition of a campaign strategy filter: left value, operator, right value.
 */
public class CampaignFilterCriterion implements Validatable {

    private String leftValue;
    private CompareOperatorType compareOperator;
    private String rightValue;

    public CampaignFilterCriterion() {
    }

    public String getLeftValue() {
        return leftValue;
    }

    public void setLeftValue(String leftValue) {
        this.leftValue = leftValue;
    }

    public CompareOperatorType getCompareOperator() {
        return compareOperator;
    }

    public void setCompareOperator(CompareOperatorType compareOperator) {
        this.compareOperator = compareOperator;
    }

    public String getRightValue() {
        return rightValue;
    }

    public void setRightValue(String rightValue) {
        this.rightValue = rightValue;
    }

    /**
     * Checks leftValue first, then the operator, so a criterion missing both reports leftValue.
     * rightValue is not checked and may be null or empty. The flags argument is not used.
     */
    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        CommonValidators.checkNotEmpty(getLeftValue(), "CampaignFilterCriterion.leftValue");
        CommonValidators.checkNotNull(getCompareOperator(), "CampaignFilterCriterion.compareOperator");
    }
}
