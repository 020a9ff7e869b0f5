package com.syratec.cc.interfaces;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A jump rule of a worksheet question: when the answer equals valueToCheck, the worksheet goes on
 * with the question named questionToJumpTo.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class AnswerCriteriaValue implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * With FIELD access JAXB binds these public fields directly, with no getters or setters
     * involved.
     */
    public int id;
    public Object valueToCheck;
    public String questionToJumpTo;

    public AnswerCriteriaValue() {
    }

    public AnswerCriteriaValue(int id, Object valueToCheck, String questionToJumpTo) {
        this.id = id;
        this.valueToCheck = valueToCheck;
        this.questionToJumpTo = questionToJumpTo;
    }
}
